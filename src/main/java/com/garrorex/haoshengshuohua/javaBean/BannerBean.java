/*
 * Describes one banner: image URL, title, an int type and status, an external id, and an HTML5 URL
 * plus a video path and URL.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class BannerBean {

    private String ext_id;
    /**
     * html5_url, img_url, title and type can be changed through setters after the object exists;
     * ext_id, is_status and the two video fields are read-only.
     */
    private String html5_url;
    private String img_url;
    private int is_status;
    private String title;
    private int type;
    private String video_path;
    private String video_url;

    public String getExt_id() {
        return ext_id;
    }

    public String getHtml5_url() {
        return html5_url;
    }

    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getIs_status() {
        return is_status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getVideo_url() {
        return video_url;
    }
}
