/*
 * Wraps a single read-only photo_url string, which stays null until filled.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class PhotoUrlBean {

    private String photo_url;

    public String getPhoto_url() {
        return photo_url;
    }
}
