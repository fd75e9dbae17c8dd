package com.garrorex.haoshengshuohua.event;

/**
 * Wraps one public int position, set once by the constructor.
 */
public class GardenCreatEvent {
    public int position;

    public GardenCreatEvent(int position){
        this.position=position;
    }
}
