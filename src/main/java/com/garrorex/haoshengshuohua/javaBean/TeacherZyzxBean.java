package com.garrorex.haoshengshuohua.javaBean;

/**
 * Read-only record that holds id and teacher_id as separate Strings, plus an int order_id that
 * reads 0 when unset. comment_price is a String and needs parsing before arithmetic.
 */
public class TeacherZyzxBean {

    private String id;
    private String comment_price;
    private String introduction;
    private String nickname;
    private int order_id;
    private String photo_url;
    private String teacher_id;

    public String getId() {
        return id;
    }

    public String getComment_price() {
        return comment_price;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getTeacher_id() {
        return teacher_id;
    }
}
