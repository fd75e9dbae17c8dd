/*
 * A Player whose bar only displays progress and which exposes the completion flag; rePlay seeks to
 * the start and calls play, which does nothing unless the current source is prepared.
 */
package com.garrorex.haoshengshuohua.player;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度条只显示、不能拖动的播放器；播完后可用 rePlay 从头再放
 */
public class PlayerNoSeek extends Player {

    public PlayerNoSeek(ProgressBar progressBar, View play, View pause, TextView time) {
        super(progressBar, play, pause, time, true);
    }

    public boolean isPlayComplete() {
        return complete;
    }

    public void rePlay() {
        if (mediaPlayer == null) return;
        mediaPlayer.seekTo(0);
        play();
    }
}
