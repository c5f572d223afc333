/*
 * Reads the ro.miui.notch system property by reflection. When the property is 1, it builds one
 * rectangle from the framework's notch_width and notch_height dimensions; any failure leaves the
 * list empty.
 */
package com.unity3d.player.notch.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

/**
 * Xiaomi before API 28: system property ro.miui.notch, size from the notch_width/notch_height dimens.
 */
public final class XiaomiNotchProvider extends BaseNotchProvider {

    @Override
    public String getType() {
        return "xiaomi";
    }

    @Override
    public List getCutouts(Context context, WindowInsets insets) {
        List<Rect> cutouts = new ArrayList<>();
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // getInt falls back to 0 when the property is unset, which counts as no notch.
            int notch = (Integer) properties.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0);
            if (notch == 1) {
                Resources res = context.getResources();
                // getIdentifier returns 0 when the dimension doesn't exist, so the checks below
                // take their fallbacks.
                int w = res.getIdentifier("notch_width", "dimen", "android");
                int h = res.getIdentifier("notch_height", "dimen", "android");
                int notchWidth = w > 0 ? res.getDimensionPixelSize(w) : 0;
                // A missing width gives 0, and a missing height gives getStatusBarHeight instead.
                int notchHeight = h > 0 ? res.getDimensionPixelSize(h) : getStatusBarHeight(context);
                cutouts.add(topCentreCutout(context, notchWidth, notchHeight));
            }
        } catch (Exception e) {
            // property not readable: no notch
        }
        return cutouts;
    }
}
