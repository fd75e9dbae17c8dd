/*
 * Holds one comment on a lesson, including the member it replies to through the at_ fields. Both
 * nickname getters turn null or empty into an empty string so views can show them directly, and
 * the photo getter resolves relative paths against the fixed media host. The other fields,
 * including at_photo_url, pass through untouched.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class LessonInfoCommentListBean {

    private String id;
    private String lecture_id;
    private String group_id;
    private String cid;
    private String at_id;
    private String at_nickname;
    private String at_photo_url;
    private String member_id;
    private String content;
    private String nickname;
    private String photo_url;
    private String timelong;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLecture_id() {
        return lecture_id;
    }

    public void setLecture_id(String lecture_id) {
        this.lecture_id = lecture_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAt_id() {
        return at_id;
    }

    public void setAt_id(String at_id) {
        this.at_id = at_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        // Null and empty both yield an empty string, so callers never get null from this getter.
        if (TextUtils.isEmpty(nickname)){
            return "";
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Unlike the other getters of this kind, null or empty input is returned as is, so this may
     * return null. A path such as /p.png becomes the host plus /p.png on the first call; later
     * calls see the http prefix and return it unchanged, so the host is never added twice, though
     * setPhoto_url can later put a relative path back.
     */
    public String getPhoto_url() {
        // Relative paths are resolved once and stored back into the field
        if (!TextUtils.isEmpty(photo_url) &&
                !photo_url.startsWith("http") && !photo_url.startsWith("https")){
            photo_url = "http://media-server.example" + photo_url;
        }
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

    public String getAt_nickname() {
        if (TextUtils.isEmpty(at_nickname)){
            return "";
        }
        return at_nickname;
    }

    public void setAt_nickname(String at_nickname) {
        this.at_nickname = at_nickname;
    }

    /**
     * Returned raw, with no host prefixing, unlike getPhoto_url.
     */
    public String getAt_photo_url() {
        return at_photo_url;
    }

    public void setAt_photo_url(String at_photo_url) {
        this.at_photo_url = at_photo_url;
    }

    /**
     * Reads the fields directly, so null nicknames print as 'null' here, and photo_url appears
     * resolved only if getPhoto_url has already been called.
     */
    @Override
    public String toString() {
        return "LessonInfoCommentListBean{" +
                "id='" + id + '\'' +
                ", lecture_id='" + lecture_id + '\'' +
                ", group_id='" + group_id + '\'' +
                ", cid='" + cid + '\'' +
                ", at_id='" + at_id + '\'' +
                ", at_nickname='" + at_nickname + '\'' +
                ", at_photo_url='" + at_photo_url + '\'' +
                ", member_id='" + member_id + '\'' +
                ", content='" + content + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", timelong='" + timelong + '\'' +
                '}';
    }
}
