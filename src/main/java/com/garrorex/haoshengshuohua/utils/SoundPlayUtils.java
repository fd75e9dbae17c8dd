/*
 * Holds one static SoundPool for short sounds on the system stream. init loads the button sound
 * into it, play starts a sound once, and release clears the stored instance and context.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.garrorex.haoshengshuohua.R;

public class SoundPlayUtils {
    public static SoundPlayUtils soundPlayUtils;
    static Context mContext;
    /**
     * The pool allows up to 10 streams at once.
     */
    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

    //加载音频资源
    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;
        // Every init call queues another load of button_sound.
        mSoundPlayer.load(context, R.raw.button_sound, 1);
        return soundPlayUtils;
    }

    /**
     * Plays at volume 1 on both channels, priority 0, no loop and normal rate.
     */
    public static void play(int soundRes) {
        if (mSoundPlayer != null) {

            //播放指定id音频
            mSoundPlayer.play(soundRes, 1, 1, 0, 0, 1);

        }
    }

    public static void release() {
        if (soundPlayUtils != null) {
            soundPlayUtils = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

}
