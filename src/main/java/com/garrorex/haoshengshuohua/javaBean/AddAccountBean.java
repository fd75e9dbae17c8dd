/*
 * Carries a member account record (id, phone, login name, member code, avatar path, VIP flag) and
 * is Java-serializable; getphoto_url resolves relative avatar paths, and toString prints every
 * field in its raw stored form.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class AddAccountBean implements Serializable{
    private String id;    //会员id
    private String tel;       //手机号
    private String user_name;    //登录账号
    private String user_code;    //会员编号
    private String photo_url;   //用户图像
    private  int is_vip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getuser_name() {
        return user_name;
    }

    public void setuser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getuser_code() {
        return user_code;
    }

    public void setuser_code(String user_code) {
        this.user_code = user_code;
    }

    /**
     * Unlike the other beans' photo getters, a null or empty value comes back unchanged rather
     * than as "", so callers can receive null here; a non-empty value not starting with "http"
     * gets the media host prefixed with no separator.
     */
    public String getphoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http") || photo_url.startsWith("https")){
                return photo_url;
            }else {
                return "http://media.example"+photo_url;
            }
        }else {
            return photo_url;
        }
    }

    public void setphoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getis_vip() {
        return is_vip;
    }

    public void setis_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Prints photo_url raw rather than through getphoto_url, so a relative path shows without the
     * host, and it quotes is_vip as if it were a string.
     */
    @Override
    public String toString() {
        return "AddAccountBean{" +
                "id='" + id + '\'' +
                ", tel='" + tel + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_code='" + user_code + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", is_vip='" + is_vip + '\'' +
                '}';
    }
}
