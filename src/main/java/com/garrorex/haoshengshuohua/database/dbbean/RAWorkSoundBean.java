/*
 * Holds one work's audio record together with its detection result and a playing flag for the UI.
 * It is filled either through the long constructor or through setters after the no-argument
 * constructor. Most getters return the stored value unchanged. The sound and photo URL getters
 * prepend a fixed host to relative paths, and the detection image getter passes its value through
 * UrlUtil.getFullPath. Setters always store the raw value, so a value read back can differ from
 * the one set.
 */
package com.garrorex.haoshengshuohua.database.dbbean;

import android.text.TextUtils;

import com.garrorex.haoshengshuohua.constant.UrlUtil;

/**
 * 声律检测作品音频Bean类
 */
public class RAWorkSoundBean {
    private String id;
    private String user_id;
    private String sound_url;
    private String sound_id;
    private String update_time;
    private String music_type;
    /**
     * The only duration kept as a number; video_duration and timelong are strings, so they cannot
     * be compared with it directly.
     */
    private long sound_duration;
    private String browse_volume;
    private String praise_num;
    private String upv;
    private String in_time;
    private String video_url;
    private String video_duration;
    private String video_photo;
    private String photo_url;
    private String nickname;
    private String timelong;

    //声律检测结果
    /**
     * 声音切分图
     */
    private String detection_image;

    /**
     * Stays 0 until setDetection_level is called.
     */
    private int detection_level;

    //标记是否在播放
    private boolean isPlaying = false;

    /**
     * Sets every field except detection_image and detection_level, which keep their defaults of
     * null and 0.
     */
    public RAWorkSoundBean(String id, String user_id, String sound_url, String sound_id
            , String update_time
            , String music_type
            , long sound_duration
            , String browse_volume
            , String praise_num
            , String upv
            , String in_time
            , String video_url
            , String video_duration
            , String video_photo
            , String photo_url
            , String nickname
            , String timelong
            , boolean isPlaying) {
        this.id = id;
        this.user_id = user_id;
        this.sound_url = sound_url;
        this.sound_id = sound_id;
        this.update_time = update_time;
        this.music_type = music_type;
        this.sound_duration = sound_duration;
        this.browse_volume = browse_volume;
        this.praise_num = praise_num;
        this.upv = upv;
        this.in_time = in_time;
        this.video_url = video_url;
        this.video_duration = video_duration;
        this.video_photo = video_photo;
        this.photo_url = photo_url;
        this.nickname = nickname;
        this.timelong = timelong;

        this.isPlaying = isPlaying;
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for callers that fill the bean
     * through setters.
     */
    public RAWorkSoundBean() {
    }

    public int getDetection_level() {
        return detection_level;
    }

    public void setDetection_level(int detection_level) {
        this.detection_level = detection_level;
    }

    /**
     * Returns the stored path transformed by UrlUtil.getFullPath, while the setter and toString
     * use the raw stored value.
     */
    public String getDetection_image() {
        return UrlUtil.getFullPath(detection_image);
    }

    public void setDetection_image(String detection_image) {
        this.detection_image = detection_image;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Only this setter and the long constructor change the flag, and toString leaves it out.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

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

    /**
     * Null or empty values are returned unchanged. A value starting with http, which also covers
     * every https value, is returned as is. Anything else is treated as a relative path and gets
     * the fixed host prefixed, e.g. "/a/b.mp3" becomes host + "/a/b.mp3", with no slash added or
     * removed.
     */
    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)) {
            if (sound_url.startsWith("http") || sound_url.startsWith("https")) {
                return sound_url;
            } else {
                return "http://app.media-host.example" + sound_url;
            }
        } else {
            return sound_url;
        }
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getMusic_type() {
        return music_type;
    }

    public void setMusic_type(String music_type) {
        this.music_type = music_type;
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

    public String getUpv() {
        return upv;
    }

    public void setUpv(String upv) {
        this.upv = upv;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getVideo_photo() {
        return video_photo;
    }

    public void setVideo_photo(String video_photo) {
        this.video_photo = video_photo;
    }

    public String getPhoto_url() {
        // Same rule as getSound_url: empty stays as is, http-prefixed values pass through, and
        // other paths get the same host prefix.
        if (!TextUtils.isEmpty(photo_url)) {
            if (photo_url.startsWith("http") || photo_url.startsWith("https")) {
                return photo_url;
            } else {
                return "http://app.media-host.example" + photo_url;
            }
        } else {
            return photo_url;
        }
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    /**
     * Prints the raw stored URLs rather than the host-prefixed ones the getters return, and omits
     * detection_image, detection_level and the playing flag.
     */
    @Override
    public String toString() {
        return "RAWorkSoundBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sound_url='" + sound_url + '\'' +
                ", sound_id='" + sound_id + '\'' +
                ", update_time='" + update_time + '\'' +
                ", music_type='" + music_type + '\'' +
                ", sound_duration=" + sound_duration +
                ", browse_volume='" + browse_volume + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", upv='" + upv + '\'' +
                ", in_time='" + in_time + '\'' +
                ", video_url='" + video_url + '\'' +
                ", video_duration='" + video_duration + '\'' +
                ", video_photo='" + video_photo + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", nickname='" + nickname + '\'' +
                ", timelong='" + timelong + '\'' +
                '}';
    }
}
