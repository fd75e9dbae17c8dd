/*
 * Holds one audio entry: its id, title, text content, author fields, praise data, timestamp and
 * two links. getImg_url and getAudio_url expand relative paths with a fixed media host prefix and
 * return "" for null or empty values. All other getters return their fields as stored.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class TalkingbookBean {

    private String id;
    private String title;
    private String img_url;
    private String audio_url;
    private String content;
    private String member_id;
    private String praise_num;
    private String in_time;
    private String nickname;
    /**
     * is_praise is an int that reads 0 until set, and its setter stores any value without a range
     * check.
     */
    private int is_praise;
    /**
     * sound_duration is an int here, unlike the String duration in SearchSound. No parsing is
     * needed, but a missing value reads 0.
     */
    private int sound_duration;

    public int getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(int sound_duration) {
        this.sound_duration = sound_duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    /**
     * For an audio_url of "/v/7.mp3" the result is the prefix followed by "/v/7.mp3". A value
     * starting with "http" is returned as is, and null or empty gives "".
     */
    public String getAudio_url() {
        if (!TextUtils.isEmpty(audio_url)){
            if (audio_url.startsWith("http") || audio_url.startsWith("https")) {
                return audio_url;
            } else {
                return "http://media.example" + audio_url;
            }
        } else {
            return "";
        }
    }

    public String getContent() {
        return content;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_praise() {
        return is_praise;
    }
}
