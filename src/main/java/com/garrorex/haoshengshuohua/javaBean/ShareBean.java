/*
 * Holds share text, link and image as strings, filled through the four-argument constructor or the
 * setters and read back through getters. It implements Serializable, so instances can be written
 * with Java serialization. Two sets of fields sit side by side with no shared storage: the four
 * underscore-named ones, and the camel-case shareTitle and shareCons.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.io.Serializable;

public class ShareBean implements Serializable{

    private String share_title;
    private String share_cons;
    private String share_url;
    private String share_img;

    /**
     * This field is independent of share_title. The constructor never sets it, so it stays null
     * until setShareTitle is called.
     */
    private String shareTitle;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareCons() {
        return shareCons;
    }

    public void setShareCons(String shareCons) {
        this.shareCons = shareCons;
    }

    private String shareCons;

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_cons(String share_cons) {
        this.share_cons = share_cons;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_cons() {
        return share_cons;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    /**
     * Only the four underscore fields are assigned here, each stored exactly as passed, null
     * included.
     */
    public ShareBean(String share_title, String share_cons, String share_url, String share_img) {
        this.share_title = share_title;
        this.share_cons = share_cons;
        this.share_url = share_url;
        this.share_img = share_img;
    }

    @Override
    public String toString() {
        // Prints all six fields, so an unset field shows as the text null inside the quotes.
        return "ShareBean{" +
                "share_title='" + share_title + '\'' +
                ", share_cons='" + share_cons + '\'' +
                ", share_url='" + share_url + '\'' +
                ", share_img='" + share_img + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareCons='" + shareCons + '\'' +
                '}';
    }
}
