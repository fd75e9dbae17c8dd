/*
 * Read-only record of id, im_accid, nickname and photo_url. Unlike RefereeInfoBean, it carries id
 * and im_accid instead of user_code.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class RefereeInfo {

    private String id;
    private String im_accid;
    private String nickname;
    private String photo_url;

    public String getId() {
        return id;
    }

    public String getIm_accid() {
        return im_accid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_url() {
        return photo_url;
    }
}
