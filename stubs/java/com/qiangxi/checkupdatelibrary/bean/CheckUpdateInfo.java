// Stand-in for CheckUpdate's CheckUpdateInfo (com.qiangxi.checkupdatelibrary.bean): the update answer, read by Gson.
package com.qiangxi.checkupdatelibrary.bean;

public class CheckUpdateInfo {
    private String appName;
    private int isForceUpdate;
    private int newAppVersionCode;
    private String newAppVersionName;
    private float newAppSize;
    private String newAppReleaseTime;
    private String newAppUrl;
    private String newAppUpdateDesc;

    public String getAppName() {
        return appName;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getNewAppVersionCode() {
        return newAppVersionCode;
    }

    public String getNewAppVersionName() {
        return newAppVersionName;
    }

    public float getNewAppSize() {
        return newAppSize;
    }

    public String getNewAppReleaseTime() {
        return newAppReleaseTime;
    }

    public String getNewAppUrl() {
        return newAppUrl;
    }

    public String getNewAppUpdateDesc() {
        return newAppUpdateDesc;
    }
}
