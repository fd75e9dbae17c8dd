/*
 * Holds one practice item: its name, text and category data, plus several int flags and counts,
 * all kept as plain fields. The image getter is the only accessor that computes anything; it
 * expands a relative image path into a full address and never returns null.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class PracticeBean {

    /**
     * The int fields read 0 when never set, so a missing value and an explicit 0 look the same.
     */
    private int pay_tag;
    private String name;
    private String image_url;
    private String text;
    private int view_num;
    private String t_category_id;
    private String category;
    private int icon_type;
    private int type;

    public int getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPay_tag() {
        return pay_tag;
    }

    public void setPay_tag(int pay_tag) {
        this.pay_tag = pay_tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or empty image_url yields "". A value starting with "http" passes through. Anything
     * else, say "/p/1.jpg", gets the media host prefix put straight in front, with no separator
     * added.
     */
    public String getImage_url() {
        if (!TextUtils.isEmpty(image_url)){
            if (image_url.startsWith("http") || image_url.startsWith("https")) {
                return image_url;
            } else {
                return "http://media.example" + image_url;
            }
        } else {
            return "";
        }
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getT_category_id() {
        return t_category_id;
    }

    public void setT_category_id(String t_category_id) {
        this.t_category_id = t_category_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

}
