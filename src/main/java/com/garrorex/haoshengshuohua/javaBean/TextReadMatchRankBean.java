/*
 * Read-only ranking entry with sharing and audio fields, plus one writable flag, playing, which is
 * set through setPlaying. praise_num and ranking_top are ints that read 0 when unset, and timelong
 * is a String.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class TextReadMatchRankBean {

    private String id;
    private String nickname;
    private String photo_url;
    private boolean playing;
    /**
     * An int here, so an unset count and a real count of 0 look the same.
     */
    private int praise_num;
    private int ranking_top;
    private String school_name;
    private String share_cons;
    private String share_img;
    private String share_title;
    private String share_url;
    private String sound_title;
    private String sound_url;
    private String timelong;
    private String title;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    /**
     * Sets only this entry's flag, and nothing here clears playing on other entries. Marking one
     * entry as playing leaves every other entry's flag as it was.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getRanking_top() {
        return ranking_top;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getShare_cons() {
        return share_cons;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSound_title() {
        return sound_title;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getTimelong() {
        return timelong;
    }

    public String getTitle() {
        return title;
    }
}
