/*
 * Read-only record of six strings. url and video_url are separate fields, and image_url is a
 * single string here, not a list as in MyGemealogWorksDetailBean.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class RepeatAfterMainBean {

    private String id;
    private String image_url;
    private String intro;
    private String name;
    private String url;
    private String video_url;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
