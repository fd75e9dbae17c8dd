/*
 * Has no fields at all; receivers react to its type alone.
 */
package com.garrorex.haoshengshuohua.event;

public class GardenLiveEvent {
    public GardenLiveEvent() {
    }
}
