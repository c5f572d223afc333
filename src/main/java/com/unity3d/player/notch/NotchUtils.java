package com.unity3d.player.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

public final class NotchUtils {
    public static List getCutoutRects(Activity activity, NotchProvider provider, WindowInsets insets) {

        // Providers may return null, but callers always get a list, empty when there are no
        // cutouts.
        List cutoutsList = provider.getCutouts(activity, insets);
        if (cutoutsList == null) {
            cutoutsList = new ArrayList();
        }
        return cutoutsList;
    }

    public static Rect getSafeArea(Activity activity, NotchProvider provider, WindowInsets insets) {
        Rect safearea = provider.getSafeArea(activity, insets);

        int realsize[] = provider.getScreenSize(activity);
        // The provider's rect is the safe area in screen coordinates; the result is its distance
        // from each screen edge, e.g. (0,80,1080,2340) on 1080x2340 gives (0,80,0,0).
        return new Rect(safearea.left, safearea.top, realsize[0] - safearea.right, realsize[1] - safearea.bottom);
    }
}
