/*
 * Read-only comment row holding the content, the author's nickname and member id, and the nickname
 * it is aimed at. No method in this class writes any field.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class CommentNewsListsBean {

    private String at_nickname;
    private String content;
    private String member_id;
    private String nickname;

    public String getAt_nickname() {
        return at_nickname;
    }

    public String getContent() {
        return content;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }
}
