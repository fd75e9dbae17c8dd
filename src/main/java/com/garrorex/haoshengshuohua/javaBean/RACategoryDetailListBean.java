/*
 * Holds one item of a category list: title, image, video and sound paths, browse count, article
 * text, duration, two category ids and an if_free value. The three path getters share one rule.
 * Null or empty gives "", a value starting with http or https is returned as stored, and anything
 * else gets a fixed host prefix. Every other getter returns its field unchanged, and setters store
 * values as given.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class RACategoryDetailListBean {

    private String id;
    private String sound_title;
    private String img_url;
    private String video_url;
    private String sound_url;
    private String browse_volume;
    private String article;
    /**
     * Kept as a String here, unlike the long duration in OnlinesSoundDataBean, so callers must
     * parse it before doing arithmetic.
     */
    private String sound_duration;
    private String category_id;
    private String second_category_id;
    /**
     * Stays 0 for objects built by the empty constructor. The full constructor overwrites it with
     * its argument.
     */
    private int if_free=0;

    /**
     * Assigns each argument in order with no checks. Null arguments are kept, and the path getters
     * later turn them into "".
     */
    public RACategoryDetailListBean(String id, String sound_title, String img_url, String video_url, String sound_url, String browse_volume, String article, String sound_duration, String category_id, String second_category_id, int if_free) {
        this.id = id;
        this.sound_title = sound_title;
        this.img_url = img_url;
        this.video_url = video_url;
        this.sound_url = sound_url;
        this.browse_volume = browse_volume;
        this.article = article;
        this.sound_duration = sound_duration;
        this.category_id = category_id;
        this.second_category_id = second_category_id;
        this.if_free = if_free;
    }

    public RACategoryDetailListBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public String getImg_url() {
        if(!TextUtils.isEmpty(img_url)){
            if(img_url.startsWith("http")||img_url.startsWith("https")){
                return img_url;
            }else {
                return "http://app.example"+img_url;
            }
        }else {
            return "";
        }

    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Same rule as the image path. The result is never null, so callers test for "" to detect a
     * missing video.
     */
    public String getVideo_url() {
        if(!TextUtils.isEmpty(video_url)){
            if(video_url.startsWith("http")||video_url.startsWith("https")){
                return video_url;
            }else {
                return "http://app.example"+ video_url;
            }
        }else {
            return "";
        }

    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Same rule again for the sound path. A relative path gains the prefix, and null or "" both
     * return "".
     */
    public String getSound_url() {
        if(!TextUtils.isEmpty(sound_url)){
            if(sound_url.startsWith("http")||sound_url.startsWith("https")){
                return sound_url;
            }else {
                return "http://app.example"+ sound_url;
            }
        }else {
            return "";
        }
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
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

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSecond_category_id() {
        return second_category_id;
    }

    public void setSecond_category_id(String second_category_id) {
        this.second_category_id = second_category_id;
    }

    public int getIf_free() {
        return if_free;
    }

    public void setIf_free(int if_free) {
        this.if_free = if_free;
    }

    /**
     * Prints the stored raw values, so relative paths appear without the host prefix the getters
     * add.
     */
    @Override
    public String toString() {
        return "RACategoryDetailBean{" +
                "id='" + id + '\'' +
                ", sound_title='" + sound_title + '\'' +
                ", img_url='" + img_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", sound_url='" + sound_url + '\'' +
                ", browse_volume='" + browse_volume + '\'' +
                ", article='" + article + '\'' +
                ", sound_duration='" + sound_duration + '\'' +
                ", category_id='" + category_id + '\'' +
                ", second_category_id='" + second_category_id + '\'' +
                '}';
    }
}
