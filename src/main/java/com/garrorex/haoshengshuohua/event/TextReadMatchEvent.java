/*
 * Event holding an int type, set once in the constructor.
 */
package com.garrorex.haoshengshuohua.event;

public class TextReadMatchEvent {

    private int type;

    public TextReadMatchEvent(int type) {
        this.type = type;
    }
}
