/*
 * Holds one user entry: ids, login and display names, a photo, a join time, three expiry times, a
 * code, a VIP flag and a messaging account id. It is a plain holder in which every getter returns
 * exactly what was last set, so unset Strings read as null and is_vip reads as 0.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class MyTuiGuangBean {

    private String id;
    private String user_name;
    private String nickname;
    private String photo_url;
    private String in_time;
    /**
     * The three expiry times are Strings, so ordering or comparing them depends on the text format
     * the data arrives in, not on date arithmetic.
     */
    private String vip1_expireTime;
    private String vip2_expireTime;
    private String vip3_expireTime;
    private String user_code;
    private int is_vip;
    private String im_accid;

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

    /**
     * Unlike the photo getters in the other beans here, this one does no host prefixing and no
     * null-to-"" mapping. A relative path or null reaches the caller exactly as stored.
     */
    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getVip1_expireTime() {
        return vip1_expireTime;
    }

    public void setVip1_expireTime(String vip1_expireTime) {
        this.vip1_expireTime = vip1_expireTime;
    }

    public String getVip2_expireTime() {
        return vip2_expireTime;
    }

    public void setVip2_expireTime(String vip2_expireTime) {
        this.vip2_expireTime = vip2_expireTime;
    }

    public String getVip3_expireTime() {
        return vip3_expireTime;
    }

    public void setVip3_expireTime(String vip3_expireTime) {
        this.vip3_expireTime = vip3_expireTime;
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
}
