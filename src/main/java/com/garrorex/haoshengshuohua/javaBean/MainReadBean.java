/*
 * Holds one reading item whose title, category and duration are kept as raw strings, while the
 * image and audio getters resolve their links on read without changing the stored fields.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class MainReadBean {
    private String id;
    private String sound_title;
    private String img_url;
    private String sound_url;
    private String sound_duration;
    private String category;

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Null or empty gives an empty string, and a value starting with http is returned unchanged;
     * otherwise the fixed media host is prepended, so /img/c.jpg becomes the host plus /img/c.jpg.
     */
    public String getImg_url() {
        if (!TextUtils.isEmpty(img_url)){
            if (img_url.startsWith("http") || img_url.startsWith("https")){
                return img_url;
            }else {
                return "http://media-server.example"+img_url;
            }
        }
        return "";
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Same rule as the image getter, applied to the audio link.
     */
    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)){
            if (sound_url.startsWith("http") || sound_url.startsWith("https")){
                return sound_url;
            }else {
                return "http://media-server.example"+sound_url;
            }
        }
        return "";
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    /**
     * Raw string as set; it is not parsed into a number here.
     */
    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }
}
