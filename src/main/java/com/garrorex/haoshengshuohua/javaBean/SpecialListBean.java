/*
 * Describes a special list entry and adapts it to the course accessors of its parent MiddleBean.
 * The three course overrides forward to getId, getName and getImg_url3, so code written against
 * MiddleBean sees this entry's id, name and third image. Both image getters expand relative paths
 * with a fixed media host prefix and give "" for null or empty values; the other fields pass
 * through.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class SpecialListBean extends MiddleBean implements Serializable {

    private String img_url2;
    private String name;
    private String id;
    private String speaker;
    /**
     * view_num is a String here, so it reads null until set and must be parsed before it is used
     * as a number.
     */
    private String view_num;
    private String img_url3;

    public String getImg_url3() {
        if (!TextUtils.isEmpty(img_url3)){
            if (img_url3.startsWith("http") || img_url3.startsWith("https")) {
                return img_url3;
            } else {
                return "http://media.example" + img_url3;
            }
        } else {
            return "";
        }
    }

    public void setImg_url3(String img_url3) {
        this.img_url3 = img_url3;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url2() {
        if (!TextUtils.isEmpty(img_url2)){
            if (img_url2.startsWith("http") || img_url2.startsWith("https")) {
                return img_url2;
            } else {
                return "http://media.example" + img_url2;
            }
        } else {
            return "";
        }
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getView_num() {
        return view_num;
    }

    @Override
    public String getCourseId() {
        return getId();
    }

    @Override
    public String getCourseTitle() {
        return getName();
    }

    /**
     * Goes through getImg_url3 rather than the raw field, so the course image is already expanded
     * and is "" rather than null when img_url3 is missing; img_url2 is not used here.
     */
    @Override
    public String getCourseImg() {
        return getImg_url3();
    }
}
