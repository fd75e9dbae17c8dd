/*
 * Read-only record of seven Strings, including price and test_score, which need parsing before
 * arithmetic. id and user_id are separate fields.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SoundTestTeachersBean {

    private String id;
    private String im_accid;
    /**
     * Uses member_name and member_photo where Teacher uses nickname and photo_url.
     */
    private String member_name;
    private String member_photo;
    private String price;
    private String test_score;
    private String user_id;

    public String getId() {
        return id;
    }

    public String getIm_accid() {
        return im_accid;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_photo() {
        return member_photo;
    }

    public String getPrice() {
        return price;
    }

    public String getTest_score() {
        return test_score;
    }

    public String getUser_id() {
        return user_id;
    }
}
