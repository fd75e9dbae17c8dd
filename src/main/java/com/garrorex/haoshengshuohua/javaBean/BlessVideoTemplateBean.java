/*
 * Holds a video template's id, title, preview image and video address. getImg and getVideo_url
 * normalise their values on read, giving "" for null or empty and prefixing the app host to paths
 * not starting with http; template_id and title pass through unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class BlessVideoTemplateBean {

    private String template_id;
    private String img;
    private String video_url;
    private String title;

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getImg() {
        if (TextUtils.isEmpty(img)) return "";
        if (!img.startsWith("http") && !img.startsWith("https")) {
            return "http://app.example" + img;
        } else {
            return img;
        }
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Same rule for the video address, so a caller gets either "" or a full address, never null.
     */
    public String getVideo_url() {
        if (TextUtils.isEmpty(video_url)) return "";
        if (!video_url.startsWith("http") && !video_url.startsWith("https")) {
            return "http://app.example" + video_url;
        } else {
            return video_url;
        }
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
