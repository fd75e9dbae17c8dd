// Stand-in for the NetEase IM SDK's notification settings (the do-not-disturb times).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean downTimeToggle;
    public String downTimeBegin = "22:00";
    public String downTimeEnd = "08:00";
}
