/*
 * Passes the token from SdkInitParams to the EZOpenSDK instance, but only when params is not null
 * and its accessToken is not empty; otherwise the call does nothing.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.utils;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.openapi.EZOpenSDK;

/* 萤石 SDK 初始化：已有 accessToken 时交给 SDK（通常 token 由接口取得后页面再设） */
public class SdkInitTool {

    public static void initSdk(Application application, SdkInitParams params) {
        if (params != null && !TextUtils.isEmpty(params.accessToken)) {
            EZOpenSDK.getInstance().setAccessToken(params.accessToken);
        }
    }
}
