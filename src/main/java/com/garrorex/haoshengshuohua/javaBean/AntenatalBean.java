/*
 * Holds one antenatal-music item as strings, with plain getters and setters for each field. Only
 * getMp3_url and getImg_url change what they return: null or empty becomes an empty string, and a
 * path without an http prefix gets the app host put in front, so callers receive either "" or a
 * full address.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

//胎教音乐数据
public class AntenatalBean {

    private String id;
    private String title;
    private String content;
    private String mp3_url;
    private String img_url;
    private String in_time;
    private String view_num;
    private String sound_duration;
    private String text1;
    private String text2;

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMp3_url() {
        if (TextUtils.isEmpty(mp3_url)) return "";
        if (!mp3_url.startsWith("http") && !mp3_url.startsWith("https")) {
            return "http://app.example" + mp3_url;
        }
        return mp3_url;
    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    /**
     * Same rule as getMp3_url, applied to the cover image path.
     */
    public String getImg_url() {
        if (TextUtils.isEmpty(img_url)) return "";
        if (!img_url.startsWith("http") && !img_url.startsWith("https")) {
            return "http://app.example" + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
