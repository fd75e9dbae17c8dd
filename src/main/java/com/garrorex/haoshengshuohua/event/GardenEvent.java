/*
 * Immutable event carrying an int type fixed at construction.
 */
package com.garrorex.haoshengshuohua.event;

public class GardenEvent {

    private int type;

    public GardenEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
