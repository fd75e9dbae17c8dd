/*
 * Carries a referrer's id, nickname, user code and photo path. It implements Serializable, so a
 * whole instance can be written into a Serializable extra or stream.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class RefererBean  implements Serializable {
    private String rid;
    private String nickname;
    private String user_code;
    private String photo_url;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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
     * Never returns null: null or empty becomes "", a relative path such as "/p/1.jpg" gets the
     * app host prepended, and an absolute http or https value is returned as stored.
     */
    public String getPhoto_url() {
        if(!TextUtils.isEmpty(photo_url)) {
            if(!photo_url.startsWith("http") && !photo_url.startsWith("https")) {
                return "http://app.example"+photo_url;
            }else {
                return photo_url;
            }
        }
        return "";
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
