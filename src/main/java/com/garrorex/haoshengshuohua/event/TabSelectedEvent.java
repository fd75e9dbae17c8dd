/*
 * Holds one public int position, which stays mutable after construction.
 */
package com.garrorex.haoshengshuohua.event;

public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
