/*
 * Read-only list entry with id, title, music URL and an int is_vip flag, all behind getters.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class BgmListBean {

    private String id;
    private int is_vip;
    private String music_url;
    private String title;

    public String getId() {
        return id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getMusic_url() {
        return music_url;
    }

    public String getTitle() {
        return title;
    }
}
