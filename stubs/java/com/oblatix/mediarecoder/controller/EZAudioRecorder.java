// Plain stand-in for the camera talk-back audio recorder (com.oblatix.mediarecoder): no camera is
// reachable to talk to, so start() fails (-1) and nothing is recorded.
package com.oblatix.mediarecoder.controller;

import com.oblatix.mediarecoder.configuration.AudioConfiguration;
import com.oblatix.mediarecoder.controller.audio.IAudioController;
import com.oblatix.mediarecoder.controller.audio.OnAudioEncodeListener;

public class EZAudioRecorder {
    private final IAudioController controller;
    private AudioConfiguration audioConfig = AudioConfiguration.createDefault();
    private OnAudioEncodeListener listener;

    public EZAudioRecorder(IAudioController controller) {
        this.controller = controller;
    }

    public void setAudioConfig(AudioConfiguration audioConfig) {
        this.audioConfig = audioConfig;
    }

    public void setOnCodecListener(OnAudioEncodeListener listener) {
        this.listener = listener;
    }

    public synchronized int start() {
        return -1;
    }

    public synchronized void stop() {
    }
}
