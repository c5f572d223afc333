/*
 * Reports notch rectangles and the safe area from the cutout that the window insets carry. When
 * the insets have no cutout, it falls back to the base provider's safe area.
 */
package com.unity3d.player.notch.device;

import android.content.Context;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.List;

/**
 * API 28 and up: the platform's DisplayCutout.
 */
public class DefaultNotchProvider extends BaseNotchProvider {

    @Override
    public String getType() {
        return "Android_P";
    }

    /**
     * Subclasses can override this hook to supply the cutout another way.
     */
    protected DisplayCutout getDisplayCutout(WindowInsets insets) {
        return insets.getDisplayCutout();
    }

    @Override
    public List getCutouts(Context context, WindowInsets insets) {
        DisplayCutout cutout = getDisplayCutout(insets);
        return cutout == null ? null : cutout.getBoundingRects();
    }

    @Override
    public Rect getSafeArea(Context context, WindowInsets insets) {
        DisplayCutout cutout = getDisplayCutout(insets);
        if (cutout == null) {
            return super.getSafeArea(context, insets);
        }
        // The safe area in screen coordinates, as HuaweiPNotchProvider gives it.
        int[] realsize = getScreenSize(context);
        // Insets are subtracted from the real screen size: on a 1080 x 2340 screen with a top
        // inset of 80 and no others, the result is Rect(0, 80, 1080, 2340).
        return new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                realsize[0] - cutout.getSafeInsetRight(), realsize[1] - cutout.getSafeInsetBottom());
    }
}
