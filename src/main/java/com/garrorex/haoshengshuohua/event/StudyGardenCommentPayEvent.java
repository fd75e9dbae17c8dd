/*
 * Contains no data; its type is the whole message it sends.
 */
package com.garrorex.haoshengshuohua.event;

public class StudyGardenCommentPayEvent {
    public StudyGardenCommentPayEvent() {
    }
}
