/*
 * Carries one content item with its media addresses, text, counters and share data, and is
 * Serializable so a whole instance can move through Java serialization. Most getters return the
 * stored value as is. The getters for img_url, img_url2, video_url, sound_url, music_url,
 * leading_url and subtitle_url instead normalise it, turning null or empty into "" and prefixing
 * the app host to any path that does not start with http. Setters store the raw value, so that
 * rule is reapplied on every read.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @title 基础已跳转的的bean
 */

public class BaseLevelBean implements Serializable {
    /**
     * id, is_only and s_id are kept as strings exactly as received; nothing here parses or checks
     * them.
     */
    private String id;
    private String is_only;
    private String s_id;
    private String sound_title;

    /**
     * category is the only int among the identifiers and reads 0 until set.
     */
    private int category;

    private String ming_id;
    private String poet_id;
    private String word_id;

    /**
     * img_url through music_url may hold relative paths; their getters add the host on read, see
     * getImg_url for the rule.
     */
    private String img_url;
    private String img_url2;
    private String video_url;
    private String sound_url;
    private String music_url;
    private String browse_volume;
    private String article;
    private String in_time;
    private String update_time;
    private String sound_duration;
    private String user_id;
    private String belong_user;
    private String leading_url;
    private String sort;
    private String reading_num;

    /**
     * Share fields are returned raw: unlike the media getters, share_url and share_img get no host
     * prefix and may be null.
     */
    private String share_title;
    private String share_cons;
    private String share_url;
    private String share_img;

    /**
     * count and upv are plain ints and read 0 until set.
     */
    private int count;
    private int upv;
    private String subtitle_url;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUpv() {
        return upv;
    }

    public void setUpv(int upv) {
        this.upv = upv;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_only() {
        return is_only;
    }

    public void setIs_only(String is_only) {
        this.is_only = is_only;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getMing_id() {
        return ming_id;
    }

    public void setMing_id(String ming_id) {
        this.ming_id = ming_id;
    }

    public String getPoet_id() {
        return poet_id;
    }

    public void setPoet_id(String poet_id) {
        this.poet_id = poet_id;
    }

    public String getWord_id() {
        return word_id;
    }

    public void setWord_id(String word_id) {
        this.word_id = word_id;
    }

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

    /**
     * Same rule as getImg_url, applied to the second image.
     */
    public String getImg_url2() {
        if (TextUtils.isEmpty(img_url2)) return "";
        if (!img_url2.startsWith("http") && !img_url2.startsWith("https")) {
            return "http://app.example" + img_url2;
        }
        return img_url2;
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }

    /**
     * Video path under the same prefix rule; callers see "" rather than null when no video is
     * stored.
     */
    public String getVideo_url() {
        if (TextUtils.isEmpty(video_url)) return "";
        if (!video_url.startsWith("http") && !video_url.startsWith("https")) {
            return "http://app.example" + video_url;
        }
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getSound_url() {
        if (TextUtils.isEmpty(sound_url)) return "";
        if (!sound_url.startsWith("http") && !sound_url.startsWith("https")) {
            return "http://app.example" + sound_url;
        }
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    /**
     * Music path under the same rule, kept apart from sound_url.
     */
    public String getMusic_url() {
        if (TextUtils.isEmpty(music_url)) return "";
        if (!music_url.startsWith("http") && !music_url.startsWith("https")) {
            return "http://app.example" + music_url;
        }
        return music_url;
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBelong_user() {
        return belong_user;
    }

    public void setBelong_user(String belong_user) {
        this.belong_user = belong_user;
    }

    /**
     * leading_url also gets the host prefix, unlike share_url further down.
     */
    public String getLeading_url() {
        if (TextUtils.isEmpty(leading_url)) return "";
        if (!leading_url.startsWith("http") && !leading_url.startsWith("https")) {
            return "http://app.example" + leading_url;
        }
        return leading_url;
    }

    public void setLeading_url(String leading_url) {
        this.leading_url = leading_url;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * subtitle_url is declared apart from the other media fields but follows the same empty and
     * prefix rule.
     */
    public String getSubtitle_url() {
        if (TextUtils.isEmpty(subtitle_url)) return "";
        if (!subtitle_url.startsWith("http") && !subtitle_url.startsWith("https")) {
            return "http://app.example" + subtitle_url;
        }
        return subtitle_url;
    }

    public void setSubtitle_url(String subtitle_url) {
        this.subtitle_url = subtitle_url;
    }

    public String getReading_num() {
        return reading_num;
    }

    public void setReading_num(String reading_num) {
        this.reading_num = reading_num;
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

    /**
     * Returned without the host prefix, so a relative value reaches the caller as stored.
     */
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
}
