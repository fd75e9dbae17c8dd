/*
 * Holds a named photo set with three image paths and a selected flag for picking one entry. Each
 * image getter normalises its own path independently, so one slot can be empty while another is a
 * full URL.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class VideoPhotoBean {
    private String photo_name;
    private String img1;
    private String img2;
    private String img3;
    /**
     * Defaults to false, and only setSelected changes it.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPhoto_name() {
        return photo_name;
    }

    public void setPhoto_name(String photo_name) {
        this.photo_name = photo_name;
    }

    public String getImg1() {
        // Empty or null gives "". An http or https value passes through. Otherwise the media-host
        // prefix is prepended, so "/p/1.jpg" becomes the host plus "/p/1.jpg".
        if (!TextUtils.isEmpty(img1)){
            if (img1.startsWith("http") || img1.startsWith("https")){
                return img1;
            }else {
                return "http://media.example" + img1;
            }
        }else {
            return "";
        }
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        if (!TextUtils.isEmpty(img2)){
            if (img2.startsWith("http") || img2.startsWith("https")){
                return img2;
            }else {
                return "http://media.example" + img2;
            }
        }else {
            return "";
        }
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        if (!TextUtils.isEmpty(img3)){
            if (img3.startsWith("http") || img3.startsWith("https")){
                return img3;
            }else {
                return "http://media.example" + img3;
            }
        }else {
            return "";
        }
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }
}
