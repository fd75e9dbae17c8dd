// Stand-in for VersionChecker's NotificationBuilder (com.allenliu.versionchecklib.v2.builder): the download's icon.
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {
    private int icon;

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public int getIcon() {
        return icon;
    }
}
