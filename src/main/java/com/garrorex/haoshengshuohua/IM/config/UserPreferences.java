/*
 * Builds the NIM status-bar notification config from the private "IM_UserPreferences" file,
 * reading only the do-not-disturb toggle and its begin and end times.
 */
package com.garrorex.haoshengshuohua.IM.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrorex.haoshengshuohua.appconfig.MyApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 用户的消息提醒设置（免打扰时段）
 */
public class UserPreferences {
    private static final String KEY_DOWNTIME_TOGGLE = "down_time_toggle";
    private static final String KEY_DOWNTIME_BEGIN = "down_time_begin";
    private static final String KEY_DOWNTIME_END = "down_time_end";

    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("IM_UserPreferences", Context.MODE_PRIVATE);
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.downTimeToggle = sp.getBoolean(KEY_DOWNTIME_TOGGLE, false);
        // Missing keys keep the values the fresh StatusBarNotificationConfig already holds, so
        // begin and end fall back to the SDK defaults while the toggle falls back to false.
        config.downTimeBegin = sp.getString(KEY_DOWNTIME_BEGIN, config.downTimeBegin);
        config.downTimeEnd = sp.getString(KEY_DOWNTIME_END, config.downTimeEnd);
        return config;
    }
}
