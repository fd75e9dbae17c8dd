/*
 * Read-only holder of six strings: audio URL, group id, nickname, photo URL, timelong and title.
 * No method here assigns a field, so each stays null unless it is set from outside by reflection.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class CommentNewsHomeworksBean {

    private String audio_url;
    private String group_id;
    private String nickname;
    private String photo_url;
    private String timelong;
    private String title;

    public String getAudio_url() {
        return audio_url;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getTimelong() {
        return timelong;
    }

    public String getTitle() {
        return title;
    }
}
