// Plain stand-in for the camera talk-back video recorder (com.oblatix.mediarecoder): no camera is
// reachable to send to, so start() records nothing.
package com.oblatix.mediarecoder.controller;

import com.oblatix.mediarecoder.controller.video.IVideoController;
import com.oblatix.mediarecoder.controller.video.OnVideoEncodeListener;

public class EZVideoRecorder {
    private final IVideoController controller;
    private OnVideoEncodeListener listener;

    public EZVideoRecorder(IVideoController controller) {
        this.controller = controller;
    }

    public void setOnCodecListener(OnVideoEncodeListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
    }

    public synchronized void stop() {
    }
}
