/*
 * A draggable Player that never takes audio focus, so it can play alongside another player.
 * setVolume sets both channels of the current MediaPlayer and does nothing after stop.
 */
package com.garrorex.haoshengshuohua.player;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 不抢音频焦点的播放器，可与另一个播放器同时播放（如人声和伴奏）
 */
public class PlayerNoFocus extends Player {

    public PlayerNoFocus(SeekBar seekBar, View play, View pause, TextView time) {
        super(seekBar, play, pause, time, false);
    }

    /**
     * 音量 0.0 - 1.0
     */
    public void setVolume(float volume) {
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }
}
