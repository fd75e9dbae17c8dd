/*
 * Keeps the shared Config.isHeadsetIn flag in step with headset-plug and audio-becoming-noisy
 * broadcasts.
 */
package com.garrorex.haoshengshuohua.superRecorder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.garrorex.haoshengshuohua.superRecorder.config.Config;

/**
 * 耳机插拔：更新 Config.isHeadsetIn（拔出时系统先发 AUDIO_BECOMING_NOISY）
 */
public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // The "state" extra is 1 when the headset is plugged in; a missing extra defaults to 0
            // and reads as unplugged.
            Config.isHeadsetIn = intent.getIntExtra("state", 0) == 1;
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            // Output that is about to become noisy is taken as the headset being removed.
            Config.isHeadsetIn = false;
        }
    }
}
