/*
 * Holds one recorded reading: ids, a sound link, timing and counts, share texts and a local
 * isPause flag. It is Serializable, so an instance and its String fields can go through Java
 * serialization. getSound_url is the only getter that rewrites its value; it expands a relative
 * path and maps null or empty to "". The four share fields and all others are returned exactly as
 * set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class TextBookOnLineBean implements Serializable{

    private String id;
    private String user_id;
    private String sound_url;
    private String courseware_id;
    private String in_time;
    private String update_time;
    /**
     * sound_duration, browse_volume, praise_num and reward_num are Strings, so they read null
     * until set and need parsing for numeric use.
     */
    private String sound_duration;
    private String browse_volume;
    private String praise_num;
    private String title;
    private String reward_num;
    /**
     * Starts false and changes only through setPause.
     */
    private boolean isPause;

    /**
     * The share fields are returned raw, unlike sound_url, so a relative share_img or share_url
     * stays relative and a missing one stays null.
     */
    private String share_url;
    private String share_img;
    private String share_title;
    private String share_cons;

    public String getReward_num() {
        return reward_num;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_cons() {
        return share_cons;
    }

    public void setShare_cons(String share_cons) {
        this.share_cons = share_cons;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Together with isPause(), this follows the JavaBeans naming pattern for a boolean property
     * called pause.
     */
    public void setPause(boolean pause) {
        isPause = pause;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * A null or empty sound_url gives "", and a value starting with "http" is kept. Anything else,
     * for example "/r/9.mp3", becomes the media host prefix plus "/r/9.mp3".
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

    public String getCourseware_id() {
        return courseware_id;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getTitle() {
        return title;
    }
}
