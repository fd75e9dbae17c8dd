/*
 * Read-only list entry with nickname, photo_url, prov_name and user_code, all strings exposed
 * through getters with no setters.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class VipRefereeListBean {

    private String nickname;
    private String photo_url;
    private String prov_name;
    private String user_code;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getProv_name() {
        return prov_name;
    }

    public String getUser_code() {
        return user_code;
    }
}
