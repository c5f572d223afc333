package com.unity3d.player.notch.device;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

/**
 * Oppo before API 28: the system feature com.oppo.feature.screen.heteromorphism; the notch is
 * 324 x 80 px at the top centre, as the vendor documents it.
 */
public final class OppoNotchProvider extends BaseNotchProvider {

    @Override
    public String getType() {
        return "oppo";
    }

    @Override
    public List getCutouts(Context context, WindowInsets insets) {
        List<Rect> cutouts = new ArrayList<>();
        if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            cutouts.add(topCentreCutout(context, 324, 80));
        }
        return cutouts;
    }
}
