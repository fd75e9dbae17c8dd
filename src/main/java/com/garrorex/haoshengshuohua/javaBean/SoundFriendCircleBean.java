/*
 * Describes one post in a sound feed: who posted it, its title, content, audio, timing and counts,
 * plus the poster's photo and nickname. Fields are filled through setters and read through
 * getters. Only getSound_url and getM_photo_url change what they return: a stored relative path
 * becomes a full URL on the media host, and null or empty becomes an empty string. Counts mix
 * types, with praise_num and if_praise as ints while comments_num and browse_volume are Strings.
 * Unlike Sound, it does not implement Serializable.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class SoundFriendCircleBean {

    private String id;
    private String article_id;
    private String member_id;
    private String title;
    private String sound_url;
    private String content;
    private String in_time;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    private String date_time;

    /**
     * Typed as Object, so whatever value was set comes back unchanged, and callers must check its
     * type before use.
     */
    private Object update_time;
    private String sound_duration;
    /**
     * m_nickname and nickname are two separate fields with separate accessors, so setting one does
     * not change the other.
     */
    private String m_nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String nickname;


    /**
     * This is an int, so an unset value reads 0. The class does not restrict it to particular
     * values.
     */
    private int if_praise;

    public int getIf_praise() {
        return if_praise;
    }

    public void setIf_praise(int if_praise) {
        this.if_praise = if_praise;
    }

    private int praise_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSound_url() {
        // Null or empty becomes an empty string, and a value starting with http is returned as is.
        // Anything else is joined directly after the media host, so /a.mp3 becomes the host plus
        // /a.mp3.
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }


    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    private String comments_num;

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    private String browse_volume;

    public String getM_photo_url() {
        // Same rule as getSound_url, applied to the poster's photo path.
        if (!TextUtils.isEmpty(m_photo_url)) {
            if (m_photo_url.startsWith("http") || m_photo_url.startsWith("https")) {
                return m_photo_url;
            } else {
                return "http://media.voiceshare.example" + m_photo_url;
            }
        }
        return "";
    }

    public void setM_photo_url(String m_photo_url) {
        this.m_photo_url = m_photo_url;
    }

    public String getM_nickname() {
        return m_nickname;
    }

    public void setM_nickname(String m_nickname) {
        this.m_nickname = m_nickname;
    }

    private String m_photo_url;
}
