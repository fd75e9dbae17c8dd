/*
 * Holds one sound comment record: ids of the sound and of both users, comment type, nickname,
 * media and photo URLs, price and coupon text, a pause flag, and start and end times. It
 * implements Serializable, so a whole record can be passed or stored as one object, and every
 * field is a String, long or boolean. Three URL getters and two time getters compute their result
 * on read, so a value read back can differ from the value that was set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class Comment implements Serializable {

    /**
     * Both time fields hold the raw value given to their setters; only the getters scale it by
     * 1000.
     */
    private long start_time;
    private long end_time;
    private String id;
    private String user_id;
    private String member_sound_id;
    private String comment_user_id;
    private String comment_type;
    private String nickname;
    private String sound_url;
    private String sound_duration;
    private String browse_volume;
    private String sound_title;
    private String img_url;
    private String user_photo_url;
    private String comment_user_photo_url;
    private String couponsInfo;
    private String price;
    /**
     * Reads false until setPause is called, so a freshly built record counts as not paused.
     */
    private boolean isPause;
    private String im_accid;


    public String getIm_accid() {
        return im_accid;
    }

    public void setIm_accid(String im_accid) {
        this.im_accid = im_accid;
    }

    /**
     * Returns the stored value times 1000, so a start_time set to 90 reads back as 90000. Passing
     * this result back into setStart_time scales it again, so copy records with the raw value, not
     * the getter.
     */
    public long getStart_time() {
        return start_time*1000;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * Scaled the same way as getStart_time, so 120 set gives 120000 read. Both getters return the
     * same units and can be compared or subtracted directly.
     */
    public long getEnd_time() {
        return end_time*1000;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public String getCouponsInfo() {
        return couponsInfo;
    }

    public void setCouponsInfo(String couponsInfo) {
        this.couponsInfo = couponsInfo;
    }
    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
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

    public String getMember_sound_id() {
        return member_sound_id;
    }

    public void setMember_sound_id(String member_sound_id) {
        this.member_sound_id = member_sound_id;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSound_url() {
        String sound_url0="";
        if(!TextUtils.isEmpty(sound_url)){
            if(sound_url.startsWith("http")||sound_url.startsWith("https")){
                sound_url0=sound_url;
            }else{
                sound_url0 = "http://files.example" + sound_url;
            }
        }
        return sound_url0;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public String getImg_url() {
        String img_url0="";
        if(!TextUtils.isEmpty(img_url)){
            if(img_url.startsWith("http")||img_url.startsWith("https")){
                img_url0=img_url;
            }else{
                img_url0 = "http://files.example" + img_url;
            }
        }
        return img_url0;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Uses the same resolving rule. User and commenter photos are resolved independently, so one
     * can be "" while the other is absolute.
     */
    public String getUser_photo_url() {
        String user_photo_url0="";
        if(!TextUtils.isEmpty(user_photo_url)){
            if(user_photo_url.startsWith("http")||user_photo_url.startsWith("https")){
                user_photo_url0=user_photo_url;
            }else{
                user_photo_url0 = "http://files.example" + user_photo_url;
            }
        }
        return user_photo_url0;
    }

    public void setUser_photo_url(String user_photo_url) {
        this.user_photo_url = user_photo_url;
    }

    public String getComment_user_photo_url() {
        String comment_user_photo_url0="";
        if(!TextUtils.isEmpty(comment_user_photo_url)){
            if(comment_user_photo_url.startsWith("http")||comment_user_photo_url.startsWith("https")){
                comment_user_photo_url0=comment_user_photo_url;
            }else{
                comment_user_photo_url0 = "http://files.example" + comment_user_photo_url;
            }
        }
        return comment_user_photo_url0;
    }

    public void setComment_user_photo_url(String comment_user_photo_url) {
        this.comment_user_photo_url = comment_user_photo_url;
    }
}
