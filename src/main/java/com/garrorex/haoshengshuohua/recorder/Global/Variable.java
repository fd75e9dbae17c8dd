/*
 * Shared folder-name constants and static path fields for the recorder; the path fields stay null
 * until assigned.
 */
package com.garrorex.haoshengshuohua.recorder.Global;

public class Variable {
    /**
     * The PCM and MP3 names have both a leading and a trailing slash, while the recording folder
     * names end with a slash only.
     */
    public static final String PCM_FOLDER = "/pcm/";
    public static final String PCM_COMPOSE_FOLDER = "/合成/pcm/";
    public static final String MUSIC_FOLDER = "/mp3/";
    public static final String MUSIC_COMPOSE_FOLDER = "/合成/mp3/";
    public static final String ZL_FOLDER = "自录录音/";
    public static final String COMMON_FOLDER = "录音/";
    public static final String MUSB_FOLDER = "音乐库/";
    public static final String SOUND_TEST = "玩高分/";
    /**
     * A mutable static flag with no initializer, so it reads false until set.
     */
    public static boolean isBigEnding;
    public static final int MAX_NUM = 100;
    public static final String BGM_FOLDER = "/背景音/";

    public static String StorageDirectoryPath;
    public static String TotalDirectoryPath;
    public static String MusicLibraryPath;
    public static String SoundTestpath;
    public static String ZiLuPath;
    public static String GaoBaiPath;
    public static String TextBookPath;
}
