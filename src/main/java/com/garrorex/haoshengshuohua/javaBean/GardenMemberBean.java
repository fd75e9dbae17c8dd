/*
 * One member row of a garden list with id, nickname, photo, content, time text, flower count,
 * diploma id, banned and status ints, and a selected flag. All fields are read-only here.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class GardenMemberBean {

    private String id;
    private String content;
    private int diploma_id;
    private int flower_num;
    private int is_banned;
    /**
     * is_vip is a String here, while several other beans keep it as an int, so compare it as text.
     */
    private String is_vip;
    private String nickname;
    private String photo_url;
    /**
     * selected has a getter but no setter, so it stays false unless it is set by reflection.
     */
    private boolean selected;
    private int status;
    private String timelong;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getDiploma_id() {
        return diploma_id;
    }

    public int getFlower_num() {
        return flower_num;
    }

    public int getIs_banned() {
        return is_banned;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getStatus() {
        return status;
    }

    public String getTimelong() {
        return timelong;
    }
}
