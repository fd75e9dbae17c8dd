/*
 * Holds the data used for sharing: an id, a title, body text and two links. The url and photo_url
 * getters turn stored relative paths into full addresses and map null or empty to "". share_id,
 * title and content come back exactly as set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class ShareApp {

    private String share_id;
    private String url;
    private String title;
    private String content;
    private String photo_url;


    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    /**
     * A value such as "/s/1" becomes the media host prefix followed by "/s/1". A value already
     * starting with "http" is returned untouched.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(url)){
            if (url.startsWith("http") || url.startsWith("https")) {
                return url;
            } else {
                return "http://media.example" + url;
            }
        } else {
            return "";
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http") || photo_url.startsWith("https")) {
                return photo_url;
            } else {
                return "http://media.example" + photo_url;
            }
        } else {
            return "";
        }
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
