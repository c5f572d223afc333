/*
 * Supplies shared defaults for notch providers: the notch is reported off, and the safe area is
 * the whole screen. Screen size comes from the real metrics of the default display rather than the
 * app window. getScreenSize is final, so every subclass sizes cutouts and safe areas from the same
 * measurement. The status bar height is read from the platform "status_bar_height" dimension
 * resource.
 */
package com.unity3d.player.notch.device;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.unity3d.player.notch.NotchProvider;

public abstract class BaseNotchProvider implements NotchProvider {
    
    public boolean isNotchEnabled(Context context) {
        return false;
    }
    
    public static int getStatusBarHeight(Context cxt) {
        int height = 0;
        int resId = cxt.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, so the height then stays 0.
        if (resId > 0) {
            height = cxt.getResources().getDimensionPixelSize(resId);
        }
        return height;
    }
    
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics;
    }
    
    @Override
    public final int[] getScreenSize(Context context) {
        int[] size = new int[]{0, 0};
        DisplayMetrics displayMetrics = getRealDisplayMetrics(context);
        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;
        
        return size;
    }
    
    
    /** A notch of the given size at the top centre of the screen. */
    protected Rect topCentreCutout(Context context, int notchWidth, int notchHeight) {
        int width = getScreenSize(context)[0];
        // Integer division centres the notch. Width 1080 and notch 300 give left 390 and right
        // 690. With notch 301, (779/2, 1381/2) gives 389 and 690, so the rect stays 301 wide.
        return new Rect((width - notchWidth) / 2, 0, (width + notchWidth) / 2, notchHeight);
    }

    @Override
    public Rect getSafeArea(Context context, WindowInsets insets) {
        // default Rect.
        int[] realsize = getScreenSize(context);
        int realSizeX = realsize[0];
        int realSizeY = realsize[1];
        // A full-screen rect makes NotchUtils.getSafeArea report zero distance from every edge.
        return new Rect(0, 0, realSizeX, realSizeY);
    }
    
}
