/*
 * Describes one group or class: its category, intro, study effect, teacher, school, joining rules
 * and fee, classroom treaty and audit state, plus a second block of group details with an owner,
 * announcement, chat account id and member list. The first block has getters and setters, while
 * the second block, from total_num on, has only getters. Only getT_photo_url resolves a relative
 * path with the media host; getIcon and getOwner_photo return their stored strings unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.util.List;

public class GroupInfoBean {

    private String category_name;
    private String intro;
    private String study_effect;
    private String t_photo_url;
    private String t_nickname;
    private String belong_school;
    private String school_id;
    private String tid;
    /**
     * if_join here and is_join further down are separate fields with separate getters, each
     * defaulting to 0, so setting one does not affect the other.
     */
    private int if_join;
    private String classroom_treaty;
    private String tname;
    /**
     * An int that defaults to 0; join_command, question and tuition_fee below are plain strings,
     * and the fee is never parsed as a number here.
     */
    private int join_way;
    private String join_command;
    private String question;
    private String tuition_fee;
    private String  member_id;

    private int is_audit;

    public int getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }

    public String getClassroom_treaty() {
        return classroom_treaty;
    }

    public void setClassroom_treaty(String classroom_treaty) {
        this.classroom_treaty = classroom_treaty;
    }

    public int getIf_join() {
        return if_join;
    }

    public void setIf_join(int if_join) {
        this.if_join = if_join;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getJoin_way() {
        return join_way;
    }

    public void setJoin_way(int join_way) {
        this.join_way = join_way;
    }

    public String getJoin_command() {
        return join_command;
    }

    public void setJoin_command(String join_command) {
        this.join_command = join_command;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTuition_fee() {
        return tuition_fee;
    }

    public void setTuition_fee(String tuition_fee) {
        this.tuition_fee = tuition_fee;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStudy_effect() {
        return study_effect;
    }

    public void setStudy_effect(String study_effect) {
        this.study_effect = study_effect;
    }

    /**
     * Null or empty yields "", a value beginning with "http" passes through, and any other path
     * gets the media host prepended with no separator. The raw value stays stored, so every call
     * repeats the check.
     */
    public String getT_photo_url() {
        if (!TextUtils.isEmpty(t_photo_url)){
            if (t_photo_url.startsWith("http") || t_photo_url.startsWith("https")){
                return t_photo_url;
            }else {
                return "http://media.example"+t_photo_url;
            }
        }else {
            return "";
        }
    }

    public void setT_photo_url(String t_photo_url) {
        this.t_photo_url = t_photo_url;
    }

    public String getT_nickname() {
        return t_nickname;
    }

    public void setT_nickname(String t_nickname) {
        this.t_nickname = t_nickname;
    }

    public String getBelong_school() {
        return belong_school;
    }

    public void setBelong_school(String belong_school) {
        this.belong_school = belong_school;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    /**
     * The fields from here to member_list have getters but no setters in this class, so code using
     * only its methods cannot change them; unless written some other way, they stay null, or 0 for
     * is_join.
     */
    private String total_num;
    private String announcement;
    private String icon;
    private String owner_photo;
    private String owner_nickname;
    private String owner_id;
    private String im_accid;
    private String skin_title;
    private int is_join;
    private List<GroupMemberBean> member_list;

    public String getTotal_num() { return total_num; }
    public String getAnnouncement() { return announcement; }
    /**
     * Returned raw, unlike getT_photo_url, so a relative path here reaches callers without the
     * media host; the same holds for getOwner_photo.
     */
    public String getIcon() { return icon; }
    public String getOwner_photo() { return owner_photo; }
    public String getOwner_nickname() { return owner_nickname; }
    public String getOwner_id() { return owner_id; }
    public String getIm_accid() { return im_accid; }
    public String getSkin_title() { return skin_title; }
    public int getIs_join() { return is_join; }
    /**
     * Returns the field reference itself, not a copy, so changes a caller makes to the list show
     * up in this object; it is null when never assigned.
     */
    public List<GroupMemberBean> getMember_list() { return member_list; }
}
