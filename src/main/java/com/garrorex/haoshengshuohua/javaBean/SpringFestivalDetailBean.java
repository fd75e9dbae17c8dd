/*
 * Maps one entry of a JSON response to fields for a sound, its author, praise counts, ranking and
 * share text, using Gson annotations on most fields. Each @SerializedName names the JSON key that
 * a field is read from and written to; here every key equals the field name. Getters return values
 * exactly as parsed, with no URL prefixing. sound_url, photo_url and share_img therefore come back
 * in whatever form the JSON held.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.google.gson.annotations.SerializedName;

public class SpringFestivalDetailBean {
    private String sound_duration;

    public int getHave_praise_num() {
        return have_praise_num;
    }

    public void setHave_praise_num(int have_praise_num) {
        this.have_praise_num = have_praise_num;
    }

    /**
     * This is a primitive int, so if the JSON lacks the key Gson leaves it at 0, and missing and
     * zero look the same.
     */
    private int have_praise_num;
    /**
     * The annotation fixes the key regardless of any naming policy set on Gson. Renaming the Java
     * field therefore still parses the same key.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("sound_url")
    private String sound_url;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("photo_url")
    private String photo_url;
    @SerializedName("is_vip")
    private int is_vip;
    @SerializedName("sound_title")
    private String sound_title;
    @SerializedName("praise_num")
    private int praise_num;
    @SerializedName("sound_id")
    private String sound_id;
    @SerializedName("article")
    private String article;

    @SerializedName("user_id")
    private String user_id;
    /**
     * category_1 and ranking_top are kept as Strings, so no range or format check is applied to
     * them.
     */
    @SerializedName("category_1")
    private String category_1;
    @SerializedName("share_cons")
    private String share_cons;
    @SerializedName("share_url")
    private String share_url;
    @SerializedName("share_img")
    private String share_img;
    @SerializedName("ranking_top")
    private String ranking_top;
    @SerializedName("share_title")
    private String share_title;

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

    /**
     * Returned raw, unlike the prefixing getSound_url in Sound and SoundInfo, so a relative path
     * here stays relative.
     */
    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public String getSound_id() {
        return sound_id;
    }

    public void setSound_id(String sound_id) {
        this.sound_id = sound_id;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCategory_1() {
        return category_1;
    }

    public void setCategory_1(String category_1) {
        this.category_1 = category_1;
    }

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

    public String getRanking_top() {
        return ranking_top;
    }

    public void setRanking_top(String ranking_top) {
        this.ranking_top = ranking_top;
    }
}
