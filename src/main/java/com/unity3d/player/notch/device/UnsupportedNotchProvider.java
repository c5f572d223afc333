/*
 * Serves devices below Android P that the factory does not recognise. Apart from the type and the
 * null cutout list, it keeps the base defaults: notch off and the whole screen as the safe area.
 */
package com.unity3d.player.notch.device;

import android.content.Context;
import android.view.WindowInsets;

import java.util.List;

/**
 * For unsupported
 */
public final class UnsupportedNotchProvider extends BaseNotchProvider {
    
    @Override
    public String getType() {
        return "notsupport";
    }
    
    @Override
    public List getCutouts(Context context, WindowInsets windowInsets) {
        // NotchUtils.getCutoutRects turns this null into an empty list.
        return null;
    }
}
