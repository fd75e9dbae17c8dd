/*
 * Pairs a title with a list of DataBean entries. getData returns the stored list itself, not a
 * copy, so edits made through it change this bean.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class OnlinesSoundBean {

    private List<OnlinesSoundBean.DataBean> data;
    private String title;

    public List<OnlinesSoundBean.DataBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Every field here is a String, counts included. A praise_num of "12" has to go through
     * Integer.parseInt before 1 can be added to it, and a null field needs a check before that.
     */
    public static class DataBean {
        private String id;
        private String browse_volume;
        private String in_time;
        private String praise_num;
        private String share;
        private String share_img;
        private String share_title;
        private String sound_title;
        private String sound_url;

        public String getId() {
            return id;
        }

        public String getBrowse_volume() {
            return browse_volume;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public String getShare() {
            return share;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getSound_title() {
            return sound_title;
        }

        public String getSound_url() {
            return sound_url;
        }
    }
}
