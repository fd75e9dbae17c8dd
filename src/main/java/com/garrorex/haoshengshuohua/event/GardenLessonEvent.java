/*
 * Carries a single int position, stored as given by the constructor.
 */
package com.garrorex.haoshengshuohua.event;

public class GardenLessonEvent {

    public int position;

    public GardenLessonEvent(int position){
        this.position=position;
    }
}
