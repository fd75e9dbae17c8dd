/*
 * Models one audio item with its metadata, author details and share text, as plain fields with
 * getter and setter pairs. Seven getters normalise stored paths: video_url, photo_url, share,
 * img_url, sound_url, music_url and img_url2. For each, null or empty gives an empty string, a
 * value beginning with http is returned unchanged, and anything else is prefixed with the media
 * host. Setters store raw input, so the field keeps its relative form and the full URL is rebuilt
 * on every get. It implements Serializable, and every field is a String or an int.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class Sound implements Serializable {

    private String id;
    /**
     * Primitive ints here and below default to 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int count;
    private String sound_id;
    private int upv;
    private String sound_duration;
    private String sound_title;

    public String getMing_id() {
        return ming_id;
    }

    public void setMing_id(String ming_id) {
        this.ming_id = ming_id;
    }

    private String ming_id;

    public String getRead_explain() {
        return read_explain;
    }

    public void setRead_explain(String read_explain) {
        this.read_explain = read_explain;
    }

    private String read_explain;

    public String getHtml5_article() {
        return html5_article;
    }

    public void setHtml5_article(String html5_article) {
        this.html5_article = html5_article;
    }

    private String html5_article;

    public String getShare_new_title() {
        return share_new_title;
    }

    public void setShare_new_title(String share_new_title) {
        this.share_new_title = share_new_title;
    }

    private String share_new_title;

    public String getShare_new_cons() {
        return share_new_cons;
    }

    public void setShare_new_cons(String share_new_cons) {
        this.share_new_cons = share_new_cons;
    }

    private String share_new_cons;

    /**
     * Holds the value exactly as set; getVideo_url derives the returned form from it on each call.
     */
    private String video_url;

    public String getVideo_url() {
        // TextUtils.isEmpty covers both null and the empty string, so either one yields an empty
        // string, never null.
        if (!TextUtils.isEmpty(video_url)) {
            // Any value starting with http, which includes https, is treated as already absolute
            // and returned untouched.
            if (video_url.startsWith("http") || video_url.startsWith("https")) {
                return video_url;
            } else {
                // This is the relative path case, and the host prefix is joined with no separator
                // added. A stored /media/a.mp4 becomes the host followed by /media/a.mp4, while a
                // value without a leading slash is glued straight onto the host name.
                return "http://media.voiceshare.example" + video_url;
            }
        }
        return "";
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    private String subject_title;
    private int category;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    private String share_img;
    private int is_only;

    public int getIs_only() {
        return is_only;
    }

    public void setIs_only(int is_only) {
        this.is_only = is_only;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    /**
     * s_id is an int while sound_id and id are Strings. They are independent fields, and nothing
     * here links them.
     */
    private int s_id;

    private String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Of the fields declared here, only sound_url and img_url2 are rewritten on read. article,
     * user_type and user_id are returned exactly as set.
     */
    private String sound_url;
    private String img_url2;
    private String article;
    private String user_type;
    private String user_id;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    private String share_title;
    private String in_time;
    private String browse_volume;
    private String update_time;

    /**
     * Same rule as getVideo_url: null or empty gives an empty string, a value starting with http
     * passes through, and anything else gets the host prefix.
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)) {
            if (photo_url.startsWith("http") || photo_url.startsWith("https")) {
                return photo_url;
            } else {
                return "http://media.voiceshare.example" + photo_url;
            }
        }
        return "";
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    private String photo_url;
    private String introduction;
    private String nickname;
    private String share;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * share follows the same rule, so a relative share path becomes a full link here, while
     * getShare_title returns its text raw.
     */
    public String getShare() {
        if (!TextUtils.isEmpty(share)) {
            if (share.startsWith("http") || share.startsWith("https")) {
                return share;
            } else {
                return "http://media.voiceshare.example" + share;
            }
        }
        return "";
    }

    public void setShare(String share) {
        this.share = share;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSound_id() {
        return sound_id;
    }

    public void setSound_id(String sound_id) {
        this.sound_id = sound_id;
    }

    public int getUpv() {
        return upv;
    }

    public void setUpv(int upv) {
        this.upv = upv;
    }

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

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    /**
     * Same normalisation again. img_url and img_url2 are separate fields, and each has its own
     * copy of the logic, so a change to the rule has to be made in every one of these getters.
     */
    public String getImg_url() {
        if (!TextUtils.isEmpty(img_url)) {
            if (img_url.startsWith("http") || img_url.startsWith("https")) {
                return img_url;
            } else {
                return "http://media.voiceshare.example" + img_url;
            }
        }
        return "";
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Callers always get a non-null string here: an empty string when no sound was set, otherwise
     * an absolute or host-prefixed URL.
     */
    public String getSound_url() {
        if (!TextUtils.isEmpty(sound_url)) {
            if (sound_url.startsWith("http") || sound_url.startsWith("https")) {
                return sound_url;
            } else {
                return "http://media.voiceshare.example" + sound_url;
            }
        }
        return "";
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }


    /**
     * music_url is declared at the end of the class, but it follows the same rule as the other URL
     * getters.
     */
    public String getMusic_url() {
        if (!TextUtils.isEmpty(music_url)) {
            if (music_url.startsWith("http") || music_url.startsWith("https")) {
                return music_url;
            } else {
                return "http://media.voiceshare.example" + music_url;
            }
        }
        return "";
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getImg_url2() {
        if (!TextUtils.isEmpty(img_url2)) {
            if (img_url2.startsWith("http") || img_url2.startsWith("https")) {
                return img_url2;
            } else {
                return "http://media.voiceshare.example" + img_url2;
            }
        }
        return "";
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }

    /**
     * browse_volume is kept as a String, unlike the int fields count and upv, so it is returned
     * without any parsing or check.
     */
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

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Time values are kept as raw strings with no parsing or format check.
     */
    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    private String img_url;
    private String music_url;
}
