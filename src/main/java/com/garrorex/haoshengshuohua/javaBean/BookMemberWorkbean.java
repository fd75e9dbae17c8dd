/*
 * Describes one member's recorded work: identity and author fields, share text and links, a sound
 * path, counters for praise, rewards and comments, and a local playing flag, all
 * Java-serializable. Only getSound_url and getPhoto_url transform data, turning relative paths
 * into full addresses with the media host and returning "" for null or empty. Every other getter
 * returns its stored value unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class BookMemberWorkbean implements Serializable{
    private String id;
    private String user_id;
    private String share_title;
    private String share_cons;
    private String share_url;
    private String share_img;
    /**
     * Starts false on each new instance, and its accessors use the isPlaying/setPlaying naming
     * rather than the field name; because it is not transient, it is included when the object is
     * serialized.
     */
    private boolean isPlaying = false;


    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getRanking_top() {
        return ranking_top;
    }

    public void setRanking_top(int ranking_top) {
        this.ranking_top = ranking_top;
    }

    /**
     * Declared after its accessors, which Java allows since field order does not affect access; it
     * defaults to 0 when unset.
     */
    private int ranking_top;
    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_cons(String share_cons) {
        this.share_cons = share_cons;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_cons() {
        return share_cons;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    private String sound_url;
    private String courseware_id;
    private String in_time;
    private String update_time;
    private String sound_duration;
    private String browse_volume;
    /**
     * The int counters for praise, rewards and comments default to 0 when unset, while
     * browse_volume and sound_duration are kept as strings and are never parsed here.
     */
    private int praise_num;
    private int reward_num;
    private int comments_num;
    private String nickname;
    private String photo_url;
    /**
     * is_praise and is_vip are plain ints that default to 0; this class interprets none of their
     * values.
     */
    private int is_praise;
    private int is_vip;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public int getComments_num() {
        return comments_num;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Null or empty yields "", and a value beginning with "http" is returned as is. Anything else
     * is appended to the media host, so "/s/7.mp3" becomes the host followed directly by
     * "/s/7.mp3"; the stored field itself is never modified.
     */
    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)){
            if (sound_url.startsWith("http") || sound_url.startsWith("https")){
                return sound_url;
            }else {
                return "http://media.example"+sound_url;
            }
        }
        else {
            return "";
        }

    }

    public String getCourseware_id() {
        return courseware_id;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Same resolution as getSound_url, applied to the avatar path; setPhoto_url stores whatever it
     * is given, so the prefixing is repeated on every read.
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http") || photo_url.startsWith("https")){
                return photo_url;
            }else {
                return "http://media.example"+photo_url;
            }
        }
        else {
            return "";
        }
    }
}
