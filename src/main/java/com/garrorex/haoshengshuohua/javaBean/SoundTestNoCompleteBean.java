/*
 * Read-only record of eight String fields. test_score and order_status are text too, so comparing
 * them needs equals rather than ==, and a score must be parsed before any arithmetic.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SoundTestNoCompleteBean {

    private String id;
    private String im_accid;
    private String in_time;
    private String order_status;
    /**
     * The record holds its own id, a separate teacher_id and an im_accid. Keep the two ids apart
     * when looking records up.
     */
    private String teacher_id;
    private String teacher_name;
    private String teacher_photo;
    private String test_score;

    public String getId() {
        return id;
    }

    public String getIm_accid() {
        return im_accid;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_photo() {
        return teacher_photo;
    }

    public String getTest_score() {
        return test_score;
    }
}
