/*
 * Holds one teacher list entry with plain getters and setters, except the image getter, which
 * turns the stored path into a full URL.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class FamousTeaListBean {

    private String category_id;
    private int pay_tag;
    private String teacher_name;
    private String teacher_img;
    private int type;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getPay_tag() {
        return pay_tag;
    }

    public void setPay_tag(int pay_tag) {
        this.pay_tag = pay_tag;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_img() {
        // Null or empty gives ""; a value starting with "http", which covers "https", is returned
        // unchanged; anything else is appended to the fixed host prefix, so "/t/1.png" becomes
        // that host followed by "/t/1.png".
        return TextUtils.isEmpty(teacher_img) ? "" : (teacher_img.startsWith("http") || teacher_img.startsWith("https") ? teacher_img : "http://app.example" + teacher_img);
    }

    public void setTeacher_img(String teacher_img) {
        this.teacher_img = teacher_img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
