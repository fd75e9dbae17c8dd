/*
 * Records voice into a fresh pair of files and passes recorder progress and completion on to an
 * AddRecordInterface listener. startRecord picks random .pcm and .mp3 paths and hands them, with
 * this object, to VoiceFunction. The recorder then calls back recordVoiceBegin,
 * recordVoiceStateChanged, and finally recordVoiceFinish or recordVoiceFail. recordStart, set by
 * those callbacks, decides whether stopRecord and onStop have anything to stop.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homecourse;

import android.app.Activity;

import com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction;
import com.garrorex.haoshengshuohua.recorder.Interface.VoiceRecorderOperateInterface;
import com.garrorex.haoshengshuohua.utils.PathUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;

public class AddRecordPresenter implements VoiceRecorderOperateInterface {

    private boolean isStoping = false;

    public boolean isStoping() {
        return isStoping;
    }

    private AddRecordInterface recordInterface;
    private Activity activity;

    private int recordTime;
    private String tempVoicePcmUrl = "";//pcm录音文件地址
    private String tempVoiceMp3Url = "";//mp3压缩音频文件存放地址

    public AddRecordPresenter(Activity activity, AddRecordInterface recordInterface) {
        this.activity = activity;
        this.recordInterface = recordInterface;
    }

    //开始录音
    public void startRecord() {
        // Reset here, so a failure before the first progress tick reports nothing left over from
        // the previous take.
        recordTime = 0;//录音时长
        //创建录音文件
        tempVoicePcmUrl = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".pcm";
        tempVoiceMp3Url = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".mp3";
        // Only the mp3 file and any missing parent folders are created up front; the pcm path is
        // passed on as a plain string.
        File file = new File(tempVoiceMp3Url);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();//创建父文件夹
        }
        if (!file.exists()) {
            try {
                file.createNewFile();//创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        VoiceFunction.StartRecordVoice(tempVoicePcmUrl, file, this);
    }

    //录音开始
    @Override
    public void recordVoiceBegin() {
        // Set only once the recorder confirms it began, so a stop requested before then is
        // ignored.
        recordStart = true;
    }

    @Override
    public void recordNoPermission() {

    }

    //录音进度变化
    @Override
    public void recordVoiceStateChanged(final int state, final long duration) {
        // Progress ticks with zero duration are not forwarded; integer division drops the
        // remainder, so 2500 ms gives recordTime 2.
        if (duration > 0) {
            recordTime = (int) (duration / 1000);
            recordInterface.onRecordStartChanged(state, duration);
        }
    }

    private boolean recordStart = false;

    @Override
    public void prepareGiveUpRecordVoice() {

    }

    @Override
    public void recoverRecordVoice() {

    }

    @Override
    public void giveUpRecordVoice() {

    }

    //录音失败
    @Override
    public void recordVoiceFail() {
        recordStart = false;
        // A failing take that lasted at least one whole second is still delivered through
        // onRecordSuccess with the same paths; under a second, nothing is reported.
        if (recordTime > 0) {
            recordInterface.onRecordSuccess(tempVoiceMp3Url, tempVoicePcmUrl, recordTime);
        }
    }

    //录音完毕
    @Override
    public void recordVoiceFinish() {
        recordStart = false;
        recordInterface.onRecordSuccess(tempVoiceMp3Url, tempVoicePcmUrl, recordTime);
    }

    //停止录音
    public void stopRecord() {
        if (recordStart) {
            VoiceFunction.StopRecordVoice();
        }
    }

    //停止录音并销毁资源
    public void onStop() {
        if (recordStart)
            VoiceFunction.StopRecordVoice();
        // Runs whether or not a recording was active.
        JCVideoPlayer.releaseAllVideos();
    }

    //录音回调
    public interface AddRecordInterface {
        //录音进度变化
        void onRecordStartChanged(int volume, long recordDuration);

        //录音成功
        void onRecordSuccess(String mp3Url, String pcmUrl, int recordTime);
    }
}
