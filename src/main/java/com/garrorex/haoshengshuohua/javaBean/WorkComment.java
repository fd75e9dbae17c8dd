/*
 * Mutable record of one comment: content, date_time, nickname and photo_url strings, each with a
 * getter and a setter, so an instance can be built field by field. date_time stays a string, so no
 * parsing or formatting happens here.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class WorkComment {

    private String content;
    private String date_time;
    private String nickname;
    private String photo_url;

    public String getContent() {
        return content;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
