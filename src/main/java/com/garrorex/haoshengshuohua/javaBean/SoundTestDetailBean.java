/*
 * Read-only fields, all of them Strings. numlist and sound_duration are text, so numeric use needs
 * parsing, and each field reads null when unset.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SoundTestDetailBean {

    private String numlist;
    private String sound_duration;
    private String sound_url;
    private String title;

    public String getNumlist() {
        return numlist;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public String getSound_url() {
        return sound_url;
    }

    public String getTitle() {
        return title;
    }
}
