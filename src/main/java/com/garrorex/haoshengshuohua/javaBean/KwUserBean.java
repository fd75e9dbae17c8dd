/*
 * Holds a user record of four String fields that are stored through setters and read back through
 * getters. Only the photo getter changes its value on the way out, turning a stored relative path
 * into an address on the media host. The class implements Serializable, so instances can go
 * through Java serialization.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class KwUserBean implements Serializable{

    private String total_num;
    private String nickname;
    private String photo_url;
    private String author_id;

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)) {
            if (!photo_url.startsWith("http") && !photo_url.startsWith("https")) {
                return "http://media-server.example" + photo_url;
            }
            return photo_url;
        }
        return "";
    }

    public String getAuthor_id() {
        return author_id;
    }
}
