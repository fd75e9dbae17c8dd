/*
 * Holds one read-only video URL string, which stays null until it is assigned externally.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomeworkOnesVideoBean {

    private String video_url;

    public String getVideo_url() {
        return video_url;
    }
}
