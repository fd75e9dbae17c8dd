/*
 * Holds one search result for a sound: ids, titles, user data, timing fields and four link fields.
 * The getters for img_url, img_url2, sound_url and music_url each expand a relative path with one
 * fixed media host prefix and return "" instead of null. Every other getter returns its field as
 * stored. Counts and times are kept as Strings, so callers parse them themselves.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class SearchSound {

    private String id;
    private String img_url2;
    private String nickname;
    private String img_url;
    private String sound_url;
    private String music_url;
    private String sound_title;
    private String browse_volume;
    private String article;
    private String in_time;
    /**
     * update_time is typed Object, so any value set is kept without a type check, and callers must
     * test its runtime type before using it.
     */
    private Object update_time;
    private String user_type;
    /**
     * s_id and is_only are ints and read 0 until set, unlike the String id, which reads null.
     */
    private int s_id;
    private int is_only;
    /**
     * sound_duration is a String here, so code that parses it for arithmetic must handle null and
     * non-numeric text.
     */
    private String sound_duration;

    public int getIs_only() {
        return is_only;
    }

    public void setIs_only(int is_only) {
        this.is_only = is_only;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Follows the same rule as the other link getters. Null or empty gives "", and a value
     * starting with "http" is returned as is. Any other value is appended to the media host
     * prefix, so "/a/b.jpg" becomes the prefix plus "/a/b.jpg".
     */
    public String getImg_url2() {
        if (!TextUtils.isEmpty(img_url2)){
            if (img_url2.startsWith("http") || img_url2.startsWith("https")) {
                return img_url2;
            } else {
                return "http://media.example" + img_url2;
            }
        } else {
            return "";
        }
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public String getImg_url() {
        if (!TextUtils.isEmpty(img_url)){
            if (img_url.startsWith("http") || img_url.startsWith("https")) {
                return img_url;
            } else {
                return "http://media.example" + img_url;
            }
        } else {
            return "";
        }
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * A missing sound comes back as "" rather than null, so a null check alone will not detect it;
     * test for emptiness instead.
     */
    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)){
            if (sound_url.startsWith("http") || sound_url.startsWith("https")) {
                return sound_url;
            } else {
                return "http://media.example" + sound_url;
            }
        } else {
            return "";
        }
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getMusic_url() {
        if (!TextUtils.isEmpty(music_url)){
            if (music_url.startsWith("http") || music_url.startsWith("https")) {
                return music_url;
            } else {
                return "http://media.example" + music_url;
            }
        } else {
            return "";
        }
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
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

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }
}
