/*
 * Holds a recommender's id, recommend code, nickname and avatar path; getPhoto_url is the only
 * getter that transforms data.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class GardenRecommenterBean {
    private String id;
    private String recommend_code;
    private String nickname;
    private String photo_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Gives "" for null or empty and returns values that begin with "http" untouched. Otherwise it
     * prefixes the media host with no separator, so a path forms a full address only if it brings
     * its own leading slash.
     */
    public String getPhoto_url() {
        if (!TextUtils.isEmpty(photo_url)){
            if (photo_url.startsWith("http") || photo_url.startsWith("https")){
                return photo_url;
            }else {
                return "http://media.example"+photo_url;
            }
        }else {
            return "";
        }
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public void setRecommend_code(String recommend_code) {
        this.recommend_code = recommend_code;
    }
}
