/*
 * Read-only entry with an id, an int grade, an image path, a title and a video string; only
 * getters exist, so nothing here assigns them.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class YuLiaoXinBean {

    private String id;
    private int grade;
    private String img_path;
    private String title;
    private String video;

    public String getId() {
        return id;
    }

    public int getGrade() {
        return grade;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }
}
