/*
 * Read-only detail row holding id, nickname, content, im_accid, and int if_good and type flags.
 * The int fields read 0 when absent, so a 0 cannot be told apart from a missing value.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomeworkOnesDetailsBean {

    private String id;
    private String content;
    private int if_good;
    private String im_accid;
    private String nickname;
    private int type;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getIf_good() {
        return if_good;
    }

    public String getIm_accid() {
        return im_accid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }
}
