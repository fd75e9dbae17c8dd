/*
 * Static helpers that move the user between screens: a session failure goes to the SDK's login
 * page, and the main-page helper starts the camera list activity from the given activity.
 */
package com.videogo.util;

import android.app.Activity;
import android.content.Intent;

import com.videogo.EzvizInit;
import com.videogo.ui.cameralist.EZCameraListActivity;

/**
 * 界面跳转统一类
 */
public class ActivityUtils {

    /**
     * 出现session异常,重新登陆
     */
    public static void handleSessionException(final Activity activity) {
        // A session failure is handled the same way as any other request to log in again.
        goToLoginAgain(activity);
    }

    public static void goToLoginAgain(final Activity activity) {
        // 去登录页面
        EzvizInit.getOpenSDK().openLoginPage();
    }

    public static void goToMainPage(final Activity pActivity) {
        // The intent names the camera list class directly and carries no extras or flags.
        final Intent intent = new Intent(pActivity, EZCameraListActivity.class);
        pActivity.startActivity(intent);
    }
}
