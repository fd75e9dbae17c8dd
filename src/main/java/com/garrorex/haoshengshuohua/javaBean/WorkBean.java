/*
 * Holds one work's text, sound, author and count fields, mostly as strings read through getters.
 * Four fields can change after creation: if_attention, if_praise, praise_num and playing, so a
 * caller can update a flag, a count or the playback mark in place without building a new object.
 * Counts such as browse_volume and comments_num are strings, while praise_num is an int, so only
 * praise_num can be adjusted with arithmetic here.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class WorkBean {

    private String id;
    private String browse_volume;
    private String comments_num;
    private String content;
    private String date_time;
    /**
     * if_attention and if_praise are int values with setters, so a caller can change them locally
     * on the same instance.
     */
    private int if_attention;
    private int if_praise;
    private int is_vip;
    private int level_id;
    private String level_image;
    private String m_nickname;
    private String m_photo_url;
    private String member_id;
    /**
     * playing is the only boolean with a setter; selected can be read but no method here changes
     * it, so it keeps its default false unless filled from outside.
     */
    private boolean playing;
    private int praise_num;
    private boolean selected;
    private String sound_duration;
    private String sound_url;
    private String title;
    private String words_content;

    public String getId() {
        return id;
    }

    public String getBrowse_volume() {
        return browse_volume;
    }

    public String getComments_num() {
        return comments_num;
    }

    public String getContent() {
        return content;
    }

    public String getDate_time() {
        return date_time;
    }

    public int getIf_attention() {
        return if_attention;
    }

    public void setIf_attention(int if_attention) {
        this.if_attention = if_attention;
    }

    public int getIf_praise() {
        return if_praise;
    }

    public void setIf_praise(int if_praise) {
        this.if_praise = if_praise;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getLevel_id() {
        return level_id;
    }

    public String getLevel_image() {
        return level_image;
    }

    public String getM_nickname() {
        return m_nickname;
    }

    public String getM_photo_url() {
        return m_photo_url;
    }

    public String getMember_id() {
        return member_id;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getTitle() {
        return title;
    }

    public String getWords_content() {
        return words_content;
    }
}
