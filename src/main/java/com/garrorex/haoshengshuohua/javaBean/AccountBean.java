/*
 * Holds one account's identity and display fields and can be written with Java serialization;
 * every getter returns its stored value except getPhoto_url, which turns a relative path into a
 * full address.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class AccountBean implements Serializable{
    /**
     * Defaults to 0 when never set; this class gives its values no further meaning.
     */
    private int is_cost;

    public int getIs_cost() {
        return is_cost;
    }

    public void setIs_cost(int is_cost) {
        this.is_cost = is_cost;
    }

    private String mid;
    private String login_type;
    private String user_code;
    private String nickname;
    private String photo_url;
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns "" for null or empty, returns the value as is when it starts with "http" (which also
     * matches "https"), and otherwise prepends the fixed media host with no separator, so
     * "/u/1.png" becomes the host followed directly by "/u/1.png".
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http")){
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
}
