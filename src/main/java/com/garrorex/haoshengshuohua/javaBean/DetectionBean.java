/*
 * Read-only detection item holding title, content, sound URL and sound_duration. sound_duration is
 * an int that reads 0 when never set.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class DetectionBean {

    private String content;
    private int sound_duration;
    private String sound_url;
    private String title;

    public String getContent() {
        return content;
    }

    public int getSound_duration() {
        return sound_duration;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getTitle() {
        return title;
    }
}
