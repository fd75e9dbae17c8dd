// Plain stand-in for the EZviz open SDK (EZOpenSDK): it keeps the app key and access token; no camera
// cloud is reachable.
package com.videogo.openapi;

import android.app.Application;
import android.util.Log;

public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private String appKey;
    private String accessToken;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public static boolean initLib(Application application, String appKey) {
        INSTANCE.appKey = appKey;
        return true;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void openLoginPage() {
        Log.w("EZOpenSDK", "camera cloud unreachable, no login page");
    }
}
