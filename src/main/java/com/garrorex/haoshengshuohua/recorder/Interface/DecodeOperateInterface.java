/*
 * How a job that decodes music to PCM reports percent progress, then success or failure.
 */
package com.garrorex.haoshengshuohua.recorder.Interface;

/**
 * 音乐解码为PCM的回调，在主线程调用
 */
public interface DecodeOperateInterface {

    /**
     * @param decodeProgress 进度百分比 0-100
     */
    void updateDecodeProgress(int decodeProgress);

    void decodeSuccess();

    void decodeFail();
}
