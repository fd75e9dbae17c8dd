/*
 * Holds one member's record for a training: ids, title, price, payment fields, group status, time,
 * and the user's name, nickname and photo. All values are Strings, and every accessor except
 * getPhoto_url reads or writes its field directly. getPhoto_url expands a relative photo path into
 * a full address and returns "" instead of null.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class TrainMember {

    private String id;
    private String member_id;
    private String title;
    private String training_id;
    /**
     * price is a String, so it reads null until set and must be parsed, for instance with
     * BigDecimal, before any arithmetic.
     */
    private String price;
    /**
     * pay_number, out_trade_no and pay_type are stored as given, with no checks, so an empty or
     * null value is kept as it is.
     */
    private String pay_number;
    private String out_trade_no;
    private String pay_type;
    private String group_status;
    private String in_time;
    private String user_name;
    private String nickname;
    private String photo_url;

    public void setId(String id) {
        this.id = id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraining_id(String training_id) {
        this.training_id = training_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPay_number(String pay_number) {
        this.pay_number = pay_number;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setGroup_status(String group_status) {
        this.group_status = group_status;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTraining_id() {
        return training_id;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_number() {
        return pay_number;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getGroup_status() {
        return group_status;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * A stored "/u/3.jpg" comes back as the media host prefix followed by "/u/3.jpg", with no
     * slash added. A value starting with "http" comes back unchanged, and null or empty comes back
     * as "".
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http") || photo_url.startsWith("https")) {
                return photo_url;
            } else {
                return "http://media.example" + photo_url;
            }
        } else {
            return "";
        }
    }
}
