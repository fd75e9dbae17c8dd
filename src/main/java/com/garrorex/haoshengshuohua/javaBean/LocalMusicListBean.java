/*
 * Mutable holder of one file path string. setPath stores the value without any check.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class LocalMusicListBean {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
