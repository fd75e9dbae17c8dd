/*
 * Holds a poet record whose fields are all Strings, and is Serializable so it can go through Java
 * serialization. Only getImage_url changes its value; the other accessors read or write fields
 * directly.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class Poet implements Serializable {

    private String id;
    private String name;
    private String image_url;
    private String works_num;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setWorks_num(String works_num) {
        this.works_num = works_num;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns "" for a null or empty image_url and the value unchanged when it starts with "http".
     * Any other value gets a fixed media host prefix, so "/a.png" becomes the prefix plus
     * "/a.png", with no slash inserted.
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

    public String getWorks_num() {
        return works_num;
    }
}
