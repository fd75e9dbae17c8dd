// Stand-in for the EZviz play screen's EventBus event: the camera, its play status and the item id.
package com.videogo.ui.realplay;

import com.videogo.openapi.bean.EZCameraInfo;

public class OblatixEventBean {
    private final EZCameraInfo ezCameraInfo;
    private final int status;
    private final int id;

    public OblatixEventBean(EZCameraInfo ezCameraInfo, int status, int id) {
        this.ezCameraInfo = ezCameraInfo;
        this.status = status;
        this.id = id;
    }

    public EZCameraInfo getEzCameraInfo() {
        return ezCameraInfo;
    }

    public int getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }
}
