/*
 * Holds one video or audio course listing: name, cover path, price, purchase count, chapter count,
 * teacher name, view count, text and several int type values, each read and written through plain
 * getters and setters. Only getImage_url reshapes its value, turning a stored path into an
 * absolute URL. Price, purchase count and chapter count are kept as strings and never parsed here.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class VideoCourseBean {
    /**
     * type, pay_tag, icon_type and category are stored as given, and this class checks none of
     * their values.
     */
    private int type;
    private int pay_tag;
    private int icon_type;
    //name	    名称
    //mai_num	购买数量
    //price	    价格
    //class_num  章节
    private String name;
    private String image_url;
    private String price;
    private String mai_num;
    private String class_num;
    private String teacher_name; //音频 的老师
    private int view_num;//浏览量
    private String text;
    private String t_category_id;
    private int category;

    public String getClass_num() {
        return class_num;
    }

    public void setClass_num(String class_num) {
        this.class_num = class_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMai_num() {
        return mai_num;
    }

    public void setMai_num(String mai_num) {
        this.mai_num = mai_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getImage_url() {
        // A null or empty path yields "" instead of null. A value starting with http, https
        // included, is returned unchanged. Any other value gets the fixed media-host prefix with
        // no slash added, so "/c/1.png" becomes the host followed by "/c/1.png".
        if (!TextUtils.isEmpty(image_url)){
            if (image_url.startsWith("http") || image_url.startsWith("https")){
                return image_url;
            }else {
                return "http://media.example" + image_url;
            }
        }else {
            return "";
        }
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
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

    public int getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getT_category_id() {
        return t_category_id;
    }

    public void setT_category_id(String t_category_id) {
        this.t_category_id = t_category_id;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
