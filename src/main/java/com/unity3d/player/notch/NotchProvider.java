package com.unity3d.player.notch;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public interface NotchProvider {
    String getType();

    /** The notch rects in screen pixels, or null when there is none. */
    List getCutouts(Context context, WindowInsets insets);

    Rect getSafeArea(Context context, WindowInsets insets);

    /** Real display size {width, height} in pixels. */
    int[] getScreenSize(Context context);
}
