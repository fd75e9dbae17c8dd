/*
 * Holds either an uploaded photo URL or a sound URL with its duration text, plus a playing flag
 * for the item. Each constructor fills only one of these groups and leaves the other fields null.
 * isPlaying starts false until setPlaying changes it.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class UplaoadOssPicBean {

    private String photo_url;
    private String sound_url;
    private String sound_time;
    private boolean isPlaying;

    public UplaoadOssPicBean(String photo_url) {
        this.photo_url = photo_url;
    }
    /**
     * Sound entries leave photo_url null.
     */
    public UplaoadOssPicBean(String sound_url, String sound_time) {
        this.sound_url = sound_url;
        this.sound_time = sound_time;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getSound_time() {
        return sound_time;
    }

    public void setSound_time(String sound_time) {
        this.sound_time = sound_time;
    }
}
