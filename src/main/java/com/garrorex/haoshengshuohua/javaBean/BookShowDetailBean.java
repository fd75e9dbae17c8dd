/*
 * Holds one recorded sound item as plain strings, with one setter and one getter per field.
 * Setters store their input unchanged, and every getter except getSound_url returns the stored
 * value, so an unset field reads back as null. getSound_url is rebuilt on each read: it turns a
 * missing value into an empty string and a relative path into an absolute address, so the stored
 * field and the returned URL can differ.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class BookShowDetailBean {

    private String id;
    private String user_id;
    private String sound_url;
    private String courseware_id;
    private String in_time;
    private String update_time;
    private String sound_duration;
    private String browse_volume;
    private String praise_num;
    private String is_show;
    private String title;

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

    public void setIs_show(String is_show) {
        this.is_show = is_show;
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

    public String getSound_url() {
        String sound_url0="";
        if(!TextUtils.isEmpty(sound_url)){
            if(sound_url.startsWith("http")||sound_url.startsWith("https")){
                sound_url0=sound_url;
            }else{
                sound_url0 = "http://files.example" + sound_url;
            }
        }
        return sound_url0;
    }

    public String getCourseware_id() {
        return courseware_id;
    }

    public String getIn_time() {
        return in_time;
    }

    /**
     * Declared to return Object although the field is a String, so callers receive Object and need
     * a cast or toString.
     */
    public Object getUpdate_time() {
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

    public String getIs_show() {
        return is_show;
    }

    public String getTitle() {
        return title;
    }
}
