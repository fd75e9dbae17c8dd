/*
 * Holds one entry of a JSON list, mapped by Gson through the @SerializedName key on each field,
 * plus a local isChecked flag for selection state that no JSON key names. Every mapped value is
 * kept as delivered: numbers and flags arrive as strings, and the two media links are typed Object
 * so any JSON shape fits. Callers read and write fields only through plain accessors, which do no
 * conversion or URL resolution.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.google.gson.annotations.SerializedName;

public class JieDanReleaseListBean {

    @SerializedName("id")
    private String id;
    @SerializedName("sound_title")
    private String sound_title;
    /**
     * Typed Object, so Gson keeps whatever the JSON holds: a string stays a String, null stays
     * null, and an object or array becomes a map or list, so callers must check the type before
     * use.
     */
    @SerializedName("img_url")
    private Object img_url;
    @SerializedName("video_url")
    private Object video_url;
    @SerializedName("sound_url")
    private String sound_url;
    /**
     * Kept as a string, so callers that need a count must parse it and handle null or non-numeric
     * text themselves.
     */
    @SerializedName("browse_volume")
    private String browse_volume;
    @SerializedName("article")
    private String article;
    @SerializedName("sound_duration")
    private String sound_duration;
    @SerializedName("category_id")
    private String category_id;
    @SerializedName("second_category_id")
    private String second_category_id;
    /**
     * The free or paid marker is kept as raw text with no mapping to a boolean, so comparisons
     * must match the server's exact string.
     */
    @SerializedName("if_free")
    private String if_free;
    @SerializedName("category_1")
    private String category_1;
    @SerializedName("category_2")
    private String category_2;
    @SerializedName("category_3")
    private String category_3;

    private boolean isChecked = false;

    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { isChecked = checked; }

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

    public Object getImg_url() {
        return img_url;
    }

    public void setImg_url(Object img_url) {
        this.img_url = img_url;
    }

    public Object getVideo_url() {
        return video_url;
    }

    public void setVideo_url(Object video_url) {
        this.video_url = video_url;
    }

    public String getSound_url() {
        return sound_url;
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

    public String getIf_free() {
        return if_free;
    }

    public void setIf_free(String if_free) {
        this.if_free = if_free;
    }

    public String getCategory_1() {
        return category_1;
    }

    public void setCategory_1(String category_1) {
        this.category_1 = category_1;
    }

    public String getCategory_2() {
        return category_2;
    }

    public void setCategory_2(String category_2) {
        this.category_2 = category_2;
    }

    public String getCategory_3() {
        return category_3;
    }

    public void setCategory_3(String category_3) {
        this.category_3 = category_3;
    }

    /**
     * Renders every field for logging; string fields are wrapped in single quotes while the two
     * Object links are printed bare, and any unset field prints as null.
     */
    @Override
    public String toString() {
        return "JieDanReleaseListBean{" +
                "id='" + id + '\'' +
                ", sound_title='" + sound_title + '\'' +
                ", img_url=" + img_url +
                ", video_url=" + video_url +
                ", sound_url='" + sound_url + '\'' +
                ", browse_volume='" + browse_volume + '\'' +
                ", article='" + article + '\'' +
                ", sound_duration='" + sound_duration + '\'' +
                ", category_id='" + category_id + '\'' +
                ", second_category_id='" + second_category_id + '\'' +
                ", if_free='" + if_free + '\'' +
                ", category_1='" + category_1 + '\'' +
                ", category_2='" + category_2 + '\'' +
                ", category_3='" + category_3 + '\'' +
                '}';
    }
}
