/*
 * An empty event class with no fields, so a receiver learns only that one was posted.
 */
package com.garrorex.haoshengshuohua.music.event;

/**
 * 播放模式改变时发送的Event
 */
public class PlayModeEvent {


    public PlayModeEvent() {
    }

}
