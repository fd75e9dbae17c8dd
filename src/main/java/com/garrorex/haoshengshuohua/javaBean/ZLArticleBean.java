/*
 * Read-only article record with an id, author, content, image URL, time, reading count and title
 * as strings, plus an int zl_type, all read through getters.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written wherever Java serialization is used.
 */
public class ZLArticleBean implements Serializable {

    private String id;
    private String author;
    private String content;
    private String image_url;
    private String in_time;
    /**
     * reading_num is a string, so a caller must parse it before any arithmetic.
     */
    private String reading_num;
    private String title;
    private int zl_type;

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getReading_num() {
        return reading_num;
    }

    public String getTitle() {
        return title;
    }

    public int getZl_type() {
        return zl_type;
    }
}
