/*
 * Event holding an int type that is set once in the constructor.
 */
package com.garrorex.haoshengshuohua.event;

public class SbyRefreshEvent {

    private int type;

    public SbyRefreshEvent(int type) {
        this.type = type;
    }
}
