/*
 * Records a voice clip into a freshly named PCM/MP3 file pair through VoiceFunction, acting as its
 * callback listener, and passes progress and the finished files to an AddRecordInterface.
 * startRecord resets the elapsed time, builds both paths and starts the recorder. The callbacks
 * set recordStart, track elapsed whole seconds and, on finish or on a failure after at least one
 * second, hand both paths and the seconds to the listener. stopRecord and onStop only stop the
 * recorder while recordStart is set.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson;

import android.app.Activity;

import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.utils.PathUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;

public class AddRecordPresenter implements VoiceRecorderOperateInterface {
    private boolean isStoping = false;
    private String tempVoicePcmUrl = "";
    private String tempVoiceMp3Url = "";
    /**
     * True from recordVoiceBegin until finish or failure; it keeps StopRecordVoice from being
     * called when no recording has begun.
     */
    private boolean recordStart;
    /**
     * Whole seconds, truncated from the reported milliseconds: 2500 ms gives 2.
     */
    private int recordTime;
    private AddRecordInterface recordInterface;
    private Activity activity;

    public AddRecordPresenter(Activity activity, AddRecordInterface recordInterface) {
        this.recordStart = false;
        this.activity = activity;
        this.recordInterface = recordInterface;

    }

    public boolean isStoping() {
        return isStoping;
    }


    public void startRecord() {
        recordTime = 0;
        // Random names give every start its own files; the previous paths are simply replaced in
        // these fields.
        tempVoicePcmUrl = PathUtil.getPath("") + PathUtil.getRandomFileName()
                + ".pcm";
        tempVoiceMp3Url = PathUtil.getPath("") + PathUtil.getRandomFileName()
                + ".mp3";
        File file = new File(tempVoiceMp3Url);
        // The parent directory must exist before createNewFile; an IOException is only printed,
        // and recording still starts.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, file, this);
    }

    @Override
    public void recordVoiceBegin() {
        recordStart = true;
    }

    @Override
    public void recordVoiceStateChanged(int state, long milliSecond) {
        // Callbacks reporting 0 ms are ignored, so they change neither recordTime nor the
        // listener.
        if (milliSecond > 0) {
            recordTime = (int) (milliSecond / 1000);
            recordInterface.onRecordStartChanged(state, milliSecond);
        }
    }

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // A failure after at least one full second still delivers the partial clip as a success;
        // under one second nothing is reported.
        if (recordTime>0){
            recordInterface.onRecordSuccess(tempVoiceMp3Url, tempVoicePcmUrl, recordTime);
        }
    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // Unlike the failure path, finishing reports the clip even when recordTime is still 0.
        recordInterface.onRecordSuccess(tempVoiceMp3Url, tempVoicePcmUrl,recordTime);
    }


    @Override
    public void recordNoPermission() {

    }

    public void stopRecord() {
        if (recordStart)
            VoiceFunction.StopRecordVoice();
    }

    public void onStop() {
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        // Runs whether or not a recording was active.
        JCVideoPlayer.releaseAllVideos();
    }

    public interface AddRecordInterface {
        void onRecordStartChanged(int state, long milliSecond);

        void onRecordSuccess(String tempMp3, String tempPcm, int recordTime);
    }

}
