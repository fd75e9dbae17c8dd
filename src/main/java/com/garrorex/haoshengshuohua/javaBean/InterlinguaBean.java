/*
 * Holds one audio item with a title, a category, an image, a sound and its duration, a sort key,
 * two times, share fields, an is_buy int, an order_type int, a series title and an attached
 * VipInfoBean. getImage_url and getSound_url resolve their stored paths on each call. Each gives
 * an empty string for null or empty, an http-prefixed value unchanged, and otherwise the fixed
 * host prefix plus the path. The share fields, share_img included, come back exactly as set.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class InterlinguaBean {

    private String id;
    private String title;
    private String category_id;
    private String image_url;
    private String sound_url;
    private String sound_duration;
    private String sort;
    private String in_time;
    private String update_time;
    private String share_title;
    private String share_cons;
    private String share_url;
    private String share_img;
    /**
     * is_buy and order_type are primitives, so they read 0 when never set.
     */
    private int is_buy;
    /**
     * Accessed through getVipInfoBean and setVipInfoBean, whose names drop the m prefix; it stays
     * null until set.
     */
    private VipInfoBean mVipInfoBean;
    private String seriesTitle;

    private int order_type;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public VipInfoBean getVipInfoBean() {
        return mVipInfoBean;
    }

    public void setVipInfoBean(VipInfoBean bean) {
        this.mVipInfoBean = bean;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getImage_url() {
        // With /img/a.jpg stored this returns the host prefix followed by /img/a.jpg; with null it
        // returns an empty string, never null.
        if (!TextUtils.isEmpty(image_url)) {
            if (!image_url.startsWith("http") && !image_url.startsWith("https"))
            {
                return "http://app.example" + image_url;
            }
            return image_url;
        } else {
            return "";
        }
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSound_url() {
        // The same rule applies to the sound path, so a caller receives either a resolvable URL
        // string or an empty string it can test with isEmpty before use.
        if (!TextUtils.isEmpty(sound_url)) {
            if (!sound_url.startsWith("http") && !sound_url.startsWith("https"))
            {
                return "http://app.example" + sound_url;
            }
            return sound_url;
        } else {
            return "";
        }
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    /**
     * sound_duration and sort are Strings, so numeric use or ordering by value needs parsing by
     * the caller.
     */
    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_cons() {
        return share_cons;
    }

    public void setShare_cons(String share_cons) {
        this.share_cons = share_cons;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * share_img gets no host prefix, unlike image_url, so a relative path stays relative.
     */
    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
}
