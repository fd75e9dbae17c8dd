/*
 * A Player with only two views, the second shown as the pause view while playing; there is no bar
 * or time label.
 */
package com.garrorex.haoshengshuohua.player;

import android.view.View;
import android.widget.ProgressBar;

/**
 * 只切换播放/停止两个按钮的播放器
 */
public class PlayerUtil extends Player {

    public PlayerUtil(View play, View stop) {
        super((ProgressBar) null, play, stop, null, true);
    }
}
