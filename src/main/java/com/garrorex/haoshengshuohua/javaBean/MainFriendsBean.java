/*
 * Represents one posted item with its ids, title, text, sound, counters and the poster's nickname
 * and photo. All counters and times are kept as Strings, and update_time is an untyped Object that
 * holds whatever was assigned. The sound and poster-photo getters are the only ones that change
 * data: they resolve relative paths against the media host and return "" rather than null.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class MainFriendsBean {

    private String id;
    private String member_id;
    private String article_id;
    private String title;
    private String sound_url;
    private String content;
    private String in_time;
    /**
     * Declared as Object, so it keeps whatever runtime type was assigned and may be null. Callers
     * must check its type before casting.
     */
    private Object update_time;
    /**
     * This value and the three counters below are stored as text, not numbers. Any arithmetic
     * needs parsing, and the parse has to handle null or malformed values.
     */
    private String sound_duration;
    private String comments_num;
    private String praise_num;
    private String browse_volume;
    private String m_photo_url;
    private String m_nickname;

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
        if (!TextUtils.isEmpty(sound_url)) {
            if (!sound_url.startsWith("http") && !sound_url.startsWith("https")) {
                return "http://media-server.example" + sound_url;
            }
            return sound_url;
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

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public void setBrowse_volume(String browse_volume) {
        this.browse_volume = browse_volume;
    }

    /**
     * Uses the same rule as getSound_url for the poster's photo: never null, and prefixed unless
     * it already starts with "http".
     */
    public String getM_photo_url() {
        if (!TextUtils.isEmpty(m_photo_url)) {
            if (!m_photo_url.startsWith("http") && !m_photo_url.startsWith("https")) {
                return "http://media-server.example" + m_photo_url;
            }
            return m_photo_url;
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
}
