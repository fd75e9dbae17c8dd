// Stand-in for blankj utilcode's SizeUtils (com.blankj.utilcode.util): dp/px by the display density.
package com.blankj.utilcode.util;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }

    public static int px2dp(float pxValue) {
        return ConvertUtils.px2dp(pxValue);
    }
}
