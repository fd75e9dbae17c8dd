/*
 * Carries an int position; when built with the no-argument constructor, getPosition() returns 0.
 */
package com.garrorex.haoshengshuohua.event;

public class LdzxRefreshEvent {

    private int position;

    public LdzxRefreshEvent(int position) {
        this.position = position;
    }

    public LdzxRefreshEvent() {
    }

    public int getPosition() {
        return position;
    }
}
