/*
 * Computes the Huawei safe area on Android P and later from the platform display cutout, and falls
 * back to the base full-screen rect otherwise. Each safe inset of the cutout becomes a rect edge
 * in screen coordinates. When the Huawei secure setting "display_notch_status" reads 1, one pair
 * of insets is dropped according to the current rotation. If no cutout is reported but the setting
 * is on, the full screen is returned, with width and height swapped to match the rotation.
 */
package com.unity3d.player.notch.device;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * For Huawei P
 */
public final class HuaweiPNotchProvider extends DefaultNotchProvider {
    
    private static final String TAG = "NOTCH_huawei_P";
    
    @Override
    public String getType() {
        return "Huawei_Android_P";
    }
    
    @Override
    public Rect getSafeArea(Context context, WindowInsets insets) {
        // DisplayCutout exists only from API 28, so every cutout call stays behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = getDisplayCutout(insets);
            if (displayCutout != null) {
                //华为刘海屏在p上处理
                int safeInsetTop = displayCutout.getSafeInsetTop();
                int safeInsetBottom = displayCutout.getSafeInsetBottom();
                int safeInsetLeft = displayCutout.getSafeInsetLeft();
                int safeInsetRight = displayCutout.getSafeInsetRight();
                int[] realsize = getScreenSize(context);
                int realSizeX = realsize[0];
                int realSizeY = realsize[1];
                Log.v(TAG, "realSize1 = " + realSizeX + " * " + realSizeY);
                // With the setting on, top and bottom insets are zeroed in rotations 0 and 180,
                // and left and right insets in rotations 90 and 270, so the safe area reaches
                // those screen edges. Any other rotation value leaves all four insets as reported.
                if (isNotchEnabled(context)) {
                    int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                    Log.v(TAG, "getRotation1 = " + rotation);
                    switch (rotation) {
                    case Surface.ROTATION_0:
                        safeInsetTop = 0;
                        safeInsetBottom = 0;
                        break;
                    case Surface.ROTATION_90:
                        safeInsetLeft = 0;
                        safeInsetRight = 0;
                        break;
                    case Surface.ROTATION_180:
                        safeInsetTop = 0;
                        safeInsetBottom = 0;
                        break;
                    case Surface.ROTATION_270:
                        safeInsetLeft = 0;
                        safeInsetRight = 0;
                        break;
                    default:
                        Log.e(TAG, "getRotation is error.");
                    }
                }
                // Insets are turned into edges. For example, on a 1080x2340 portrait screen with a
                // top inset of 80, the setting off gives (0,80,1080,2340), while the setting on
                // zeroes the top inset and gives (0,0,1080,2340).
                int right = realSizeX - safeInsetRight;
                int bottom = realSizeY - safeInsetBottom;
                Log.v(TAG, "Rect.left = " + safeInsetLeft + ", Rect.top = " + safeInsetTop + ", Rect.right = " + right + ", Rect.bottom = " + bottom);
                return new Rect(safeInsetLeft, safeInsetTop, right, bottom);
            }

            // No cutout reported: use the full screen, oriented by the current rotation
            else if (isNotchEnabled(context)) {
                int[] realsize = getScreenSize(context);
                // Min and max sort the measured size into short and long sides, whatever order the
                // metrics return them in. For example, 2340x1080 gives X 1080 and Y 2340, so
                // rotations 90 and 270 yield (0,0,2340,1080).
                int realSizeX = Math.min(realsize[0], realsize[1]);
                int realSizeY = Math.max(realsize[0], realsize[1]);
                Log.v(TAG, "realSize2 = " + realSizeX + " * " + realSizeY);
                int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                Log.v(TAG, "getRotation2 = " + rotation);
                // A rotation outside the four cases leaves this all-zero rect, and it is returned
                // unchanged.
                Rect rect = new Rect(0, 0, 0, 0);
                switch (rotation) {
                case Surface.ROTATION_0:
                    rect.set(0, 0, realSizeX, realSizeY);
                    break;
                case Surface.ROTATION_90:
                    rect.set(0, 0, realSizeY, realSizeX);
                    break;
                case Surface.ROTATION_180:
                    rect.set(0, 0, realSizeX, realSizeY);
                    break;
                case Surface.ROTATION_270:
                    rect.set(0, 0, realSizeY, realSizeX);
                    break;
                default:
                    Log.e(TAG, "getRotation is error.");
                }
                Log.v(TAG, "Rect.left = " + rect.left + ", Rect.top = " + rect.top + ", Rect.right = " + rect.right + ", Rect.bottom = " + rect.bottom);
                return rect;
            }
        }
        // Reached below P, or when there is no cutout and the setting is off, and yields the whole
        // screen.
        return super.getSafeArea(context, insets);
    }
    
    @Override
    public boolean isNotchEnabled(Context context) {
        // A missing setting reads as 0, and only the exact value 1 counts as enabled.
        int result = Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0);
        Log.v(TAG, "display_notch_status = " + result);
        return result == 1;
    }
    
}
