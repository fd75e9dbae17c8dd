/*
 * Holds one ranked sound entry: string ids, sound and reward values, the poster's nickname and
 * photo, and integer vip and position values. Setters store their input unchanged. The two URL
 * getters rewrite the value on each read, so getSound_url and getPhoto_url never return null while
 * the other String getters can. The int fields read 0 until set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class ChongbangBean  {

    private String id;
    private String sound_url;
    private String sound_duration;
    private String reward_num;
    private String courseware_id;
    private String title;
    private String photo_url;
    private String nickname;
    /**
     * is_vip and top_num are ints, unlike the String flags elsewhere in this package, so an unset
     * value reads as 0 rather than null and cannot be told apart from a real 0.
     */
    private int is_vip;
    private int top_num;

    public void setId(String id) {
        this.id = id;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public void setReward_num(String reward_num) {
        this.reward_num = reward_num;
    }

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setTop_num(int top_num) {
        this.top_num = top_num;
    }

    public String getId() {
        return id;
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

    public String getSound_duration() {
        return sound_duration;
    }

    public String getReward_num() {
        return reward_num;
    }

    public String getCourseware_id() {
        return courseware_id;
    }

    public String getTitle() {
        return title;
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

    public String getNickname() {
        return nickname;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getTop_num() {
        return top_num;
    }
}
