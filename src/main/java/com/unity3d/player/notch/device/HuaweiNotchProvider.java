/*
 * Asks HwNotchSizeUtil, loaded by reflection through the context's class loader, whether the
 * screen has a notch and how large it is. It returns at most one rectangle, built by
 * topCentreCutout.
 */
package com.unity3d.player.notch.device;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

/**
 * Huawei before API 28: the vendor's HwNotchSizeUtil.
 */
public final class HuaweiNotchProvider extends BaseNotchProvider {

    @Override
    public String getType() {
        return "huawei";
    }

    @Override
    public List getCutouts(Context context, WindowInsets insets) {
        // An empty list, not null, means no notch from this provider.
        List<Rect> cutouts = new ArrayList<>();
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            if ((Boolean) util.getMethod("hasNotchInScreen").invoke(null)) {
                // The two ints are passed on in order, as the other providers pass width then
                // height.
                int[] size = (int[]) util.getMethod("getNotchSize").invoke(null);
                cutouts.add(topCentreCutout(context, size[0], size[1]));
            }
        } catch (Exception e) {
            // not a Huawei notch device: no notch
        }
        return cutouts;
    }
}
