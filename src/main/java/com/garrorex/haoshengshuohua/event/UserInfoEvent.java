/*
 * Event object carrying an int type supplied at construction.
 */
package com.garrorex.haoshengshuohua.event;

public class UserInfoEvent {

    private int type;

    public UserInfoEvent(int type) {
        this.type = type;
    }
}
