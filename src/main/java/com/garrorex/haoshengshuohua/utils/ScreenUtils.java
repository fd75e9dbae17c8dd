/*
 * Reads screen size, density and status bar height from the context's resources, all in pixels
 * except density.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/* 屏幕尺寸 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /* 高宽比 */
    public static float getHWScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 2340x1080 gives about 2.167.
        return (float) dm.heightPixels / dm.widthPixels;
    }

    /* 状态栏高度 */
    public static int getStatusHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name. An id of 0 means it wasn't
        // found, and then 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
