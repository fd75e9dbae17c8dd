package com.garrorex.haoshengshuohua.superRecorder.config;

/**
 * 超级录音的文件名（拼在 "/声音教练" 目录之后）与耳机状态。
 * PCM 均为 44100Hz、单声道、16位（每秒 88200 字节）
 */
public class Config {
    /** 当前背景音乐的 mp3 副本 */
    public static final String bgFileMp3 = "/bg_music.mp3";
    /** 背景音乐解码后的 PCM */
    public static final String bgFilePCM = "/bg_music.pcm";
    /** 人声与背景音乐的混音 PCM */
    public static final String mixPCM = "/mix.pcm";
    /** assets 里自带的背景音乐 */
    public static final String localFileMp3 = "bg_music.mp3";
    /** 是否插着耳机，由 HeadsetReceiver 维护 */
    public static boolean isHeadsetIn = false;
}
