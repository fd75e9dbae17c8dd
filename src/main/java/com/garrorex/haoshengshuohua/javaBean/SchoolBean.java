/*
 * Holds one school's details and passes them between Android components via a Parcel.
 * writeToParcel and the Parcel constructor copy the fourteen fields in the same order, with
 * if_show as the only int at the end, and CREATOR rebuilds instances from that stream.
 * getImage_url is the one getter with logic. It prefixes relative paths with the app host and
 * writes the result back into the field, so anything parceled after that call carries the absolute
 * URL.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public  class SchoolBean implements Parcelable{
    private String id;
    private String school_name;
    private String image_url;
    private String group_num;
    private String intro;
    private String contact;
    private String address;
    private String tel;
    private String qq;
    private String wechat;
    private String sort;
    private String in_time;
    private String update_time;
    private int if_show;

    /**
     * Public no-argument constructor for building instances directly. All String fields start null
     * and if_show starts at 0.
     */
    public SchoolBean() {
    }
    /**
     * Reads in exactly the writeToParcel order. Reads are positional, so a new field must be added
     * at the same place in both methods.
     */
    protected SchoolBean(Parcel in) {
        id = in.readString();
        school_name = in.readString();
        image_url = in.readString();
        group_num = in.readString();
        intro = in.readString();
        contact = in.readString();
        address = in.readString();
        tel = in.readString();
        qq = in.readString();
        wechat = in.readString();
        sort = in.readString();
        in_time = in.readString();
        update_time = in.readString();
        if_show = in.readInt();
    }

    /**
     * Android reads this static CREATOR field to rebuild SchoolBean instances when unparceling;
     * newArray returns an array of nulls.
     */
    public static final Creator<SchoolBean> CREATOR = new Creator<SchoolBean>() {
        @Override
        public SchoolBean createFromParcel(Parcel in) {
            return new SchoolBean(in);
        }

        @Override
        public SchoolBean[] newArray(int size) {
            return new SchoolBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    // Relative paths are resolved against the app host and stored back into the field.
    public String getImage_url() {
        // The literal text "null" is skipped along with null and empty, so it is returned as is
        // instead of becoming a host-prefixed path. After the first resolving call the field
        // starts with "http", so later calls return it without adding the prefix twice.
        if(!TextUtils.isEmpty(image_url) && !"null".equals(image_url)) {
            if(!image_url.startsWith("http") && !image_url.startsWith("https")) {
               // Example: stored "/img/s.png" becomes the app host plus "/img/s.png", and that
               // value stays in the field for later calls and for writeToParcel.
               image_url = "http://app.example"+image_url;
            }
        }
        return image_url;
    }
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getGroup_num() {
        return group_num;
    }

    public void setGroup_num(String group_num) {
        this.group_num = group_num;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * 0 when never set, since int fields default to zero.
     */
    public int getIf_show() {
        return if_show;
    }

    public void setIf_show(int if_show) {
        this.if_show = if_show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(school_name);
        dest.writeString(image_url);
        dest.writeString(group_num);
        dest.writeString(intro);
        dest.writeString(contact);
        dest.writeString(address);
        dest.writeString(tel);
        dest.writeString(qq);
        dest.writeString(wechat);
        dest.writeString(sort);
        dest.writeString(in_time);
        dest.writeString(update_time);
        // if_show is written last and as an int, so the constructor reads it last with readInt.
        dest.writeInt(if_show);
    }
}
