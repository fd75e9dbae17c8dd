/*
 * Read-only score and sharing fields. auto_score is an int, so an unset score reads 0 and cannot
 * be told apart from a real score of 0.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SoundScoreBean {

    private int auto_score;
    private String share_cons;
    private String share_img;
    private String share_title;
    private String share_url;

    public int getAuto_score() {
        return auto_score;
    }

    public String getShare_cons() {
        return share_cons;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }
}
