package com.unity3d.player.notch.device;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

/**
 * Vivo before API 28: android.util.FtFeature.isFeatureSupport(0x20); the notch is 100 x 27 dp at
 * the top centre, as the vendor documents it.
 */
public final class VivoNotchProvider extends BaseNotchProvider {

    @Override
    public String getType() {
        return "vivo";
    }

    @Override
    public List getCutouts(Context context, WindowInsets insets) {
        List<Rect> cutouts = new ArrayList<>();
        try {
            Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
            if ((Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, 0x20)) {
                float density = context.getResources().getDisplayMetrics().density;
                cutouts.add(topCentreCutout(context, (int) (100 * density), (int) (27 * density)));
            }
        } catch (Exception e) {
            // not a Vivo notch device: no notch
        }
        return cutouts;
    }
}
