/*
 * Holds one text-book course record as plain fields with getters and setters, and is Serializable,
 * so every field goes through Java serialization because none is transient. The getters for the
 * image, man model and woman model URLs do not return the stored value directly. Each turns a
 * stored path into an absolute URL by the same rule, while every other getter returns its field
 * unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class TextBookBean implements Serializable{

    /**
     *   id	        课程ID
     *   category_id	课程分类ID
     *   title	        课程名称
     *   content    	文字内容
     *   sort	        排序
     */
    private String id;
    private String category_id;
    private String title;
    private String content;
    private int sort;
    private int max;
    private String tag;
    private String image_url;
    private String category_name;
    private String man_model_url;
    private String woman_model_url;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImage_url() {
        // Null or empty yields an empty string, never null. A value already starting with http,
        // which includes https, is returned as is. Anything else gets the fixed media-host prefix
        // joined on with no separator, so "/pic/a.png" becomes that host followed by "/pic/a.png".
        // The stored path must therefore carry its own leading slash.
        if (!TextUtils.isEmpty(image_url)){
            if (image_url.startsWith("http") || image_url.startsWith("https")){
                return image_url;
            }else{
                return "http://media.example" + image_url;
            }
        }else{
            return "";
        }
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getMan_model_url() {
        // Same rule as getImage_url: empty gives "", an http-prefixed value passes through, and
        // otherwise the media-host prefix is prepended.
        if (!TextUtils.isEmpty(man_model_url)){
            if (man_model_url.startsWith("http") || man_model_url.startsWith("https")){
                return man_model_url;
            }else{
                return "http://media.example" + man_model_url;
            }
        }else {
            return "";
        }
    }

    public void setMan_model_url(String man_model_url) {
        this.man_model_url = man_model_url;
    }

    public String getWoman_model_url() {
        // Same normalisation again, applied to the woman model path.
        if (!TextUtils.isEmpty(woman_model_url)){
            if (woman_model_url.startsWith("http") || woman_model_url.startsWith("https")){
                return woman_model_url;
            }else{
                return  "http://media.example" + woman_model_url;
            }
        }else {
            return  "";
        }
    }

    public void setWoman_model_url(String woman_model_url) {
        this.woman_model_url = woman_model_url;
    }

    /**
     * These three fields are plain values, and their getters do no URL handling.
     */
    private    int font_size;
    private String author;
    private  int stand;

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getStand() {
        return stand;
    }

    public void setStand(int stand) {
        this.stand = stand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getId() {
        return id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getSort() {
        return sort;
    }

    public int getMax() {
        return max;
    }
}
