/*
 * Read-only content, audio URL and sound_duration, all Strings. The duration needs parsing before
 * any arithmetic.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SoundChild {

    private String content;
    private String sound_children_url;
    private String sound_duration;

    public String getContent() {
        return content;
    }

    public String getSound_children_url() {
        return sound_children_url;
    }

    public String getSound_duration() {
        return sound_duration;
    }
}
