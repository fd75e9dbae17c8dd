// Stand-in for the camera talk-back recorder's phone-camera source (com.oblatix.mediarecoder).
package com.oblatix.mediarecoder.controller.video;

import com.oblatix.mediarecoder.video.MyRenderer;

public class CameraVideoController implements IVideoController {
    private final MyRenderer renderer;
    private final boolean front;

    public CameraVideoController(MyRenderer renderer, boolean front) {
        this.renderer = renderer;
        this.front = front;
    }
}
