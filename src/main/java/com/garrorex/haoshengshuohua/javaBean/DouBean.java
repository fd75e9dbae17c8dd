/*
 * Holds one record of a user's doudou amount together with the user's name, nickname and avatar, a
 * time, and a type with its tag. The amount is a double, so fractional values pass through as is;
 * getPhoto_url is the only getter that changes its stored value.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class DouBean {
    private String id;
    private String user_name;
    private String nickname;
    private String photo_url;
    /**
     * Defaults to 0.0 when unset, and as a double it may not hold decimal fractions such as 0.1
     * exactly.
     */
    private double doudou;
    private String in_time;
    private String type;
    private String type_tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns "" for null or empty, the value itself if it starts with "http", or otherwise the
     * media host followed directly by the stored path.
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http") ||photo_url.startsWith("https")){
                return photo_url;
            }else {
                return "http://media.example"+photo_url;
            }

        }else {
            return "";
        }
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public double getDoudou() {
        return doudou;
    }

    public void setDoudou(double doudou) {
        this.doudou = doudou;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_tag() {
        return type_tag;
    }

    public void setType_tag(String type_tag) {
        this.type_tag = type_tag;
    }
}
