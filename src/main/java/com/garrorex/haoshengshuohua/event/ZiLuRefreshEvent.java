/*
 * Stores a single int position passed in, with no range check.
 */
package com.garrorex.haoshengshuohua.event;

public class ZiLuRefreshEvent {
    public int position;

    public ZiLuRefreshEvent(int position) {
        this.position = position;
    }
}
