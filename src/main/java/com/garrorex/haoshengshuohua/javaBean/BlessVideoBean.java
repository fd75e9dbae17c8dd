/*
 * Video item with id, video URL and cover photo; selected is the only writable field and starts
 * false.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class BlessVideoBean {

    private String id;
    private boolean selected;
    private String video_photo;
    private String video_url;

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getVideo_photo() {
        return video_photo;
    }

    public String getVideo_url() {
        return video_url;
    }
}
