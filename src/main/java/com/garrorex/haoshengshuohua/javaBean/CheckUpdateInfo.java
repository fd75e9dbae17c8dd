/*
 * Update information: app name, update description, download URL and the new version code as an
 * int, all read-only through getters.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class CheckUpdateInfo {

    private String appName;
    private String newAppUpdateDesc;
    private String newAppUrl;
    private int newAppVersionCode;

    public String getAppName() {
        return appName;
    }

    public String getNewAppUpdateDesc() {
        return newAppUpdateDesc;
    }

    public String getNewAppUrl() {
        return newAppUrl;
    }

    public int getNewAppVersionCode() {
        return newAppVersionCode;
    }
}
