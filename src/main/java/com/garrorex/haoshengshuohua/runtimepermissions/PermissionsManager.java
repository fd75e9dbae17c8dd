/*
 * Requests at runtime the dangerous permissions that the app's manifest declares but that are not
 * yet granted. A singleton holds the actions still waiting for an answer.
 * requestAllManifestPermissionsIfNecessary registers the missing permissions on the action and
 * asks the system. The page must pass its onRequestPermissionsResult arrays to
 * notifyPermissionsChange, which feeds each waiting action until it finishes. Both public methods
 * are synchronized on the one instance.
 */
package com.garrorex.haoshengshuohua.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/* 运行时权限：请求清单里声明而未授予的权限，结果由页面的 onRequestPermissionsResult 转回 notifyPermissionsChange */
public class PermissionsManager {
    /**
     * Every request is made with this same code.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager mInstance;
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> needed = new ArrayList<>();
        for (String perm : getManifestPermissions(activity)) {
            if (isDangerous(activity, perm)
                    && ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                needed.add(perm);
            }
        }
        // With nothing missing there is no system dialog: the action is told at once that
        // everything is granted, and it is not queued.
        if (needed.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        String[] perms = needed.toArray(new String[0]);
        if (action != null) {
            action.registerPermissions(perms);
            // A null action still triggers the request, but nothing is notified of the answer.
            mPendingActions.add(action);
        }
        ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Only pairs present in both arrays are read, so unequal lengths cannot index out of
        // range.
        int size = Math.min(permissions.length, results.length);
        Iterator<PermissionsResultAction> it = mPendingActions.iterator();
        while (it.hasNext()) {
            PermissionsResultAction action = it.next();
            for (int i = 0; i < size; i++) {
                if (action.onResult(permissions[i], results[i])) {
                    // Removing through the iterator lets a finished action leave the list during
                    // the walk; the rest of its results are skipped.
                    it.remove();
                    break;
                }
            }
        }
    }

    /* 只有危险权限需要运行时申请 */
    private boolean isDangerous(Activity activity, String perm) {
        try {
            PermissionInfo info = activity.getPackageManager().getPermissionInfo(perm, 0);
            // protectionLevel can carry flag bits above the base level, so it is masked before
            // being compared with dangerous.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown permission name counts as not dangerous and is never requested.
            return false;
        }
    }

    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // requestedPermissions is null when the manifest declares none. That case and a
                // lookup failure both give an empty array.
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
