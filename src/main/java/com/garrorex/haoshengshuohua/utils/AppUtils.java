/*
 * Reports whether the app's process is in the foreground by finding it among the running
 * processes.
 */
package com.garrorex.haoshengshuohua.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/* 应用状态 */
public class AppUtils {

    /* 应用是否在前台 */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or a null process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process whose name equals the package name is checked; if none matches, the
            // method returns false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
