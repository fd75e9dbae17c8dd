/*
 * Holds one payment record tied to a sound comment: the paying and commented users, operator,
 * payment number and type, price, log and insert times, remark, and the payer's nickname and
 * photo. Most fields are Strings stored as given. Three are declared as Object and pass through
 * whatever value was set. Only getPhoto_url transforms on read: it returns "" for a missing photo
 * and prefixes relative paths with a fixed host.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class CommentRecharge {

    private String id;
    private String user_id;
    private String member_sound_id;
    private String comment_user_id;
    private String operator;
    private String pay_number;
    /**
     * out_trade_no, ip and referer are typed Object, so their setters accept any value and their
     * getters hand it back uncast. Callers need to check the runtime type, and a null stays null.
     */
    private Object out_trade_no;
    /**
     * Kept as text, so any arithmetic needs parsing by the caller, which then has to handle null
     * or non-numeric strings.
     */
    private String price;
    private String log_time;
    private Object ip;
    private Object referer;
    private String pay_type;
    private String comment_type;
    private String remark;
    private String in_time;
    private String photo_url;
    private String nickname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMember_sound_id() {
        return member_sound_id;
    }

    public void setMember_sound_id(String member_sound_id) {
        this.member_sound_id = member_sound_id;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPay_number() {
        return pay_number;
    }

    public void setPay_number(String pay_number) {
        this.pay_number = pay_number;
    }

    public Object getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(Object out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    /**
     * Returns the Object exactly as set, with no conversion to String.
     */
    public Object getIp() {
        return ip;
    }

    public void setIp(Object ip) {
        this.ip = ip;
    }

    public Object getReferer() {
        return referer;
    }

    public void setReferer(Object referer) {
        this.referer = referer;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getPhoto_url() {
        String photo_url0="";
        if(!TextUtils.isEmpty(photo_url)){
            if(photo_url.startsWith("http")||photo_url.startsWith("https")){
                photo_url0=photo_url;
            }else{
                photo_url0 = "http://files.example" + photo_url;
            }
        }
        return photo_url0;
    }


    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
