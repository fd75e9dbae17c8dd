/*
 * How a job that combines two PCM inputs reports percent progress, then success or failure.
 */
package com.garrorex.haoshengshuohua.recorder.Interface;

/**
 * 两段PCM合成的回调，在主线程调用
 */
public interface ComposeAudioInterface {

    /**
     * @param composeProgress 进度百分比 0-100
     */
    void updateComposeProgress(int composeProgress);

    void composeSuccess();

    void composeFail();
}
