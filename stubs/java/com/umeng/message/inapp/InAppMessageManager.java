// Plain stand-in for Umeng push's in-app message manager: keeps the settings, fetches no message.
package com.umeng.message.inapp;

import android.content.Context;

/**
 * UmengSplashMessageActivity reads the stored main activity path from this shared instance.
 */
public class InAppMessageManager {
    private static InAppMessageManager instance;
    private String mainActivityPath;
    private boolean debugMode;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMainActivityPath(String path) {
        this.mainActivityPath = path;
    }

    String getMainActivityPath() {
        return mainActivityPath;
    }
}
