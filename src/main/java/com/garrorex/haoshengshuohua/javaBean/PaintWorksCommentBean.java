/*
 * One comment record whose only writable state is the praise flag and the praise count; every
 * other field is read-only.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class PaintWorksCommentBean {

    private String id;
    private String content;
    private int if_praise;
    private String in_time;
    private String nickname;
    private String photo_url;
    private int praise_num;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getIf_praise() {
        return if_praise;
    }

    /**
     * Nothing ties this setter to setPraise_num. Changing if_praise leaves praise_num as it was,
     * so code that toggles one has to set the other as well.
     */
    public void setIf_praise(int if_praise) {
        this.if_praise = if_praise;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }
}
