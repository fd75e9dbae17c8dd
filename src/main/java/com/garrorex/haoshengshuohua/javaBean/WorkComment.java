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
}
