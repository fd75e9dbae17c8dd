/*
 * Read-only image URL and int type. The type reads 0 when absent.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomeShouyeBean {

    private String img_url;
    private int type;

    public String getImg_url() {
        return img_url;
    }

    public int getType() {
        return type;
    }
}
