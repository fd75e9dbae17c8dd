/*
 * Holds one question-book entry: a course, the asker's nickname, certification flag, photo and
 * question count. Fields are plain get/set pairs except getPhoto_url, which returns "" for null or
 * empty input and prefixes the app host to any value not starting with http.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

//学习中心-问题本
public class AskBean {
    private String course_id;
    private String id;
    private String nickname;
    private int is_certify;
    private String photo_url;
    private String course_name;
    private int ask_num;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_certify() {
        return is_certify;
    }

    public void setIs_certify(int is_certify) {
        this.is_certify = is_certify;
    }

    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)) {
            if (!photo_url.startsWith("http") && !photo_url.startsWith("https")) {
                return "http://app.example" + photo_url;
            } else {
                return photo_url;
            }
        } else {
            return "";
        }
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getAsk_num() {
        return ask_num;
    }

    public void setAsk_num(int ask_num) {
        this.ask_num = ask_num;
    }
}
