/*
 * Field-less marker object; its type alone carries the signal it sends.
 */
package com.garrorex.haoshengshuohua.event;

/**
 * 课件点赞上送取消点赞
 */

public class CoursewareZanEvent {
    public CoursewareZanEvent() {
    }
}
