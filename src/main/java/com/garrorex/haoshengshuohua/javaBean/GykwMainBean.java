/*
 * Read-only name and image URL pair for one entry; nothing here writes either field.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class GykwMainBean {

    private String image_url;
    private String name;

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }
}
