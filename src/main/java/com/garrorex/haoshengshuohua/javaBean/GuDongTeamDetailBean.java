/*
 * Carries one detail record parsed from JSON by Gson key names. It holds profile text and contact
 * fields, sound and video URLs, a level, four Integer flags and a list of ImageUrlDTO entries.
 * Only getPhoto_url post-processes its value, by passing it through UrlUtil.getFullPath; every
 * other getter returns its field exactly as stored. The class and its nested DTO implement
 * Serializable, so the record and its image list can travel together through Java serialization.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.google.gson.annotations.SerializedName;
import com.garrorex.haoshengshuohua.constant.UrlUtil;

import java.io.Serializable;
import java.util.List;

public class GuDongTeamDetailBean implements Serializable {
    @SerializedName("syjz_id")
    private String syjz_id;
    /**
     * This is a primitive int, so a missing level key gives 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("level")
    private int level;
    @SerializedName("photo_url")
    private String photo_url;
    @SerializedName("content")
    private String content;
    /**
     * getSound_url returns this raw, with no path resolution, unlike photo_url.
     */
    @SerializedName("sound_url")
    private String sound_url;
    @SerializedName("username")
    private String username;
    @SerializedName("wechat")
    private String wechat;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("wechat_card")
    private String wechat_card;
    /**
     * Kept as a String in whatever format the server sends; nothing here parses it.
     */
    @SerializedName("sound_time")
    private String sound_time;
    @SerializedName("sex")
    private String sex;
    @SerializedName("video_url")
    private String video_url;
    @SerializedName("shipin_fengmian")
    private String shipin_fengmian;
    /**
     * The is_* flags are boxed Integer. A missing key leaves null, so unboxing to compare with 1
     * throws NullPointerException; compare with equals or check for null first.
     */
    @SerializedName("is_jiaolian")
    private Integer is_jiaolian;
    @SerializedName("is_jiaoguan")
    private Integer is_jiaoguan;
    @SerializedName("is_edit")
    private Integer is_edit;
    @SerializedName("is_gudong")
    private Integer is_gudong;
    /**
     * This list is null when the key is absent. Each element's photo_url is returned raw, without
     * the UrlUtil resolution used by the outer getPhoto_url.
     */
    @SerializedName("image_url")
    private List<ImageUrlDTO> image_url;

    public String getSyjz_id() {
        return syjz_id;
    }

    public void setSyjz_id(String syjz_id) {
        this.syjz_id = syjz_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Resolves the stored value through UrlUtil.getFullPath on every call. The field itself keeps
     * the original string, which is what toString prints.
     */
    public String getPhoto_url() {
        return UrlUtil.getFullPath(photo_url);
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<ImageUrlDTO> getImage_url() {
        return image_url;
    }

    public void setImage_url(List<ImageUrlDTO> image_url) {
        this.image_url = image_url;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat_card() {
        return wechat_card;
    }

    public void setWechat_card(String wechat_card) {
        this.wechat_card = wechat_card;
    }

    public String getSound_time() {
        return sound_time;
    }

    public void setSound_time(String sound_time) {
        this.sound_time = sound_time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getShipin_fengmian() {
        return shipin_fengmian;
    }

    public void setShipin_fengmian(String shipin_fengmian) {
        this.shipin_fengmian = shipin_fengmian;
    }

    public Integer getIs_jiaolian() {
        return is_jiaolian;
    }

    public void setIs_jiaolian(Integer is_jiaolian) {
        this.is_jiaolian = is_jiaolian;
    }

    public Integer getIs_jiaoguan() {
        return is_jiaoguan;
    }

    public void setIs_jiaoguan(Integer is_jiaoguan) {
        this.is_jiaoguan = is_jiaoguan;
    }

    public Integer getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(Integer is_edit) {
        this.is_edit = is_edit;
    }

    public Integer getIs_gudong() {
        return is_gudong;
    }

    public void setIs_gudong(Integer is_gudong) {
        this.is_gudong = is_gudong;
    }

    /**
     * Prints the raw photo_url rather than the resolved one, and shows level in quotes even though
     * it is an int.
     */
    @Override
    public String toString() {
        return "GuDongTeamDetailBean{" +
                "syjz_id='" + syjz_id + '\'' +
                ", level='" + level + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", content='" + content + '\'' +
                ", sound_url='" + sound_url + '\'' +
                ", username='" + username + '\'' +
                ", image_url=" + image_url +
                ", wechat='" + wechat + '\'' +
                ", mobile='" + mobile + '\'' +
                ", wechat_card='" + wechat_card + '\'' +
                ", sound_time='" + sound_time + '\'' +
                ", sex='" + sex + '\'' +
                ", video_url='" + video_url + '\'' +
                ", shipin_fengmian='" + shipin_fengmian + '\'' +
                ", is_jiaolian=" + is_jiaolian +
                ", is_jiaoguan=" + is_jiaoguan +
                ", is_edit=" + is_edit +
                ", is_gudong=" + is_gudong +
                '}';
    }

    /**
     * One picture entry in image_url. playing is a boxed Boolean that stays null until set or
     * sent, so Boolean.TRUE.equals(getPlaying()) avoids unboxing a null.
     */
    public static class ImageUrlDTO implements Serializable {
        @SerializedName("photo_url")
        private String photo_url;
        @SerializedName("playing")
        private Boolean playing;

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public Boolean getPlaying() {
            return playing;
        }

        public void setPlaying(Boolean playing) {
            this.playing = playing;
        }
    }
}
