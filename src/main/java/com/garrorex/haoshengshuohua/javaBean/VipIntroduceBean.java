/*
 * Read-only holder for four strings (image, intro, text and title); it has only getters, so no
 * method here assigns the fields.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class VipIntroduceBean {

    private String image;
    private String intro;
    private String text;
    private String title;

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
