// Plain stand-in for the camera talk-back media pipe (com.oblatix.videotalk): no camera session exists,
// so nothing is pushed and no local recording can start.
package com.oblatix.videotalk;

import android.os.Handler;

import com.oblatix.mediarecoder.controller.audio.OnAudioEncodeListener;
import com.oblatix.mediarecoder.controller.video.OnVideoEncodeListener;

public class MediaProcessor implements OnAudioEncodeListener, OnVideoEncodeListener {
    private final int index;
    private final Handler handler;
    private long talkHandle;
    private boolean calcAudioLevel;
    private boolean canPushData;

    public MediaProcessor(int index, Handler handler) {
        this.index = index;
        this.handler = handler;
    }

    public void setTalkHandle(long talkHandle) {
        this.talkHandle = talkHandle;
    }

    public void setCalcAudioLevel(boolean calcAudioLevel) {
        this.calcAudioLevel = calcAudioLevel;
    }

    public void setCanPushData(boolean canPushData) {
        this.canPushData = canPushData;
    }

    public void onStartBefore() {
    }

    public void onStartOver() {
    }

    public void onStop() {
    }

    public boolean startLocalVideoRecord(EZCameraRecorder recorder, String fileName) {
        return false;
    }

    public void stopLocalVideoRecord() {
    }
}
