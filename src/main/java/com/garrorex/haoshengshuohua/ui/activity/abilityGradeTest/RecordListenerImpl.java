/*
 * Records one numbered voice take and passes the recorder's callbacks on to a RecordInterface.
 * initRecord must run first: it builds the pcm and mp3 directories under the given path and names
 * both files after pos + 1. startRecord then hands those files to VoiceFunction with this object
 * as the callback. The callbacks keep recordStart, recordTime and actualRecordTime up to date,
 * report success or failure, and then run the one-shot StopListener that stopRecord stored.
 */
package com.garrorex.haoshengshuohua.ui.activity.abilityGradeTest;

import android.app.Activity;
import android.text.TextUtils;

import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.RecordInterface;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

public class RecordListenerImpl implements VoiceRecorderOperateInterface {
    private RecordInterface recordInterface = null;

    /**
     * Set true by recordVoiceBegin and false by recordVoiceFinish or recordVoiceFail. It decides
     * whether initRecord, stopRecord and onStop call VoiceFunction.StopRecordVoice.
     */
    private boolean recordStart = false;

    private String tempVoiceMp3Url;
    private String tempVoicePcmUrl;

    public String pcmPath;
    public String mp3Path;

    /**
     * Whole seconds taken from the latest positive duration. actualRecordTime copies it only when
     * a take finishes.
     */
    private int recordTime;
    private int actualRecordTime;//实际记录时间

    private Activity activity;

    /**
     * Becomes true once recordTime exceeds one second, which means a duration of at least 2000 ms.
     * initRecord resets it.
     */
    private boolean isStoping = false;

    public boolean isStoping() {
        return isStoping;
    }

    private StopListener stopListener;

    private String voicePath;

    public RecordListenerImpl(Activity activity, RecordInterface recordInterface) {
        this.activity = activity;
        this.recordInterface = recordInterface;
    }

    /**
     * With an empty path it shows a retry toast and returns, so the paths from any earlier take
     * stay as they were. For example, pos 0 gives voicePath/pcm/1.pcm and voicePath/mp3/1.mp3.
     */
    public void initRecord(int pos, String voicePath) {
        if(TextUtils.isEmpty(voicePath)){
            ToastUtils.showShort(activity,"请重试");
            return;
        }
        LogUtil.e(voicePath);
        // Stops a take that is still running before its fields are reset and reused for the new
        // one.
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        isStoping = false;
        recordTime = 0;
        actualRecordTime = 0;
        this.voicePath = voicePath;
        FileFunction.CreateDirectory(voicePath);
        pcmPath = this.voicePath + "/pcm/";
        mp3Path = this.voicePath + "/mp3/";
        FileFunction.CreateDirectory(pcmPath);
        FileFunction.CreateDirectory(mp3Path);
        tempVoicePcmUrl = pcmPath + (pos + 1) + ".pcm";
        tempVoiceMp3Url = mp3Path + (pos + 1) + ".mp3";
    }

    /**
     * Uses the paths set by initRecord and creates an empty mp3 file before recording. An
     * IOException here is only printed, and recording still starts.
     */
    public void startRecord() {
        File fileSoundMp3 = new File(tempVoiceMp3Url);
        if (!fileSoundMp3.getParentFile().exists()) {
            fileSoundMp3.getParentFile().mkdirs();
        }
        if (!fileSoundMp3.exists()) {
            try {
                fileSoundMp3.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, fileSoundMp3, this);
    }

    @Override
    public void recordVoiceBegin() {
        recordStart = true;
        recordInterface.onRecordStart();
    }

    @Override
    public void recordVoiceStateChanged(int soundSize, long duration) {
        // Non-positive durations are skipped, so recordTime keeps the last value it had.
        if (duration <= 0) {
            return;
        }
        // Integer division truncates, so 2999 ms becomes 2 seconds.
        recordTime = (int) (duration / 1000);// 毫秒转秒
        LogUtil.i("录制得时间", "duration:" + recordTime);
        recordInterface.onRecordStartChanged(soundSize, duration);
        // A duration of 1999 ms gives 1, which is not greater than 1. A duration of 2000 ms gives
        // 2 and sets the flag.
        if (recordTime > 1) {
            isStoping = true;
        }
    }

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // actualRecordTime is cleared by initRecord and set in recordVoiceFinish, so only a take
        // that has finished is still reported as recorded.
        if (actualRecordTime != 0) {
            recordInterface.onRecordSuccess(tempVoiceMp3Url, tempVoicePcmUrl, actualRecordTime);
        } else {
            //删除录音
            FileFunction.DeleteFile(tempVoiceMp3Url);
            recordInterface.onRecordFail();
        }
        // Called after either outcome, once: the listener is cleared before it runs.
        if (stopListener != null) {
            StopListener listener = stopListener;
            stopListener = null;
            listener.onStopListener();
        }

    }

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // Keeping this value means that a later recordVoiceFail for the same take still reports
        // success with this duration.
        actualRecordTime = recordTime;
        recordInterface.onRecordSuccess(tempVoiceMp3Url, tempVoicePcmUrl, actualRecordTime);
        if (stopListener != null) {
            StopListener listener = stopListener;
            stopListener = null;
            listener.onStopListener();
        }
    }

    @Override
    public void recordNoPermission() {

    }

    /**
     * If nothing is recording, the listener is not called now. It stays stored and runs after the
     * next finish or fail callback.
     */
    public void stopRecord(StopListener stopListener) {
        this.stopListener = stopListener;
        if (recordStart)
            VoiceFunction.StopRecordVoice();

    }

    public boolean isRecordStart() {
        return recordStart;
    }

    /**
     * Stops without registering a listener. A listener stored earlier by stopRecord still runs
     * when the recorder reports back.
     */
    public void onStop() {
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
    }

    public interface StopListener {
        public void onStopListener();
    }
}
