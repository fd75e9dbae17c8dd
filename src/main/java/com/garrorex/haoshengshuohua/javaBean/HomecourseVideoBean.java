/*
 * Read-only id and video URL pair. Both are strings and stay null when not supplied.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomecourseVideoBean {

    private String id;
    private String video_url;

    public String getId() {
        return id;
    }

    public String getVideo_url() {
        return video_url;
    }
}
