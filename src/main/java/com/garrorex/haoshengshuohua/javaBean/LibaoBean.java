/*
 * Holds one purchasable item: a price kept as text, another price kept as a double, a name and
 * free-text fields, two int codes and a photo. Getters return fields as stored, except the photo
 * getter, which expands relative paths onto the media host and maps null or empty to "".
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class LibaoBean {
    private String price;
    /**
     * This field is read back as a double but can only be set through an int setter, so any value
     * assigned that way is a whole number.
     */
    private double o_price;
    private String recharge_name;
    private String text1;
    private String ex1;
    private String ex2;
    private String nickname;
    private String photo_url;
    private int go_url;
    private int recharge_type;

    public int getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(int recharge_type) {
        this.recharge_type = recharge_type;
    }

    public int getGo_url() {
        return go_url;
    }

    public void setGo_url(int go_url) {
        this.go_url = go_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getO_price() {
        return o_price;
    }

    /**
     * The int argument widens to double, so setO_price(12) makes getO_price() return 12.0.
     */
    public void setO_price(int o_price) {
        this.o_price = o_price;
    }

    public String getRecharge_name() {
        return recharge_name;
    }

    public void setRecharge_name(String recharge_name) {
        this.recharge_name = recharge_name;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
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

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getEx1() {
        return ex1;
    }

    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public String getEx2() {
        return ex2;
    }

    public void setEx2(String ex2) {
        this.ex2 = ex2;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
