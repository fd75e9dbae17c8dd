/*
 * Read-only id, name and image URL for one entry. Each is a string that stays null unless
 * assigned.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class LevelExamMainBean {

    private String id;
    private String image_url;
    private String name;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }
}
