/*
 * Read-only record whose title is a list of TitleBean name/val pairs rather than a single string,
 * while name is a separate plain string. show_type is the only int and reads 0 when unset.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class Special {

    private String id;
    private String img_url;
    private String name;
    private String price;
    private int show_type;
    private String show_url;
    private String speaker;
    private String teacher_id;
    private List<TitleBean> title;
    private String view_num;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getShow_url() {
        return show_url;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public List<TitleBean> getTitle() {
        return title;
    }

    public String getView_num() {
        return view_num;
    }

    /**
     * Each pair holds two strings. getTitle returns the stored list itself, so code that edits
     * that list also changes this Special.
     */
    public static class TitleBean {
        private String name;
        private String val;

        public String getName() {
            return name;
        }

        public String getVal() {
            return val;
        }
    }
}
