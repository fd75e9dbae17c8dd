/*
 * Data for one user entry: id, nickname, photo URL, fan count, and the is_vip and if_attention
 * flags as ints.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class AddFriendsBean {

    private String id;
    /**
     * Only fans_num and if_attention have setters, so just these two can change on an existing
     * object; the rest are read-only.
     */
    private int fans_num;
    private int if_attention;
    private int is_vip;
    private String nickname;
    private String photo_url;

    public String getId() {
        return id;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getIf_attention() {
        return if_attention;
    }

    public void setIf_attention(int if_attention) {
        this.if_attention = if_attention;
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
