/*
 * Read-only card data: a nickname, a photo URL, and a due_time kept as an unparsed string.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class Card {

    private String due_time;
    private String nickname;
    private String photo_url;

    public String getDue_time() {
        return due_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }
}
