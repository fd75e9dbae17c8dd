// Plain stand-in for the EZviz SDK holder (EzvizInit): keeps the EZOpenSDK the app hands it.
package com.videogo;

import com.videogo.openapi.EZOpenSDK;

public class EzvizInit {
    private static final EzvizInit INSTANCE = new EzvizInit();
    private EZOpenSDK openSDK;

    public static EzvizInit getInstance() {
        return INSTANCE;
    }

    public void init(EZOpenSDK sdk) {
        openSDK = sdk;
    }

    public static EZOpenSDK getOpenSDK() {
        return INSTANCE.openSDK != null ? INSTANCE.openSDK : EZOpenSDK.getInstance();
    }
}
