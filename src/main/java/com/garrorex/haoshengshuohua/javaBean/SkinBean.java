/*
 * Describes one skin: an id, a title, three image links and an is_use flag. The three link getters
 * share one rule: they expand relative paths with a fixed media host prefix and give "" for null
 * or empty values. The id, title and flag pass through unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class SkinBean {

    private String blackboard_url;
    private String id;
    private String title;
    private String pic_url;
    private String small_pic_url;
    /**
     * Starts at 1 rather than Java's default 0, so a new object reads 1 until setIs_use changes
     * it.
     */
    private int is_use = 1;     //默认使用

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    /**
     * Each image getter recomputes its result on every call. A stored "/s/small.png" yields the
     * prefix plus "/s/small.png", while a value starting with "http" is returned unchanged.
     */
    public String getSmall_pic_url() {
        if (!TextUtils.isEmpty(small_pic_url)){
            if (small_pic_url.startsWith("http") || small_pic_url.startsWith("https")) {
                return small_pic_url;
            } else {
                return "http://media.example" + small_pic_url;
            }
        } else {
            return "";
        }
    }

    public void setSmall_pic_url(String small_pic_url) {
        this.small_pic_url = small_pic_url;
    }

    public String getBlackboard_url() {
        if (!TextUtils.isEmpty(blackboard_url)){
            if (blackboard_url.startsWith("http") || blackboard_url.startsWith("https")) {
                return blackboard_url;
            } else {
                return "http://media.example" + blackboard_url;
            }
        } else {
            return "";
        }
    }

    public void setBlackboard_url(String blackboard_url) {
        this.blackboard_url = blackboard_url;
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

    /**
     * pic_url follows the same rule, so an empty stored value comes back as "" and never as null.
     */
    public String getPic_url() {
        if (!TextUtils.isEmpty(pic_url)){
            if (pic_url.startsWith("http") || pic_url.startsWith("https")) {
                return pic_url;
            } else {
                return "http://media.example" + pic_url;
            }
        } else {
            return "";
        }
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
