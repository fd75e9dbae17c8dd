/*
 * Carries one integer tag as an event object; the no-argument constructor leaves the tag at 0.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

public class RAReadEvent {

    private int tag;

    public RAReadEvent(int tag) {
        this.tag = tag;
    }

    public RAReadEvent() {
    }

    public int getTag() {
        return tag;
    }
}
