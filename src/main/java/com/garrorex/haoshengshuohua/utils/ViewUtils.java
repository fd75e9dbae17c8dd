/*
 * Sets a view's four margins in pixels and requests a new layout; a view whose layout params carry
 * no margins is left unchanged.
 */
package com.garrorex.haoshengshuohua.utils;

import android.view.View;
import android.view.ViewGroup;

/* 视图布局参数 */
public class ViewUtils {

    public static void setMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }
}
