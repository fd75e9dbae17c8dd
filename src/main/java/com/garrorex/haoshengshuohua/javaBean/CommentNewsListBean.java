/*
 * Holds one entry of a comment message list: who commented, the text, the related homework and its
 * title, audio length and URL, and the commenter's name, photo and user type. Every value is a
 * String stored unchanged by its setter. getAudio_url and getPhoto_url resolve relative paths
 * against a fixed host on each read and return "" instead of null.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class CommentNewsListBean {

    private String timelong;
    private String tid;
    private String member_id;
    private String com_content;
    private String homework_id;
    private String title;
    private String audio_url;
    private String nickname;
    private String photo_url;
    private String user_type;
    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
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

    public String getCom_content() {
        return com_content;
    }

    public void setCom_content(String com_content) {
        this.com_content = com_content;
    }

    public String getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudio_url() {
        String audio_url0="";
        if(!TextUtils.isEmpty(audio_url)){
            if(audio_url.startsWith("http")||audio_url.startsWith("https")){
                audio_url0=audio_url;
            }else{
                audio_url0 = "http://files.example" + audio_url;
            }
        }
        return audio_url0;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Uses the same rule as getAudio_url. No getter exposes the raw stored path, only the resolved
     * form.
     */
    public String getPhoto_url() {
        String photo_url0="";
        if(!TextUtils.isEmpty(photo_url)){
            if(photo_url.startsWith("http")||photo_url.startsWith("https")){
                photo_url0=photo_url;
            }else{
                photo_url0 = "http://files.example" + photo_url;
            }
        }
        return photo_url0;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
