/*
 * Describes one work with a sound clip, up to three pictures, text, a year and month, counters,
 * and the author's names and photo. Data goes in through setters unchanged. On the way out, five
 * getters (sound, three pictures and photo) resolve relative paths onto the media host and replace
 * null or empty with "", while the rest return raw fields. The id is an int, counts such as
 * praise, comments and views are Strings, and title and update_time are untyped Objects.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class PaintWorksBean {

    /**
     * An int that defaults to 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int id;
    private String member_id;
    /**
     * Declared as Object rather than String, so it keeps whatever runtime type was assigned.
     * Callers must check that type before casting.
     */
    private Object title;
    private String sound_url;
    private String intro;
    private String music_type;
    private String sound_duration;
    /**
     * Year and month are held as separate Strings, so building a date from them requires parsing
     * both.
     */
    private String in_year;
    private String in_month;
    private String browse_volume;
    private String praise_num;
    private String comments_num;
    /**
     * Kept as a String, so any check on it compares text rather than a boolean or number.
     */
    private String is_show;
    private String picture_url1;
    private String picture_url2;
    private String picture_url3;
    private String in_time;
    private Object update_time;
    private String user_name;
    private String nickname;
    private String photo_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)) {
            if (!sound_url.startsWith("http") && !sound_url.startsWith("https")) {
                return "http://media-server.example" + sound_url;
            }
            return sound_url;
        }
        return "";
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMusic_type() {
        return music_type;
    }

    public void setMusic_type(String music_type) {
        this.music_type = music_type;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getIn_year() {
        return in_year;
    }

    public void setIn_year(String in_year) {
        this.in_year = in_year;
    }

    public String getIn_month() {
        return in_month;
    }

    public void setIn_month(String in_month) {
        this.in_month = in_month;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    /**
     * Each picture getter applies the rule on its own. An unset second picture therefore returns
     * "" even when the first is present, and callers can test each result for "" to see how many
     * pictures exist.
     */
    public String getPicture_url1() {
        if (!TextUtils.isEmpty(picture_url1)) {
            if (!picture_url1.startsWith("http") && !picture_url1.startsWith("https")) {
                return "http://media-server.example" + picture_url1;
            }
            return picture_url1;
        }
        return "";
    }

    public void setPicture_url1(String picture_url1) {
        this.picture_url1 = picture_url1;
    }

    public String getPicture_url2() {
        if (!TextUtils.isEmpty(picture_url2)) {
            if (!picture_url2.startsWith("http") && !picture_url2.startsWith("https")) {
                return "http://media-server.example" + picture_url2;
            }
            return picture_url2;
        }
        return "";
    }

    public void setPicture_url2(String picture_url2) {
        this.picture_url2 = picture_url2;
    }

    public String getPicture_url3() {
        if (!TextUtils.isEmpty(picture_url3)) {
            if (!picture_url3.startsWith("http") && !picture_url3.startsWith("https")) {
                return "http://media-server.example" + picture_url3;
            }
            return picture_url3;
        }
        return "";
    }

    public void setPicture_url3(String picture_url3) {
        this.picture_url3 = picture_url3;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public Object getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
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
     * Applies the same rule to the author's photo; a stored full address is returned as is.
     */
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
}
