/*
 * Read-only image string paired with an int height. The height reads 0 when absent.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class ImageBean {

    private int height;
    private String image;

    public int getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }
}
