/*
 * Eagerly created singleton holding a list of CustomNotification objects; clearing is synchronized
 * on the instance, so it cannot interleave with other synchronized access.
 */
package com.garrorex.haoshengshuohua.IM.main.helper;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中收到的自定义通知
 */
public class CustomNotificationCache {
    private static final CustomNotificationCache INSTANCE = new CustomNotificationCache();
    private final List<CustomNotification> notifications = new ArrayList<>();

    public static CustomNotificationCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clearCustomNotification() {
        notifications.clear();
    }
}
