/*
 * Read-only pair of a picture URL and a go_url string; this class writes neither field.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class JiedanBean {

    private String go_url;
    private String pic_url;

    public String getGo_url() {
        return go_url;
    }

    public String getPic_url() {
        return pic_url;
    }
}
