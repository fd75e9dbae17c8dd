/*
 * One group member with nickname, photo URL and an int type. Photo URL and type have setters, so a
 * caller can adjust a member entry after it has been built.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class GroupMemberBean {

    private String nickname;
    private String photo_url;
    private int type;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
