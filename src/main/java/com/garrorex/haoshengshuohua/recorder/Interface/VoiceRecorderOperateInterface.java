package com.garrorex.haoshengshuohua.recorder.Interface;

/**
 * 录音过程的回调，由 VoiceFunction 在主线程调用
 */
public interface VoiceRecorderOperateInterface {

    void recordVoiceBegin();

    /**
     * @param volume   当前音量（分贝）
     * @param duration 已录时长（毫秒）
     */
    void recordVoiceStateChanged(int volume, long duration);

    void prepareGiveUpRecordVoice();

    void recoverRecordVoice();

    void giveUpRecordVoice();

    void recordVoiceFail();

    void recordVoiceFinish();

    /**
     * 没有录音权限（录音机无法启动）
     */
    void recordNoPermission();
}
