/*
 * Carries a single int position in a public field set by the constructor.
 */
package com.garrorex.haoshengshuohua.event;

//课程背景列表位置
public class CoursePosEvent {

    public int position;

    public CoursePosEvent(int position) {
        this.position = position;
    }
}
