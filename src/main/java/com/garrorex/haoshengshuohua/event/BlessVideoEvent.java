package com.garrorex.haoshengshuohua.event;

/**
 * Carries one int position; the constructor only stores it publicly.
 */
public class BlessVideoEvent {
    public int position;

    public BlessVideoEvent(int position){
        this.position=position;
    }
}
