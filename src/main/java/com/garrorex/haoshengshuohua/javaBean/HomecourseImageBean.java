/*
 * Read-only id and image URL pair, with the same shape as HomeRecycleViewBean.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomecourseImageBean {

    private String id;
    private String image_url;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }
}
