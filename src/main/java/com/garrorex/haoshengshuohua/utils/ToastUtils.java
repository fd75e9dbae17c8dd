/*
 * Shows short or long toasts with at most one on screen: each call cancels the toast kept in the
 * static field before showing its own.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.widget.Toast;

/* 吐司提示 */
public class ToastUtils {
    private static Toast sToast;

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence msg, int duration) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context is used so the static field never holds an activity; a null
        // context returns early above.
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }
}
