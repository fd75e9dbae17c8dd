/*
 * Reads the app's version name and checks the camera list for a front-facing camera.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/* 系统与设备信息 */
public class SystemUtils {

    /* 版本名 */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string means the package info couldn't be read.
            return "";
        }
    }

    /* 是否有前置摄像头 */
    public static boolean isSupportFrontCamera() {
        int count = Camera.getNumberOfCameras();
        // One CameraInfo is reused and filled in again for each camera id. The loop stops at the
        // first front-facing one.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
