/*
 * Holds one user search result as plain get/set pairs with no serialization support. The String
 * fields cover ids, names, phone, photo path, type and code, and the rest are int fields. Only
 * getPhoto_url adds logic, resolving relative photo paths against the app host.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class SearchUserBean {

    private String im_accid;
    private String id;
    private String user_name;
    private String nickname;
    /**
     * Int fields such as referee_id and is_vip read 0 when never set, so an unset value cannot be
     * told apart from an explicit zero.
     */
    private int referee_id;
    private String tel;
    private String photo_url;
    private String user_type;
    private String user_code;
    private int is_vip;
    private int is_send;
    private int send_type;
    private int by_binding;
    private int binding_type;
    private int se_identity;

    public String getIm_accid() {
        return im_accid;
    }

    public void setIm_accid(String im_accid) {
        this.im_accid = im_accid;
    }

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

    public int getReferee_id() {
        return referee_id;
    }

    public void setReferee_id(int referee_id) {
        this.referee_id = referee_id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * An absolute http or https value is returned as stored. A relative path such as "/u/1.jpg"
     * becomes the app host followed by that path.
     */
    public String getPhoto_url() {
        if(!TextUtils.isEmpty(photo_url)) {
            if(!photo_url.startsWith("http") && !photo_url.startsWith("https")) {
                return "http://app.example"+photo_url;
            }else {
                return photo_url;
            }
        }
        // A missing photo gives "" rather than null, the same as RefererBean and RecordSubBean, so
        // callers always receive a non-null string.
        return "";
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public int getBy_binding() {
        return by_binding;
    }

    public void setBy_binding(int by_binding) {
        this.by_binding = by_binding;
    }

    public int getBinding_type() {
        return binding_type;
    }

    public void setBinding_type(int binding_type) {
        this.binding_type = binding_type;
    }

    public int getSe_identity() {
        return se_identity;
    }

    public void setSe_identity(int se_identity) {
        this.se_identity = se_identity;
    }
}
