/*
 * Holds one int tag as an event payload; the no-argument constructor leaves the tag at 0.
 */
package com.garrorex.haoshengshuohua.ui.activity.publicBenefitText;

public class PublicTextEvent {

    private int tag;

    public PublicTextEvent(int tag) {
        this.tag = tag;
    }

    public PublicTextEvent() {
    }

    public int getTag() {
        return tag;
    }
}
