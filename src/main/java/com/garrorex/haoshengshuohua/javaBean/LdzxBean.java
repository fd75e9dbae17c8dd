/*
 * Carries one record made of ids, a category and courseware title, a grade, a status, a time
 * string and two media references. Values are stored exactly as set. The sound and head-image
 * getters turn relative paths into addresses on the media host and never return null. Every other
 * getter returns the raw field, which stays null, or 0 for the two int fields, until it is set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class LdzxBean {

    private String id;
    private String works_id;
    private String member_id;
    private String head_img;
    private String courseware_id;
    private String category_name;
    private String courseware_title;
    private int grade;
    private String in_time;
    private int status;
    private String sound_url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)) {
            if (!sound_url.startsWith("http") && !sound_url.startsWith("https")) {
                return "http://media-server.example" + sound_url;
            }
            return sound_url;
        }
        return "";
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorks_id() {
        return works_id;
    }

    public void setWorks_id(String works_id) {
        this.works_id = works_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * Applies the same rule as the sound getter to the head-image path, so the result is "" for
     * null or empty and is otherwise an absolute address.
     */
    public String getHead_img() {
        if (!TextUtils.isEmpty(head_img)) {
            if (!head_img.startsWith("http") && !head_img.startsWith("https")) {
                return "http://media-server.example" + head_img;
            }
            return head_img;
        }
        return "";
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getCourseware_id() {
        return courseware_id;
    }

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCourseware_title() {
        return courseware_title;
    }

    public void setCourseware_title(String courseware_title) {
        this.courseware_title = courseware_title;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }
}
