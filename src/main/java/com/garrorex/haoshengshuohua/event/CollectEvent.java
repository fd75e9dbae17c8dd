/*
 * Holds no data; receivers can tell it apart only by type.
 */
package com.garrorex.haoshengshuohua.event;

public class CollectEvent {
    public CollectEvent() {
    }
}
