/*
 * Plain holder for one left message and its author's details, where every field is a string set
 * and read through accessors; only the photo link is rewritten on read.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class LeaveMsg {

    private String id;
    private String training_id;
    private String member_id;
    private String content;
    private String in_time;
    private String photo_url;
    private String nickname;

    public void setId(String id) {
        this.id = id;
    }

    public void setTraining_id(String training_id) {
        this.training_id = training_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public String getTraining_id() {
        return training_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getContent() {
        return content;
    }

    public String getIn_time() {
        return in_time;
    }

    /**
     * Returns an empty string for null or empty input and returns a value beginning with http
     * unchanged; otherwise it prepends the fixed media host, so a stored path /a.jpg comes back as
     * that host followed by /a.jpg, and the field itself is never changed.
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http") || photo_url.startsWith("https")){
                return photo_url;
            }else {
                return "http://media-server.example"+photo_url;
            }
        }
        return "";
    }

    public String getNickname() {
        return nickname;
    }
}
