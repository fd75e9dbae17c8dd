/*
 * Read-only nickname and photo_url strings, both null until filled.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SignKeepBean {

    private String nickname;
    private String photo_url;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }
}
