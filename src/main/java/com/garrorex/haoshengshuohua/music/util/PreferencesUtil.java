/*
 * Stores the music play mode as an int in the private "music" preferences file; a mode never saved
 * reads as PlayModeEnum.LOOP's value.
 */
package com.garrorex.haoshengshuohua.music.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrorex.haoshengshuohua.appconfig.MyApplication;
import com.garrorex.haoshengshuohua.music.enums.PlayModeEnum;

/**
 * 音乐播放的设置
 */
public class PreferencesUtil {
    private static final String NAME = "music";
    private static final String PLAY_MODE = "play_mode";

    public static int getPlayMode() {
        return prefs().getInt(PLAY_MODE, PlayModeEnum.LOOP.value());
    }

    public static void savePlayMode(int mode) {
        // apply writes to disk in the background, but getPlayMode sees the new value at once from
        // the in-memory preferences.
        prefs().edit().putInt(PLAY_MODE, mode).apply();
    }

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
