/*
 * Holds one garden entry together with owner and message fields: ids, day counts and money amounts
 * kept as strings, audit and gq ints, teacher name and icon, a member id, a total count and a
 * typed message. Only getIcon transforms data, turning a relative icon path into a full address
 * and returning "" for null or empty; every other accessor reads or writes a field directly. No
 * numeric string is parsed here, so callers convert days and money themselves.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class GardenNewMainBean {
    private String id;
    /**
     * The day counts and money amounts from here to allmoney are strings, not numbers, so empty or
     * non-numeric text is stored without complaint.
     */
    private String days;
    private String shairokdays;
    private String fxdaysmin;
    private String fxdaysmax;
    private String fxonedaymoney;
    private String allmoney;
    private int is_audit;
    private String in_time;
    private String tid;
    private String tname;
    private String icon;
    /**
     * Defaults to 0 when unset; its values carry no meaning inside this class.
     */
    private int gq;

    private String fufei;

    /**
     * Starts at -1 instead of the long default of 0, so a value that was never set can be told
     * apart from an explicit 0 through its getter.
     */
    private long is_teacher = -1;

    public long getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(long is_teacher) {
        this.is_teacher = is_teacher;
    }

    public int getGq() {
        return gq;
    }

    public void setGq(int gq) {
        this.gq = gq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFufei() {
        return fufei;
    }

    public void setFufei(String fufei) {
        this.fufei = fufei;
    }



    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getShairokdays() {
        return shairokdays;
    }

    public void setShairokdays(String shairokdays) {
        this.shairokdays = shairokdays;
    }

    public String getFxdaysmin() {
        return fxdaysmin;
    }

    public void setFxdaysmin(String fxdaysmin) {
        this.fxdaysmin = fxdaysmin;
    }

    public String getFxdaysmax() {
        return fxdaysmax;
    }

    public void setFxdaysmax(String fxdaysmax) {
        this.fxdaysmax = fxdaysmax;
    }

    public String getFxonedaymoney() {
        return fxonedaymoney;
    }

    public void setFxonedaymoney(String fxonedaymoney) {
        this.fxonedaymoney = fxonedaymoney;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public int getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    /**
     * Null or empty returns "", and a value starting with "http" is returned as is. Otherwise the
     * media host is prepended without a separator, so "/g/3.png" becomes the host immediately
     * followed by "/g/3.png".
     */
    public String getIcon() {
        if (!TextUtils.isEmpty(icon)){
            if (icon.startsWith("http") || icon.startsWith("https")){
                return icon;
            }else {
               return  "http://media.example"+icon;
            }
        }else {
            return "";
        }
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String member_id;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    private String owner;
    private String total_num;
    /**
     * An int that defaults to 0, while total_num beside it is a string that is never parsed here.
     */
    private int message_type;
    private String message_name;
    private String message_content;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getMessage_name() {
        return message_name;
    }

    public void setMessage_name(String message_name) {
        this.message_name = message_name;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }
}
