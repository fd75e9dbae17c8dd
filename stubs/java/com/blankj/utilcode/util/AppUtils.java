// Stand-in for blankj utilcode's AppUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    /** Whether one of the app's activities is started (visible). */
    public static boolean isAppForeground() {
        Utils.getApp();
        return Utils.startedCount > 0;
    }

    public static String getAppVersionName() {
        Application app = Utils.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
