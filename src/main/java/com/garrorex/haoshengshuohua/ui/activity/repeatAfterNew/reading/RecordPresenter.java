/*
 * Records one line of text per take into per-line pcm and mp3 files through VoiceFunction, and
 * forwards the recorder's callbacks to a RecordInterface. The required order is initRecord, then
 * startRecord. VoiceFunction then calls recordVoiceBegin, recordVoiceStateChanged repeatedly, and
 * finally recordVoiceFinish or recordVoiceFail. stopRecord stores a one-shot listener that runs
 * after that final callback. recordStart tracks whether a take is running.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.app.Activity;
import android.text.TextUtils;

import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.recorder.Mp3.VoiceFunction;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

public class RecordPresenter implements VoiceRecorderOperateInterface {
    private Activity activity;
    private String voicePath;
    public String pcmPath;
    public String mp3Path;
    private String tempVoicePcmUrl;
    private String tempVoiceMp3Url;
    private RecordInterface recordInterface = null;
    /**
     * Limit for the take, in the same units as recordTime.
     */
    private int duration;
    private int recordTime;
    private boolean recordStart = false;
    private StopListener stopListener;
    private int actualRecordTime;
    /**
     * Becomes true once recordTime exceeds 1. initRecord clears it for each new take.
     */
    private boolean isStoping = false;

    public void giveUpRecordVoice() {

    }

    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void recordNoPermission() {
    }

    public void recoverRecordVoice() {

    }

    public boolean isStoping() {
        return isStoping;
    }

    public RecordPresenter(Activity activity, RecordInterface recordInterface) {
        this.activity = activity;

        this.recordInterface = recordInterface;
    }

    /**
     * An empty path shows a toast and leaves the previous paths in place. Otherwise any running
     * take is stopped first.
     */
    public void initRecord(int currentLine, String path, int lineTime) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort(activity, "请重试");
            return;
        }
        LogUtil.e(path);
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
        isStoping = false;
        recordTime = 0;
        actualRecordTime = 0;
        this.voicePath = path;
        FileFunction.CreateDirectory(path);
        this.pcmPath = voicePath + "/pcm/";
        this.mp3Path = voicePath + "/mp3/";
        FileFunction.CreateDirectory(pcmPath);
        FileFunction.CreateDirectory(mp3Path);
        // File names are 1-based: currentLine 0 gives path/pcm/1.pcm and path/mp3/1.mp3.
        this.tempVoicePcmUrl = pcmPath + (currentLine + 1) + ".pcm";
        this.tempVoiceMp3Url = mp3Path + (currentLine + 1) + ".mp3";
        this.duration = lineTime;
    }

    /**
     * Must follow a successful initRecord, which sets both temp paths. An empty mp3 file is
     * created first, and an IOException there is only logged.
     */
    public void startRecord() {
        File file = new File(tempVoiceMp3Url);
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
        recordInterface.onRecordStart();
    }

    @Override
    public void recordVoiceStateChanged(int db, long figure) {
        // Non-positive readings are ignored. recordTime is figure divided by 1000, so a figure of
        // 4500 gives 4.
        if (figure > 0) {
            recordTime = (int) (figure / 1000);
            recordInterface.onRecordStartChanged(db, figure);
            // The take stops itself at three times the line time. For example, lineTime 5 stops
            // once recordTime reaches 15.
            if (recordTime >= duration * 3) {
                VoiceFunction.StopRecordVoice();
            }
            if (recordTime > 1) {
                isStoping = true;
            }
        }
    }

    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // actualRecordTime is cleared by initRecord and set in recordVoiceFinish, so only a take
        // that has finished is still reported as recorded; otherwise the mp3 is deleted.
        if (actualRecordTime != 0) {
            recordInterface.onRecordSuccess(tempVoiceMp3Url, tempVoicePcmUrl, actualRecordTime);
        } else {
            FileFunction.DeleteFile(tempVoiceMp3Url);
            recordInterface.onRecordFail();
        }
        // The listener is cleared before it runs, so it fires once per stopRecord.
        if (stopListener != null) {
            StopListener listener = stopListener;
            stopListener = null;
            listener.onStopListener();
        }
    }

    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        // Keeps the last elapsed value so a later recordVoiceFail can still report this take.
        actualRecordTime = recordTime;
        recordInterface.onRecordSuccess(tempVoiceMp3Url, tempVoicePcmUrl, actualRecordTime);
        if (stopListener != null) {
            StopListener listener = stopListener;
            stopListener = null;
            listener.onStopListener();
        }
    }

    /**
     * When no take is running, the listener is only stored. It fires at the next finish or fail.
     */
    public void stopRecord(StopListener listener) {
        this.stopListener = listener;
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
    }

    public boolean isRecordStart() {
        return recordStart;
    }

    public void onStop() {
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
    }

    public interface StopListener {
        void onStopListener();
    }
}
