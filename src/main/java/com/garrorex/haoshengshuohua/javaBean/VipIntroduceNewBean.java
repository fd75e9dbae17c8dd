/*
 * Read-only holder for img, text and title strings; only getters exist, so nothing here writes
 * them.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class VipIntroduceNewBean {

    private String img;
    private String text;
    private String title;

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
