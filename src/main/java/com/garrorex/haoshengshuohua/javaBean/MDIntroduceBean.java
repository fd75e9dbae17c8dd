/*
 * Holds a title with an image and a video reference. Both media getters resolve relative paths
 * onto the media host and return "" instead of null.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class MDIntroduceBean {

    private String title;
    private String img_url;
    private String video_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        if (!TextUtils.isEmpty(img_url)) {
            if (!img_url.startsWith("http") && !img_url.startsWith("https")) {
                return "http://media-server.example" + img_url;
            }
            return img_url;
        }
        return "";
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        if (!TextUtils.isEmpty(video_url)) {
            if (!video_url.startsWith("http") && !video_url.startsWith("https")) {
                return "http://media-server.example" + video_url;
            }
            return video_url;
        }
        return "";
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
