/*
 * Read-only holder for one courseware detail: author nickname, photo and school, title and
 * content, sound URL and duration, praise counts, ranking, VIP and stand flags, and four share_*
 * strings for building a share. No method writes a field, so values come from reflection or stay
 * at null and 0.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class CoursewareDetailBean {

    private String id;
    private String content;
    /**
     * Counts and flags are ints, so a missing value reads as 0 rather than null, unlike the String
     * fields.
     */
    private int have_praise_num;
    private int is_vip;
    private String nickname;
    private String photo_url;
    private int praise_num;
    private String ranking_top;
    private String school_name;
    private String share_cons;
    private String share_img;
    private String share_title;
    private String share_url;
    /**
     * sound_duration is a String here, while DetectionBean keeps it as an int, so the two cannot
     * be copied across without conversion.
     */
    private String sound_duration;
    private String sound_url;
    private int stand;
    private String title;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getHave_praise_num() {
        return have_praise_num;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public String getRanking_top() {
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

    public String getSound_duration() {
        return sound_duration;
    }

    public String getSound_url() {
        return sound_url;
    }

    public int getStand() {
        return stand;
    }

    public String getTitle() {
        return title;
    }
}
