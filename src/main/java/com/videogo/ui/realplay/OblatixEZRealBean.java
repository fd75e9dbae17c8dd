/*
 * Holds one record that Gson parses from JSON. Gson matches each annotated field to the key named
 * in its @SerializedName, and matches fengmian, which has no annotation, by its field name under
 * Gson's default naming. Nothing is checked, so any key missing from the JSON leaves its field
 * null, lists included. The bean and both nested types implement Serializable, which Java
 * serialization of the bean needs for any non-empty list of them.
 */
package com.videogo.ui.realplay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OblatixEZRealBean implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("video_path")
    private String video_path;
    /**
     * Boxed Integer, so an absent key leaves it null, and unboxing it into an int without a null
     * check throws NullPointerException.
     */
    @SerializedName("is_bianji")
    private Integer is_bianji;
    /**
     * Without an annotation, this field's JSON key follows any naming policy set on the Gson
     * instance, while the annotated keys stay fixed.
     */
    private String fengmian;
    @SerializedName("yinpin_path")
    private List<YinpinPathDTO> yinpin_path;
    @SerializedName("image_url")
    private List<ImageUrlDTO> image_url;
    @SerializedName("guanggao_list")
    private List<GuanggaoBean> guanggao_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<YinpinPathDTO> getYinpin_path() {
        return yinpin_path;
    }

    public void setYinpin_path(List<YinpinPathDTO> yinpin_path) {
        this.yinpin_path = yinpin_path;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<ImageUrlDTO> getImage_url() {
        return image_url;
    }

    public void setImage_url(List<ImageUrlDTO> image_url) {
        this.image_url = image_url;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public Integer getIs_bianji() {
        return is_bianji;
    }

    public void setIs_bianji(Integer is_bianji) {
        this.is_bianji = is_bianji;
    }

    public List<GuanggaoBean> getGuanggao_list() {
        return guanggao_list;
    }

    public void setGuanggao_list(List<GuanggaoBean> guanggao_list) {
        this.guanggao_list = guanggao_list;
    }

    public String getFengmian() {
        return fengmian;
    }

    public void setFengmian(String fengmian) {
        this.fengmian = fengmian;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, and neither nested type overrides toString, so
        // each element shows only as its class name and hash code.
        return "OblatixEZRealBean{" +
                "id='" + id + '\'' +
                ", yinpin_path=" + yinpin_path +
                ", user_id='" + user_id + '\'' +
                ", image_url=" + image_url +
                ", video_path='" + video_path + '\'' +
                ", fengmian='" + fengmian + '\'' +
                ", is_bianji=" + is_bianji +
                ", guanggao_list=" + guanggao_list +
                '}';
    }

    public static class YinpinPathDTO implements Serializable {

        /**
         * Kept as the String the JSON gives, so any arithmetic on it must parse it first.
         */
        @SerializedName("sound_time")
        private String sound_time;
        @SerializedName("sound_url")
        private String sound_url;
        @SerializedName("playing")
        private Boolean playing;// 默认为null
        /**
         * Returns the raw Boolean, so test it with Boolean.TRUE.equals(getPlaying()) rather than
         * unboxing, which throws while it is still null.
         */
        public Boolean getPlaying() {
            return playing;
        }

        public void setPlaying(Boolean playing) {
            this.playing = playing;
        }
        public String getSound_time() {
            return sound_time;
        }

        public void setSound_time(String sound_time) {
            this.sound_time = sound_time;
        }

        public String getSound_url() {
            return sound_url;
        }

        public void setSound_url(String sound_url) {
            this.sound_url = sound_url;
        }
    }

    /**
     * One image entry. OblatixImgListAdapter loads photo_url into each row.
     */
    public static class ImageUrlDTO implements Serializable {

        @SerializedName("photo_url")
        private String photo_url;
        @SerializedName("playing")
        private Boolean playing;// 默认为null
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
