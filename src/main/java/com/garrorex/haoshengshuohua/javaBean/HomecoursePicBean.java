/*
 * Read-only id and picture URL pair; nothing in this class assigns either field.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class HomecoursePicBean {

    private String id;
    private String pic_url;

    public String getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }
}
