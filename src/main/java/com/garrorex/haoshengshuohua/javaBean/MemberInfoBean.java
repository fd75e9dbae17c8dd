/*
 * Carries a member's nickname, VIP flag and VIP expiry, all as strings, with no parsing or
 * checking.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class MemberInfoBean {

    private String nickname;
    private String is_vip;
    private String vip_expireTime;

    /**
     * Sets all three fields at once and stores the values as given, null included.
     */
    public MemberInfoBean(String nickname, String is_vip, String vip_expireTime) {
        this.nickname = nickname;
        this.is_vip = is_vip;
        this.vip_expireTime = vip_expireTime;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public MemberInfoBean() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_expireTime() {
        return vip_expireTime;
    }

    public void setVip_expireTime(String vip_expireTime) {
        this.vip_expireTime = vip_expireTime;
    }

    /**
     * Prints each field inside single quotes, so an unset one appears as 'null'.
     */
    @Override
    public String toString() {
        return "MemberInfoBean{" +
                "nickname='" + nickname + '\'' +
                ", is_vip='" + is_vip + '\'' +
                ", vip_expireTime='" + vip_expireTime + '\'' +
                '}';
    }
}
