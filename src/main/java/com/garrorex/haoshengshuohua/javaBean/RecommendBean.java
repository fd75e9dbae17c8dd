/*
 * Read-only pair of an image_url string and a name, both null until filled.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class RecommendBean {

    private String image_url;
    private String name;

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }
}
