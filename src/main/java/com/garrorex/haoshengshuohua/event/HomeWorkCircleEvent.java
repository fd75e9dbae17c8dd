/*
 * Carries no data; receivers react to the event type alone.
 */
package com.garrorex.haoshengshuohua.event;

public class HomeWorkCircleEvent {   //小组圈作业完成或取消
    public HomeWorkCircleEvent() {

    }
}
