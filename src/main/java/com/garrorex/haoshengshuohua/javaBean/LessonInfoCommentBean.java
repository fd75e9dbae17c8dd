/*
 * One lesson comment with author member id, nickname and photo, VIP and teacher flags, content,
 * time text, group, lecture, at and cid ids, a reply total, and a nested list of
 * LessonInfoCommentListBean entries. Unlike most beans here, every field has a setter, so callers
 * can build or edit an entry entirely in code.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class LessonInfoCommentBean {

    private String id;
    private String at_id;
    private String cid;
    /**
     * comments_total is kept separately from ext_list, and setting one does not update the other,
     * so callers keep the two in step.
     */
    private int comments_total;
    private String content;
    /**
     * setExt_list stores the given list reference, not a copy, so later changes the caller makes
     * to that list are seen here.
     */
    private List<LessonInfoCommentListBean> ext_list;
    private String group_id;
    /**
     * is_teacher and is_vip are int flags with no range check, so any int passed to their setters
     * is stored.
     */
    private int is_teacher;
    private int is_vip;
    private String lecture_id;
    private String member_id;
    private String nickname;
    private String photo_url;
    /**
     * timelong is plain text; its setter does no parsing or formatting.
     */
    private String timelong;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAt_id(String at_id) {
        this.at_id = at_id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getComments_total() {
        return comments_total;
    }

    public void setComments_total(int comments_total) {
        this.comments_total = comments_total;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt_list(List<LessonInfoCommentListBean> ext_list) {
        this.ext_list = ext_list;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getLecture_id() {
        return lecture_id;
    }

    public void setLecture_id(String lecture_id) {
        this.lecture_id = lecture_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }
}
