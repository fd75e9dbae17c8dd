package com.garrorex.haoshengshuohua.javaBean;

/**
 * Read-only id, content, name and title strings with no setters, so each stays null until filled.
 */
public class TextBean {

    private String id;
    private String content;
    private String name;
    private String title;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
