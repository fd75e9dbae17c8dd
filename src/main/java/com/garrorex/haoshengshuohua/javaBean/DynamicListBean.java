/*
 * Holds one entry of a list with its text content, up to nine picture paths, comment and praise
 * counts, poster details and a comments payload, and is Serializable so Java serialization can
 * carry a whole instance. The nine picture getters and getPhoto_url resolve the stored path into a
 * full URL on every call. Every other getter returns the stored value unchanged. Setters store raw
 * values, so a set followed by a get on a picture or photo field can return a different string
 * than the one set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class DynamicListBean implements Serializable{


    private String id;
    private String group_id;
    private String member_id;
    private String content;
    /**
     * pic01 to pic09 each hold a path that is either relative to the fixed host or already
     * absolute; an unused slot can stay null or empty, and its getter then yields an empty string.
     */
    private String pic01;
    private String pic02;
    private String pic03;
    private String pic04;
    private String pic05;
    private String pic06;
    private String pic07;
    private String pic08;
    private String pic09;
    /**
     * comments_num, praise_num and if_praise are primitive ints, so they read 0 when never set
     * rather than null.
     */
    private int comments_num;
    private int praise_num;
    private String in_time;
    private String status;
    private String user_name;
    private String nickname;
    private String photo_url;
    private int if_praise;
    /**
     * comments_list is typed Object, so whatever value is assigned is kept as is and callers must
     * inspect or cast it themselves.
     */
    private Object comments_list;
    private String timelong;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null or empty yields an empty string, and a value already starting with http is returned as
     * is; anything else gets the fixed host prefix prepended with no separator, so a stored
     * /upload/a.jpg becomes the host followed by /upload/a.jpg.
     */
    public String getPic01() {
        if (!TextUtils.isEmpty(pic01)) {
            if (!pic01.startsWith("http") && !pic01.startsWith("https"))
            {
                // No slash is inserted here, so a relative path has to begin with one to produce a
                // well-formed URL.
                return "http://app.example" + pic01;
            }
            return pic01;
        } else {
            // Returning an empty string rather than null lets callers use the result in string
            // operations without a null check.
            return "";
        }
    }

    /**
     * Stores the raw value; the host prefix is applied only when reading, so the field and its
     * serialized form keep the unresolved path.
     */
    public void setPic01(String pic01) {
        this.pic01 = pic01;
    }

    /**
     * Resolves pic02 by the same rule as getPic01.
     */
    public String getPic02() {
        if (!TextUtils.isEmpty(pic02)) {
            if (!pic02.startsWith("http") && !pic02.startsWith("https"))
            {
                return "http://app.example" + pic02;
            }
            return pic02;
        } else {
            return "";
        }
    }

    public void setPic02(String pic02) {
        this.pic02 = pic02;
    }

    public String getPic03() {
        if (!TextUtils.isEmpty(pic03)) {
            if (!pic03.startsWith("http") && !pic03.startsWith("https"))
            {
                return "http://app.example" + pic03;
            }
            return pic03;
        } else {
            return "";
        }
    }

    public void setPic03(String pic03) {
        this.pic03 = pic03;
    }

    public String getPic04() {
        if (!TextUtils.isEmpty(pic04)) {
            if (!pic04.startsWith("http") && !pic04.startsWith("https"))
            {
                return "http://app.example" + pic04;
            }
            return pic04;
        } else {
            return "";
        }
    }

    public void setPic04(String pic04) {
        this.pic04 = pic04;
    }

    public String getPic05() {
        if (!TextUtils.isEmpty(pic05)) {
            if (!pic05.startsWith("http") && !pic05.startsWith("https"))
            {
                return "http://app.example" + pic05;
            }
            return pic05;
        } else {
            return "";
        }
    }

    public void setPic05(String pic05) {
        this.pic05 = pic05;
    }

    public String getPic06() {
        if (!TextUtils.isEmpty(pic06)) {
            if (!pic06.startsWith("http") && !pic06.startsWith("https"))
            {
                return "http://app.example" + pic06;
            }
            return pic06;
        } else {
            return "";
        }
    }

    public void setPic06(String pic06) {
        this.pic06 = pic06;
    }

    /**
     * Resolves pic07 by the same rule; for example, an empty string stored here comes back as an
     * empty string, not the bare host prefix.
     */
    public String getPic07() {
        if (!TextUtils.isEmpty(pic07)) {
            if (!pic07.startsWith("http") && !pic07.startsWith("https"))
            {
                return "http://app.example" + pic07;
            }
            return pic07;
        } else {
            return "";
        }
    }

    public void setPic07(String pic07) {
        this.pic07 = pic07;
    }

    public String getPic08() {
        if (!TextUtils.isEmpty(pic08)) {
            if (!pic08.startsWith("http") && !pic08.startsWith("https"))
            {
                return "http://app.example" + pic08;
            }
            return pic08;
        } else {
            return "";
        }
    }

    public void setPic08(String pic08) {
        this.pic08 = pic08;
    }

    public String getPic09() {
        if (!TextUtils.isEmpty(pic09)) {
            if (!pic09.startsWith("http") && !pic09.startsWith("https"))
            {
                return "http://app.example" + pic09;
            }
            return pic09;
        } else {
            return "";
        }
    }

    public void setPic09(String pic09) {
        this.pic09 = pic09;
    }

    public int getComments_num() {
        return comments_num;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
     * Applies the same empty, absolute and relative rule to the poster photo path.
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)) {
            if (!photo_url.startsWith("http") && !photo_url.startsWith("https"))
            {
                return "http://app.example" + photo_url;
            }
            return photo_url;
        } else {
            return "";
        }
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getIf_praise() {
        return if_praise;
    }

    public void setIf_praise(int if_praise) {
        this.if_praise = if_praise;
    }

    public Object getComments_list() {
        return comments_list;
    }

    public void setComments_list(Object comments_list) {
        this.comments_list = comments_list;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }
}
