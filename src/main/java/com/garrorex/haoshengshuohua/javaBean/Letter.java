/*
 * Read-only text and image URL pair. Both stay null until they are assigned externally.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class Letter {

    private String image_url;
    private String text;

    public String getImage_url() {
        return image_url;
    }

    public String getText() {
        return text;
    }
}
