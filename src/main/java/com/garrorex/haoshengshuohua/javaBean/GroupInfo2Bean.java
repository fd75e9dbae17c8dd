/*
 * Holds group details as strings: identifiers, a name, an owner, an announcement and its time, a
 * join value, a member count and three image references. getSkin_pic_url, getBlackboard_url and
 * getIcon each resolve their stored path on every call. Each returns an empty string for null or
 * empty, returns an http-prefixed value unchanged, and otherwise returns the fixed host prefix
 * followed by the path. All other getters return exactly what was set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class GroupInfo2Bean {
    private String tid;
    private String tname;
    private String icon;
    private String owner;
    private String announcement;
    private String join_command;
    /**
     * total_num is kept as a String, so a count must be parsed by the caller before any
     * arithmetic.
     */
    private String total_num;
    private String member_id;
    private String announcement_time;
    private String blackboard_url;
    private String skin_pic_url;
    private String skin_id;

    /**
     * With /skin/a.png stored this returns the host prefix plus /skin/a.png; a value starting with
     * https already passes the first http test and is returned unchanged.
     */
    public String getSkin_pic_url() {
        if (!TextUtils.isEmpty(skin_pic_url)) {
            if (!skin_pic_url.startsWith("http") && !skin_pic_url.startsWith("https"))
            {
                return "http://app.example" + skin_pic_url;
            }
            return skin_pic_url;
        } else {
            return "";
        }
    }

    /**
     * Stores the raw path; resolution happens only in the getter, so the field itself keeps the
     * relative form.
     */
    public void setSkin_pic_url(String skin_pic_url) {
        this.skin_pic_url = skin_pic_url;
    }

    /**
     * An unset blackboard value yields an empty string rather than null, so callers test for
     * emptiness instead of null.
     */
    public String getBlackboard_url() {
        if (!TextUtils.isEmpty(blackboard_url)) {
            if (!blackboard_url.startsWith("http") && !blackboard_url.startsWith("https"))
            {
                return "http://app.example" + blackboard_url;
            }
            return blackboard_url;
        } else {
            return "";
        }
    }

    public void setBlackboard_url(String blackboard_url) {
        this.blackboard_url = blackboard_url;
    }

    public String getAnnouncement_time() {
        return announcement_time;
    }

    public void setAnnouncement_time(String announcement_time) {
        this.announcement_time = announcement_time;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Resolves the icon by the same rule, for example null becomes an empty string and /icon/g.png
     * gains the host prefix.
     */
    public String getIcon() {
        if (!TextUtils.isEmpty(icon)) {
            if (!icon.startsWith("http") && !icon.startsWith("https"))
            {
                return "http://app.example" + icon;
            }
            return icon;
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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getSkin_id() {
        return skin_id;
    }

    public void setSkin_id(String skin_id) {
        this.skin_id = skin_id;
    }
}
