/*
 * Tracks the permissions that one request still awaits. The first denial ends it through onDenied,
 * and the last grant ends it through onGranted.
 */
package com.garrorex.haoshengshuohua.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/* 一次权限请求的结果回调：全部同意时 onGranted()，有一项被拒时 onDenied(权限) */
public abstract class PermissionsResultAction {
    private final Set<String> mPermissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] perms) {
        // The names are kept in a set, so a name listed twice is awaited only once.
        Collections.addAll(mPermissions, perms);
    }

    /* 返回 true 表示本次请求已结束 */
    synchronized boolean onResult(String permission, int result) {
        mPermissions.remove(permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            onDenied(permission);
            return true;
        }
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        // For example, with A and B registered, a grant for A leaves B and returns false. A grant
        // for B then empties the set and calls onGranted.
        return false;
    }
}
