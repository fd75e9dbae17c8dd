/*
 * Carries the access token for EZOpenSDK; createBy returns an empty instance, and the token is set
 * on it afterwards.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.utils;

/* 萤石 SDK 初始化参数；accessToken 由服务器接口取得后再填 */
public class SdkInitParams {
    public String accessToken;

    public static SdkInitParams createBy() {
        return new SdkInitParams();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
