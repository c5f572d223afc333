/*
 * Picks a notch provider from the Android release and the device maker. On Android P and later
 * only Huawei gets its own provider and every other maker gets the default one. Below P, Huawei,
 * Xiaomi, Oppo and Vivo each get a dedicated provider, and any other maker gets one whose cutout
 * list is null. Each call builds a new instance and logs its type string.
 */
package com.unity3d.player.notch;

import android.util.Log;

import com.unity3d.player.notch.device.DefaultNotchProvider;
import com.unity3d.player.notch.device.HuaweiNotchProvider;
import com.unity3d.player.notch.device.HuaweiPNotchProvider;
import com.unity3d.player.notch.device.OppoNotchProvider;
import com.unity3d.player.notch.device.UnsupportedNotchProvider;
import com.unity3d.player.notch.device.VivoNotchProvider;
import com.unity3d.player.notch.device.XiaomiNotchProvider;

public final class NotchFactory {
    
    private static final String TAG = "NOTCH_Factory";
    
    public static NotchProvider createProvider() {
        NotchProvider provider = null;
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // Lower-casing makes the match ignore case, so "HUAWEI" and "Huawei" both select the
            // Huawei provider.
            String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
            if (manufacturer.equals("huawei")) {
                provider = new HuaweiPNotchProvider();
            }
            else {
                provider = new DefaultNotchProvider();
            }
        }
        else {
            String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
            switch (manufacturer) {
            case "huawei":
                provider = new HuaweiNotchProvider();
                break;
            case "xiaomi":
                provider = new XiaomiNotchProvider();
                break;
            case "oppo":
                provider = new OppoNotchProvider();
                break;
            case "vivo":
                provider = new VivoNotchProvider();
                break;
            default:
                provider = new UnsupportedNotchProvider();
                Log.e(TAG, "not support!!!");
                break;
            }
        }
        // Every branch above assigns a provider, so getType is never called on null here.
        Log.v(TAG, "Type is " + provider.getType());
        return provider;
    }
}
