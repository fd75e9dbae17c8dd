/*
 * Holds one picture path for preview and is Serializable so it can be passed whole. The path shown
 * to callers is built in getPic_url.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

public class PicturePreviewBean implements Serializable {
    private String pic_url;
    private int isFile=0;



    /**
     * Any non-zero isFile returns the path as stored. Otherwise a path not starting with "http"
     * gets the host prefix, and a null or empty path gives "".
     */
    public String getPic_url() {
        if (!TextUtils.isEmpty(pic_url)) {
            if(isFile!=0){
                return pic_url;
            }
            if(pic_url.startsWith("http")){
                return pic_url;
            }else {
                return "http://app.example"+pic_url;
            }
        }
        return "";
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getIsFile() {
        return isFile;
    }

    public void setIsFile(int isFile) {
        this.isFile = isFile;
    }
}
