/*
 * A data holder for one online track, exposed to the executors and to music code through getters
 * and setters. Most getters return the stored value unchanged. The sample URL and image URL
 * instead pass the raw stored path through UrlUtil.getFullPath on every read. The id is stored as
 * text and the executors parse it to a long. The duration is read by them as seconds and scaled to
 * milliseconds.
 */
package com.garrorex.haoshengshuohua.music.model;

import com.garrorex.haoshengshuohua.constant.UrlUtil;

public class MusicModel {
    private String sound_title;
    private String nickname;
    private int is_sound;
    private int is_down;
    private int is_vip;
    private boolean isDownload;
    /**
     * Both executors multiply this by 1000 to get milliseconds.
     */
    private long sound_duration;

    /**
     * Kept as a String; callers run Long.parseLong on it, so it must hold digits.
     */
    private String id;
    private String sample_title;
    private String sample_url;
    private String image_url;
    private String number;
    private String title;
    private String sound_url;

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_sound() {
        return is_sound;
    }

    public void setIs_sound(int is_sound) {
        this.is_sound = is_sound;
    }

    public int getIs_down() {
        return is_down;
    }

    public void setIs_down(int is_down) {
        this.is_down = is_down;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public long getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(long sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSample_title() {
        return sample_title;
    }

    public void setSample_title(String sample_title) {
        this.sample_title = sample_title;
    }

    /**
     * Expands the stored path on each read, so the setter and getter do not round-trip the same
     * string.
     */
    public String getSample_url() {
        return UrlUtil.getFullPath(sample_url);
    }

    public void setSample_url(String sample_url) {
        this.sample_url = sample_url;
    }

    /**
     * Expanded the same way as the sample URL; the field itself keeps the raw value.
     */
    public String getImage_url() {
        return UrlUtil.getFullPath(image_url);
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike the sample URL, this is returned without going through UrlUtil.
     */
    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }
}
