/*
 * Holds the details of one group: its tid and tname, intro, announcement and its time, join
 * settings, counts and an icon. Only getIcon computes anything, by expanding a relative icon path
 * into a full address. Every other accessor reads or writes its field directly.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class StudyGardenDetailBean {

    private String join_command;
    private String member_id;
    private String intro;
    private String join_way;
    private String tid;
    /**
     * total_num is a String while sign_num is an int. When never set, total_num reads null and
     * sign_num reads 0, and comparing the two needs a parse.
     */
    private String total_num;
    private String announcement;
    private String icon;
    private String tname;
    private String announcement_time;
    private int sign_num;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * A null or empty icon yields "", and a value starting with "http" is returned as is.
     * Otherwise the media host prefix is put in front, so "/g/1.png" turns into the prefix plus
     * "/g/1.png", with no slash added.
     */
    public String getIcon() {
        if (!TextUtils.isEmpty(icon)){
            if (icon.startsWith("http") || icon.startsWith("https")) {
                return icon;
            } else {
                return "http://media.example" + icon;
            }
        } else {
            return "";
        }
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJoin_command() {
        return join_command;
    }

    public void setJoin_command(String join_command) {
        this.join_command = join_command;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getAnnouncement_time() {
        return announcement_time;
    }

    public void setAnnouncement_time(String announcement_time) {
        this.announcement_time = announcement_time;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getJoin_way() {
        return join_way;
    }

    public void setJoin_way(String join_way) {
        this.join_way = join_way;
    }

    public int getSign_num() {
        return sign_num;
    }

    public void setSign_num(int sign_num) {
        this.sign_num = sign_num;
    }
}
