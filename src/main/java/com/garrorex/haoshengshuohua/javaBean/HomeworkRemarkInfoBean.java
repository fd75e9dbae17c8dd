/*
 * Holds the remark details for one piece of work: teacher id, nickname, photo, remark text and
 * time, all strings. getTeacher_photo_url returns an empty string for null or empty, returns an
 * http-prefixed value as is, and otherwise prepends the fixed host. Every other getter returns
 * what was set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class HomeworkRemarkInfoBean {


    private String teacher_id;
    private String nickname;
    private String teacher_photo_url;
    private String teacher_remark;
    private String in_time;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTeacher_photo_url() {
        if (!TextUtils.isEmpty(teacher_photo_url)) {
            if (!teacher_photo_url.startsWith("http") && !teacher_photo_url.startsWith("https"))
            {
                return "http://app.example" + teacher_photo_url;
            }
            return teacher_photo_url;
        } else {
            return "";
        }
    }

    /**
     * Keeps the raw value; a later get on a relative path such as /t/p.jpg returns it with the
     * host prefix in front.
     */
    public void setTeacher_photo_url(String teacher_photo_url) {
        this.teacher_photo_url = teacher_photo_url;
    }

    public String getTeacher_remark() {
        return teacher_remark;
    }

    public void setTeacher_remark(String teacher_remark) {
        this.teacher_remark = teacher_remark;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }
}
