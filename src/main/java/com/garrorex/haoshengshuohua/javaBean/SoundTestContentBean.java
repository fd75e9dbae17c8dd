/*
 * Read-only text and audio fields. big_num is the only int and reads 0 when unset, while
 * big_title, title, content and sound_url are Strings.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SoundTestContentBean {

    private int big_num;
    private String big_title;
    private String content;
    private String sound_url;
    private String title;

    public int getBig_num() {
        return big_num;
    }

    public String getBig_title() {
        return big_title;
    }

    public String getContent() {
        return content;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getTitle() {
        return title;
    }
}
