/*
 * Describes one stored sound: its ids, owner, music type, duration, times, share image and two
 * paths. getSound_url and getShare normalise their paths. They return an empty string for null or
 * empty, the value itself when it starts with http, and otherwise the value appended to the media
 * host. All other getters return fields as set, and the class is not Serializable.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class SoundInfo {

    private String music_type;
    private String id;

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    private String share_img;
    private String user_id;
    private String sound_id;
    private String sound_url;
    private String in_time;
    /**
     * Typed as Object, so any value set is returned as the same object, and callers must cast it.
     */
    private Object update_time;
    private String share;
    private String sound_duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSound_url() {
        // Example: a stored /s/1.mp3 comes back as the media host followed by /s/1.mp3, while an
        // https link is returned unchanged.
        if (!TextUtils.isEmpty(sound_url)) {
            if (sound_url.startsWith("http") || sound_url.startsWith("https")) {
                return sound_url;
            } else {
                return "http://media.voiceshare.example" + sound_url;
            }
        }
        return "";
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getSound_id() {
        return sound_id;
    }

    public void setSound_id(String sound_id) {
        this.sound_id = sound_id;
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

    /**
     * share_img above is returned raw, while share goes through the same prefixing rule as
     * getSound_url.
     */
    public String getShare() {
        if (!TextUtils.isEmpty(share)) {
            if (share.startsWith("http") || share.startsWith("https")) {
                return share;
            } else {
                return "http://media.voiceshare.example" + share;
            }
        }
        return "";
    }

    public void setShare(String share) {
        this.share = share;
    }
}
