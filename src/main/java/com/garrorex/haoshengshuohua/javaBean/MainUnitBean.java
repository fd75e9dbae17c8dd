/*
 * Read-only title and URL pair, both strings that are not validated here.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class MainUnitBean {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
