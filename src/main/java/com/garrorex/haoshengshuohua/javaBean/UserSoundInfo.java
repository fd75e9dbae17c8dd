/*
 * Holds one sound item's fields with plain getters and setters, and turns four of them into
 * absolute URLs on read. The share, sound, image and photo getters all apply the same rule. A null
 * or empty value becomes an empty string. A value starting with http is returned as stored.
 * Anything else gets a fixed host prepended. Setters store raw values and do no normalising.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class UserSoundInfo {

    private String id;
    private String user_id;
    private String sound_url;
    private String sound_id;
    private String img_url;
    private String in_time;
    private String photo_url;
    /**
     * Kept as Object rather than String, so callers must check its runtime type before using it.
     */
    private Object update_time;
    private String music_type;
    private String sound_duration;
    private String browse_volume;
    private String sound_title;
    private String article;
    private String nickname;
    private String share;
    private String share_title;
    private String share_img;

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

    public String getShare() {
        // Null and empty both fall through to the final return, so callers get "" rather than null
        // and can test the result with isEmpty.
        if (!TextUtils.isEmpty(share)){
            // A stored https value also passes the http prefix test, so either scheme is returned
            // unchanged.
            if (share.startsWith("http")||share.startsWith("https")){
                return share;
            }else {
                return "http://app.audioshare.example"+share;
            }
        }
        return "";
    }

    /**
     * Stores the raw value and leaves prefixing to the getter, so repeated reads never stack the
     * host twice.
     */
    public void setShare(String share) {
        this.share = share;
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

    public String getSound_url() {
        // Same rule as getShare: null or empty gives "", a value starting with http is returned as
        // stored, and a relative path gets the host prefix.
        if (!TextUtils.isEmpty(sound_url)){
            if (sound_url.startsWith("http")||sound_url.startsWith("https")){
                return sound_url;
            }else {
                return "http://app.audioshare.example"+sound_url;
            }
        }
        return "";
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

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public Object getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
    }

    public String getMusic_type() {
        return music_type;
    }

    public void setMusic_type(String music_type) {
        this.music_type = music_type;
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
        // Same normalising as getShare; an absolute image address passes through unchanged.
        if (!TextUtils.isEmpty(img_url)){
            if (img_url.startsWith("http")||img_url.startsWith("https")){
                return img_url;
            }else {
                return "http://app.audioshare.example"+img_url;
            }
        }
        return "";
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
        // Same normalising as getShare, so a missing photo yields "" rather than null.
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http")||photo_url.startsWith("https")){
                return photo_url;
            }else {
                return "http://app.audioshare.example"+photo_url;
            }
        }
        return "";
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
