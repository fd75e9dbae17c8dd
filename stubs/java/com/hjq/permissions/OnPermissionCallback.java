// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): the granted and the denied permissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /** never: the system will not ask again; only the settings page can grant it. */
    void onDenied(List<String> permissions, boolean never);
}
