/*
 * Holds one work record: sound and image paths, counts, author name and photo, share texts,
 * duration, detection results and several int values. Setters store raw values. The getters for
 * the detection image, sound, image and author photo run the stored value through
 * UrlUtil.getFullPath on each call, so the field keeps exactly what was set. All other getters
 * return their field unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.garrorex.haoshengshuohua.constant.UrlUtil;

public class RAWrokInfoBean {

    /**
     * Plain int, 0 until set.
     */
    private int category_1;

    private String c_content;

    public String getC_content() {
        return c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

    public int getDetection_level() {
        return detection_level;
    }

    public void setDetection_level(int detection_level) {
        this.detection_level = detection_level;
    }


    /**
     * Defaults to 0 when no value was set, so an unset level and a level of 0 look the same to
     * callers.
     */
    private int detection_level;

    /**
     * Converted on every call rather than once when set, so reading back may not give the same
     * string that was passed to the setter.
     */
    public String getDetection_image() {
        return UrlUtil.getFullPath(detection_image);
    }

    public void setDetection_image(String detection_image) {
        this.detection_image = detection_image;
    }

    private String detection_image;//检测结果的图片

    private  String id;//作品的ID
    private String sound_url;
    private String sound_id;
    private String browse_volume;
    private String praise_num;
    private String in_time;
    private String sound_title;
    private String ming_id;
    private String img_url;
    private String nickname;
    private String photo_url;
    private String timelong;
    private String share;
    private String share_img;
    private String share_title;
    private String share_cons;
    private String user_id;
    /**
     * Kept as a long here, while RACategoryDetailListBean keeps its duration as a String.
     */
    private long sound_duration;
    private String article;
    /**
     * Like is_zhong and zhong_val below, an int that reads 0 until a setter runs.
     */
    private int is_vip;//是否是vip
    private int is_zhong;
    private int zhong_val;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The stored path is converted on each read. Changing the setter to convert as well would
     * apply UrlUtil.getFullPath twice to the same value.
     */
    public String getSound_url() {
        return UrlUtil.getFullPath(sound_url);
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

    public long getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(long sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public int getCategory_1() {
        return category_1;
    }

    public void setCategory_1(int category_1) {
        this.category_1 = category_1;
    }

    public String getMing_id() {
        return ming_id;
    }

    public void setMing_id(String ming_id) {
        this.ming_id = ming_id;
    }

    public String getImg_url() {
        // Same on-read conversion as the sound path, applied to the cover image.
        return UrlUtil.getFullPath(img_url);
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto_url() {
        // The author photo goes through the same helper, so all four path getters format their
        // results the same way.
        return UrlUtil.getFullPath(photo_url);
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_zhong() {
        return is_zhong;
    }

    public void setIs_zhong(int is_zhong) {
        this.is_zhong = is_zhong;
    }

    public int getZhong_val() {
        return zhong_val;
    }

    public void setZhong_val(int zhong_val) {
        this.zhong_val = zhong_val;
    }
}
