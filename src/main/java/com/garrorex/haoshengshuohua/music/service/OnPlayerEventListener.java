package com.garrorex.haoshengshuohua.music.service;

import com.garrorex.haoshengshuohua.music.model.Music;

/**
 * 播放进度、状态的回调，都在主线程调用
 */
public interface OnPlayerEventListener {

    /**
     * 切换歌曲，null 表示播放列表已空
     */
    void onChange(Music music);

    /**
     * 开始播放
     */
    void onPlayerStart();

    /**
     * 暂停播放
     */
    void onPlayerPause();

    /**
     * 更新进度，progress 与 duration 均为毫秒
     */
    void onPublish(int progress, long duration);

    /**
     * 缓冲百分比
     */
    void onBufferingUpdate(int percent);
}
