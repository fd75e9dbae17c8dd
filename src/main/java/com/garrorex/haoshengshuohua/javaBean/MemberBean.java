/*
 * Mutable member id, nickname and photo URL. Implementing Serializable lets instances travel
 * wherever java.io serialization is needed, and every field has a setter, so an entry can be built
 * in code.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.io.Serializable;

public class MemberBean implements Serializable {

    private String id;
    private String nickname;
    private String photo_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
