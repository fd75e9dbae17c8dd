package com.garrorex.haoshengshuohua.javaBean;

/**
 * Read-only nickname and photo_url, plus two int flags, comment_vip and is_vip, that read 0 when
 * unset.
 */
public class StudyGardenSignBean {

    private int comment_vip;
    private int is_vip;
    private String nickname;
    private String photo_url;

    public int getComment_vip() {
        return comment_vip;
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
}
