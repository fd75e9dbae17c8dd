/*
 * Carries an earnings record with the poster's name, nickname, photo, a time and a total price,
 * all held as strings. Only getPhoto_url transforms its value. It returns an empty string for null
 * or empty, returns an http-prefixed value unchanged, and otherwise puts the fixed host prefix in
 * front of the path.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class EarningBean {


    private String id;
    private String user_name;
    private String nickname;
    private String photo_url;
    private String in_time;
    /**
     * total_price is kept as text, so any arithmetic on it needs parsing by the caller.
     */
    private String total_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }


    public String getUser_name() {
        return user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {

        if (!TextUtils.isEmpty(photo_url)) {
            if (!photo_url.startsWith("http") && !photo_url.startsWith("https"))
            {
                return "http://app.example" + photo_url;
            }
            return photo_url;
        } else {
            return "";
        }
    }

    public String getIn_time() {
        return in_time;
    }

    public String getTotal_price() {
        return total_price;
    }

}
