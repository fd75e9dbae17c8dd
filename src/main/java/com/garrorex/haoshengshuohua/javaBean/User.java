/*
 * Holds one user's profile and VIP state as private fields behind getters. Most fields also have
 * setters, so the object can be changed in place. detection_image, detection_level, qr_code,
 * qr_code2, xing_big_level and xing_level have getters only, so they keep the value they were
 * filled with, or null or 0 if never filled. No method computes or checks anything.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class User {

    private String id;
    private String agent_name;
    /**
     * agent_type is an int and agent_name a String. An unset agent_type reads 0, the same as a
     * real 0.
     */
    private int agent_type;
    /**
     * A String like the price fields of the other beans, so it needs parsing before arithmetic.
     */
    private String comment_price;
    private String detection_image;
    private int detection_level;
    private String gender;
    /**
     * is_buy, is_comment and is_temporary are Strings, while is_vip and is_vip1 to is_vip3 are
     * ints. Compare the String group with equals, since == on two equal strings from different
     * sources can be false.
     */
    private String is_buy;
    private String is_comment;
    private String is_temporary;
    /**
     * The four is_vip fields are independent, so setting is_vip1 does not change is_vip. Code that
     * derives one from the others must set it itself.
     */
    private int is_vip;
    private int is_vip1;
    private int is_vip2;
    private int is_vip3;
    private String login_type;
    private String nickname;
    private String photo_url;
    private String qr_code;
    private String qr_code2;
    private String referee_id;
    private String tel;
    private String tsdy_id;
    private String user_code;
    private String user_name;
    private String user_pw;
    private String user_type;
    /**
     * The expiry times and vip_time are plain Strings, and nothing here parses or compares them.
     * Checking whether a tier has expired means parsing the text first.
     */
    private String vip1_expireTime;
    private String vip2_expireTime;
    private String vip3_expireTime;
    private String vip_time;
    /**
     * xing_big_level and xing_level are ints with no setters, so once filled they cannot be
     * changed through this class.
     */
    private int xing_big_level;
    private int xing_level;

    public String getId() {
        return id;
    }

    /**
     * Replaces the id in place, so any code holding this same User object sees the new value at
     * once.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public int getAgent_type() {
        return agent_type;
    }

    public void setAgent_type(int agent_type) {
        this.agent_type = agent_type;
    }

    public String getComment_price() {
        return comment_price;
    }

    public void setComment_price(String comment_price) {
        this.comment_price = comment_price;
    }

    public String getDetection_image() {
        return detection_image;
    }

    public int getDetection_level() {
        return detection_level;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_temporary() {
        return is_temporary;
    }

    public void setIs_temporary(String is_temporary) {
        this.is_temporary = is_temporary;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_vip1() {
        return is_vip1;
    }

    public void setIs_vip1(int is_vip1) {
        this.is_vip1 = is_vip1;
    }

    public int getIs_vip2() {
        return is_vip2;
    }

    public void setIs_vip2(int is_vip2) {
        this.is_vip2 = is_vip2;
    }

    public int getIs_vip3() {
        return is_vip3;
    }

    public void setIs_vip3(int is_vip3) {
        this.is_vip3 = is_vip3;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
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

    public String getQr_code() {
        return qr_code;
    }

    public String getQr_code2() {
        return qr_code2;
    }

    public String getReferee_id() {
        return referee_id;
    }

    public void setReferee_id(String referee_id) {
        this.referee_id = referee_id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTsdy_id() {
        return tsdy_id;
    }

    public void setTsdy_id(String tsdy_id) {
        this.tsdy_id = tsdy_id;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pw() {
        return user_pw;
    }

    public void setUser_pw(String user_pw) {
        this.user_pw = user_pw;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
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

    public String getVip_time() {
        return vip_time;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public int getXing_big_level() {
        return xing_big_level;
    }

    public int getXing_level() {
        return xing_level;
    }
}
