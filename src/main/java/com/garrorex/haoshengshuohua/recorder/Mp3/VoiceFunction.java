package com.garrorex.haoshengshuohua.recorder.Mp3;

/**
 * 录音（PCM 与成品文件），与 recorder.Function.VoiceFunction 同一个录音机：
 * StartRecordVoice(pcmPath, targetFile, listener) / StopRecordVoice()
 */
public class VoiceFunction extends com.garrorex.haoshengshuohua.recorder.Function.VoiceFunction {
}
