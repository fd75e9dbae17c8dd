/*
 * Song and lyrics entity whose three link getters, for image, audio and lyric file, share one
 * rule: null or empty gives an empty string, a value starting with http is returned unchanged, and
 * anything else gets the fixed media host prepended. Stored fields are never rewritten, and
 * lrc_text, name and duration are returned as set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

/**
 * @ClassName: LipBean
 * @Description: 歌曲歌词实体类
 */
public class LipBean {
    private String id;
    private String name;
    private String img_url;
    private String sound_url;
    private String sound_duration;
    private String lyric_url;
    /**
     * Lyric text held inline, separate from lyric_url; nothing here fills one from the other.
     */
    private String lrc_text;

    public String getLrc_text() {
        return lrc_text;
    }

    public void setLrc_text(String lrc_text) {
        this.lrc_text = lrc_text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
     * Never returns null; an unset audio link yields an empty string.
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

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    /**
     * For example, a stored /lrc/1.lrc returns the media host followed by /lrc/1.lrc, while a full
     * https link is returned as is.
     */
    public String getLyric_url() {
        if (!TextUtils.isEmpty(lyric_url)){
            if (lyric_url.startsWith("http") || lyric_url.startsWith("https")){
                return lyric_url;
            }else {
                return "http://media-server.example"+lyric_url;
            }
        }
        return "";
    }

    public void setLyric_url(String lyric_url) {
        this.lyric_url = lyric_url;
    }
}
