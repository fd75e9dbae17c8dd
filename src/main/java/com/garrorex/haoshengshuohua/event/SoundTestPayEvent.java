/*
 * Marker event without fields; subscribers match on its class only.
 */
package com.garrorex.haoshengshuohua.event;

/**
 * 声律付费更新UI
 */

public class SoundTestPayEvent {
    public SoundTestPayEvent() {
    }
}
