/*
 * Describes one member in a member list and implements Serializable so whole instances can go
 * through Java serialization; every field is a String or int, so all of them are written. Only the
 * photo getter transforms data, resolving relative paths against the fixed media host without
 * changing the stored value, so a serialized copy keeps the raw path. The VIP values are separate
 * ints that read 0 until set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @ClassName: MyMemberBean
 * @Description: 会员名单实体
 *
 */
public class MyMemberBean implements Serializable {

    private String user_code;
    private String id;
    private String user_name;
    private String nickname;
    private String photo_url;
    private String in_time;
    private String total_price;
    /**
     * These are three tier flags plus an overall flag, each set on its own, and nothing here keeps
     * is_vip consistent with the tiered ones.
     */
    private int is_vip1;
    private int is_vip2;
    private int is_vip3;
    private int is_vip;
    private String change_name;
    /**
     * An int rather than a boolean, so callers compare against numbers; it is 0 when unset.
     */
    private int show_vip_button;
    private String im_accid;

    public String getIm_accid() {
        return im_accid;
    }

    public void setIm_accid(String im_accid) {
        this.im_accid = im_accid;
    }

    public String getChange_name() {
        return change_name;
    }

    public void setChange_name(String change_name) {
        this.change_name = change_name;
    }

    public int getShow_vip_button() {
        return show_vip_button;
    }

    public void setShow_vip_button(int show_vip_button) {
        this.show_vip_button = show_vip_button;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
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
     * Gives an empty string for null or empty input and returns an http-prefixed value unchanged;
     * otherwise it returns the media host plus the path, so /u/7.png becomes the host followed by
     * /u/7.png.
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http") || photo_url.startsWith("https")){
                return photo_url;
            }else {
                return "http://media-server.example"+photo_url;
            }
        }
        return "";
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

    /**
     * Kept as text, with no number parsing or currency handling here.
     */
    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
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

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
}
