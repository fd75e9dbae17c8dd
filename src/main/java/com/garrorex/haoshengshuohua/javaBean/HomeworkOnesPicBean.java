/*
 * Holds one read-only picture URL string, which stays null until it is assigned externally.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomeworkOnesPicBean {

    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }
}
