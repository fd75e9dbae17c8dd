/*
 * Holds the header figures for one user: counts, level, VIP flag, nickname, user type and three
 * image paths. The count and flag fields are ints that default to 0 when unset. The three image
 * getters differ from the rest: they return the stored path run through UrlUtil.getFullPath. Every
 * other getter returns its field as set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.garrorex.haoshengshuohua.constant.UrlUtil;

public class SoundFriendCircleHeadBean {

    private int browse_num;
    private int level_id;
    /**
     * Stored as received; only getLevel_image passes it through UrlUtil.getFullPath. Setter and
     * getter are therefore not symmetric. Setting a getter's output back would send the already
     * converted value through UrlUtil.getFullPath a second time on read.
     */
    private String level_image;
    private String id;
    private String photo_url;
    private String nickname;
    private String user_type;
    private String cover_picture;
    private int is_vip;
    private int works_num;
    private int attention_num;
    private int fans_num;

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public String getLevel_image() {
        // The result depends entirely on UrlUtil.getFullPath, including what a null field yields.
        // The same holds for getPhoto_url and getCover_picture.
        return UrlUtil.getFullPath(level_image);
    }

    public void setLevel_image(String level_image) {
        this.level_image = level_image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto_url() {
        return UrlUtil.getFullPath(photo_url);
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getCover_picture() {
        return UrlUtil.getFullPath(cover_picture);
    }

    public void setCover_picture(String cover_picture) {
        this.cover_picture = cover_picture;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getWorks_num() {
        return works_num;
    }

    public void setWorks_num(int works_num) {
        this.works_num = works_num;
    }

    public int getAttention_num() {
        return attention_num;
    }

    public void setAttention_num(int attention_num) {
        this.attention_num = attention_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }
}
