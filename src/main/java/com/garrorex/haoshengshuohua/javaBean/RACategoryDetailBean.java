/*
 * Holds one category entry: an id, a name, an image path, and two counts. It can be built through
 * the full constructor or filled later through setters after the empty one. Only the image path is
 * changed on the way out.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class RACategoryDetailBean {
    private String id ;
    private String name ;
    private String image_url ;
    private int reading_num ;//浏览量
    /**
     * Unlike reading_num, this count is kept as a String, so callers that need a number must parse
     * it.
     */
    private String works_num ;//作品量

    public RACategoryDetailBean(String id, String name, String image_url, int reading_num, String works_num) {
        this.id = id;
        this.name = name;
        this.image_url = image_url;
        this.reading_num = reading_num;
        this.works_num = works_num;
    }

    public RACategoryDetailBean() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        if(!TextUtils.isEmpty(image_url)){
            if(image_url.startsWith("http")||image_url.startsWith("https")){
                return image_url;
            }else {
                return "http://app.example"+image_url;
            }
        }else {
            return "";
        }
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getReading_num() {
        return reading_num;
    }

    public void setReading_num(int reading_num) {
        this.reading_num = reading_num;
    }

    public String getWorks_num() {
        return works_num;
    }

    public void setWorks_num(String works_num) {
        this.works_num = works_num;
    }

    /**
     * Prints the raw fields, so image_url appears without the host prefix. reading_num is wrapped
     * in quotes like the string fields.
     */
    @Override
    public String toString() {
        return "RACategoryDetailBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image_url='" + image_url + '\'' +
                ", reading_num='" + reading_num + '\'' +
                ", works_num='" + works_num + '\'' +
                '}';
    }
}
