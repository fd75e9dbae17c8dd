package com.garrorex.haoshengshuohua.javaBean;

/**
 * Read-only id, nickname, photo_url and comment_price, all Strings, so the price needs parsing
 * before arithmetic.
 */
public class Teacher {

    private String id;
    private String comment_price;
    private String nickname;
    private String photo_url;

    public String getId() {
        return id;
    }

    public String getComment_price() {
        return comment_price;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }
}
