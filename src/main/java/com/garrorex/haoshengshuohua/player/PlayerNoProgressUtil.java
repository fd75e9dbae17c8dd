/*
 * A Player with no progress bar but with audio focus; the null bar makes progress and buffering
 * updates skip the bar, while the time label still updates.
 */
package com.garrorex.haoshengshuohua.player;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 没有进度条的播放器：切换播放/暂停按钮并显示已播放时间
 */
public class PlayerNoProgressUtil extends Player {

    public PlayerNoProgressUtil(View play, View pause, TextView time) {
        super((ProgressBar) null, play, pause, time, true);
    }
}
