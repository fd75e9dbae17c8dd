/*
 * Camera recorder that hands its codec output to a MediaProcessor bound to a talk handle.
 * setHandler must run before start: it builds the processor, and start then registers it as the
 * codec listener and wraps the base start between onStartBefore and onStartOver. Without a
 * processor, start does nothing. stop clears the listener before stopping the base recorder, then
 * notifies the processor if there is one.
 */
package com.oblatix.videotalk;

import android.os.Handler;

import com.oblatix.mediarecoder.controller.EZVideoRecorder;
import com.oblatix.mediarecoder.controller.video.CameraVideoController;
import com.oblatix.mediarecoder.video.MyRenderer;

/**
 * 摄像头视频传输
 */

public class EZCameraRecorder extends EZVideoRecorder {


    private MediaProcessor mediaProcessor;

    /**
     * Passes false as isFront to CameraVideoController.
     */
    public EZCameraRecorder(MyRenderer myRenderer) {
        super(new CameraVideoController(myRenderer, false));
    }

    public EZCameraRecorder(MyRenderer myRenderer, boolean isFront) {
        super(new CameraVideoController(myRenderer, isFront));
    }

    /**
     * Each call replaces the processor. A recorder that is already running keeps the old one as
     * its codec listener until the next start.
     */
    public void setHandler(long talkHandle, Handler handler,int video_index) {
        mediaProcessor = new MediaProcessor(video_index,handler);
        mediaProcessor.setTalkHandle(talkHandle);
    }

    @Override
    public synchronized void start() {
        if (mediaProcessor != null) {
            setOnCodecListener(mediaProcessor);
            mediaProcessor.onStartBefore();
            super.start();
            mediaProcessor.onStartOver();
        }
    }

    @Override
    public synchronized void stop() {
        setOnCodecListener(null);
        super.stop();
        if (mediaProcessor != null) {
            mediaProcessor.onStop();
        }
    }

    public boolean startLocalVideoRecord(String strFileName) {
        if (mediaProcessor != null) {
            return mediaProcessor.startLocalVideoRecord(this, strFileName);
        }
        return false;
    }

    public void stopLocalVideoRecord() {
        if (mediaProcessor != null) {
            mediaProcessor.stopLocalVideoRecord();
        }
    }

    public void setCanPushData(boolean canPushData){
        if (mediaProcessor != null) {
            mediaProcessor.setCanPushData(canPushData);
        }
    }
}
