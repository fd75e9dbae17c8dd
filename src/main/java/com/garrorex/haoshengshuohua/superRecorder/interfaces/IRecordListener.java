/*
 * Two operations, one to start and one to stop voice recording, for an implementer to supply.
 */
package com.garrorex.haoshengshuohua.superRecorder.interfaces;

/**
 * 录音机的开始与停止
 */
public interface IRecordListener {

    void startVoiceRecord();

    void stopVoiceRecord();
}
