/*
 * One comment on a homework detail: id, author member id, nickname and photo, text content and
 * audio URL, time string, and int flags for teacher, VIP, comment VIP and type. Every field is
 * read-only here, and the ints read 0 when absent.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomeworkDetailCommentBean {

    private String id;
    private String audio_url;
    private int comment_vip;
    private String content;
    private String in_time;
    private int is_teacher;
    private int is_vip;
    private String member_id;
    private String nickname;
    private String photo_url;
    /**
     * type has no named constants here, so the meaning of each value is decided by callers.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getComment_vip() {
        return comment_vip;
    }

    public String getContent() {
        return content;
    }

    public String getIn_time() {
        return in_time;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getType() {
        return type;
    }
}
