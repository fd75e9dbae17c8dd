/*
 * Holds one member record: string ids for the record, lecture, publish entry and member, a
 * duration string, a time string, a nickname and an avatar path. It also has int counters and
 * flags for flowers, vip and comment vip. Only getPhoto_url transforms its field, resolving
 * relative paths against the media host and returning "" for null or empty. All other accessors
 * read and write their fields unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class HomeworkMemberBean {
    /**
     * All eight strings are null until set. photo_url is kept raw and is resolved only in its
     * getter.
     */
    private String id,lecture_id,timelong,publish_id,member_id,in_time,nickname,photo_url;
    private int flower_num;

    public int getFlower_num() {
        return flower_num;
    }

    public void setFlower_num(int flower_num) {
        this.flower_num = flower_num;
    }

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * A stored "/img/1.jpg" returns the host followed by "/img/1.jpg", and a value starting with
     * http comes back unchanged. Null or empty becomes "", so callers get a non-null string
     * without checking.
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http")||photo_url.startsWith("https")){
                return photo_url;
            }else {
                return "http://media.example"+photo_url;
            }
        }else {
            return "";
        }
  }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //课程的id
    public String getLecture_id() {
        return lecture_id;
    }

    public void setLecture_id(String lecture_id) {
        this.lecture_id = lecture_id;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    /**
     * is_vip and comment_vip are primitive ints that are 0 when never set; toString reports them
     * alongside flower_num.
     */
    private int is_vip;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    private int comment_vip;

    public int getComment_vip() {
        return comment_vip;
    }

    public void setComment_vip(int comment_vip) {
        this.comment_vip = comment_vip;
    }

    /**
     * Prints the raw photo_url, not the host-prefixed getter value.
     */
    @Override
    public String toString() {
        return "HomeworkMemberBean{" +
                "id='" + id + '\'' +
                ", lecture_id='" + lecture_id + '\'' +
                ", timelong='" + timelong + '\'' +
                ", publish_id='" + publish_id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", in_time='" + in_time + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", flower_num=" + flower_num +
                ", is_vip=" + is_vip +
                ", comment_vip=" + comment_vip +
                '}';
    }
}
