/*
 * Defines integer codes 0 to 3 for a music player's state; nothing here tracks or changes that
 * state.
 */
package com.garrorex.haoshengshuohua.recorder.Engine.player.Data;

public class MusicData{
    public class MusicPlayerState {
        public static final int reset = 0;
        public static final int preparing = 1;      //准备中
        public static final int playing = 2;        //播放中
        public static final int pausing = 3;        //暂停中
    }

}
