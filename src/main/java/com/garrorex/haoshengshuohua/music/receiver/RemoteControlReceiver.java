/*
 * Maps media-button key events from the broadcast intent onto the shared player's play/pause, next
 * and previous calls. Other key codes fall through with no effect.
 */
package com.garrorex.haoshengshuohua.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;

/**
 * 远程操作广播接收器
 */
public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A press arrives as a down and then an up event, so acting only on ACTION_UP runs each
        // command once per press; a missing key event is ignored.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP)
            return;

        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) { // 播放或暂停
            MusicAudioPlayer.get().playPause();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) { // 下一首
            MusicAudioPlayer.get().next();
        }  else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) { // 上一首
            MusicAudioPlayer.get().prev();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            MusicAudioPlayer.get().playPause();
        }
    }
}
