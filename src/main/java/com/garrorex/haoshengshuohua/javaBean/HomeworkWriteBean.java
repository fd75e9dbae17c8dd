/*
 * Holds a record of string ids, title, content, a power_type string, a time string and a publish
 * count, plus an int if_comment_pay. The two media getters resolve relative paths against the
 * media host and return "" for null or empty. Callers can therefore test for missing media with
 * isEmpty instead of a null check. All other accessors return their fields unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class HomeworkWriteBean {
    /**
     * publish_num is kept as a String, so a caller that needs arithmetic must parse it and handle
     * non-numeric text.
     */
    private String id,tid,member_id,title,content
    ,assign_video_url,assign_audio_url,power_type,in_time,publish_num;
    /**
     * This primitive int is 0 unless set.
     */
    private int  if_comment_pay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A stored "/v/x.mp4" yields the media host followed by "/v/x.mp4", a value starting with http
     * is returned unchanged, and null or empty yields "".
     */
    public String getAssign_video_url() {
        if (!TextUtils.isEmpty(assign_video_url)){
            if (assign_video_url.startsWith("http")||assign_video_url.startsWith("https")){
                return assign_video_url;
            }else {
                return "http://media.example"+assign_video_url;
            }
        }else {
            return "";
        }
    }

    public void setAssign_video_url(String assign_video_url) {
        this.assign_video_url = assign_video_url;
    }

    /**
     * Applies the same rule as getAssign_video_url to the audio path: prefix relative values, pass
     * http values through, and map null or empty to "".
     */
    public String getAssign_audio_url() {
        if (!TextUtils.isEmpty(assign_audio_url)){
            if (assign_audio_url.startsWith("http")||assign_audio_url.startsWith("https")){
                return assign_audio_url;
            }else {
                return "http://media.example"+assign_audio_url;
            }
        }else {
            return "";
        }
    }

    public void setAssign_audio_url(String assign_audio_url) {
        this.assign_audio_url = assign_audio_url;
    }

    public String getPower_type() {
        return power_type;
    }

    public void setPower_type(String power_type) {
        this.power_type = power_type;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getPublish_num() {
        return publish_num;
    }

    public void setPublish_num(String publish_num) {
        this.publish_num = publish_num;
    }

    public int getIf_comment_pay() {
        return if_comment_pay;
    }

    public void setIf_comment_pay(int if_comment_pay) {
        this.if_comment_pay = if_comment_pay;
    }
}
