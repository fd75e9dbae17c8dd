/*
 * Holds a single read-only image path string, which stays null until it is assigned externally.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomeYuXinLiaoBean {

    private String img_path;

    public String getImg_path() {
        return img_path;
    }
}
