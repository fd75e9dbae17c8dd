/*
 * Calls the player's playPause for every broadcast it gets, without looking at the intent's action
 * or extras.
 */
package com.garrorex.haoshengshuohua.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;

/**
 * 耳机插拔广播接收器
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MusicAudioPlayer.get().playPause();
    }
}
