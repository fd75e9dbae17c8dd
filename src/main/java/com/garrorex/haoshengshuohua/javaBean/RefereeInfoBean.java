/*
 * Read-only nickname, photo_url and user_code strings. RefereeInfo holds id and im_accid in place
 * of user_code.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class RefereeInfoBean {

    private String nickname;
    private String photo_url;
    private String user_code;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getUser_code() {
        return user_code;
    }
}
