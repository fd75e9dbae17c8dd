/*
 * Read-only team list row holding nickname, photo URL, content text and an int level, which reads
 * 0 when absent.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class GuDongTeamListBean {

    private String content;
    private int level;
    private String nickname;
    private String photo_url;

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }
}
