/*
 * Holds the details of one work as plain fields that are read through getters. No method computes
 * anything, and nothing in the class writes a field, so a fresh instance reads null for each
 * object field and 0 for is_edit.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class MyGemealogWorksDetailBean {

    private String id;
    private String address;
    private String content;
    /**
     * Each element wraps a photo_url string rather than being a URL itself. RenCaiKuDetailBean
     * reuses this nested type for its own images.
     */
    private List<MyGemealogWorksDetailBean.ImageUrlDTO> image_url;
    private int is_edit;
    private List<UplaoadOssPicBean> sound_url;
    private String title;
    private String video_url;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public List<MyGemealogWorksDetailBean.ImageUrlDTO> getImage_url() {
        return image_url;
    }

    public int getIs_edit() {
        return is_edit;
    }

    public List<UplaoadOssPicBean> getSound_url() {
        return sound_url;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public static class ImageUrlDTO {
        private String photo_url;

        public String getPhoto_url() {
            return photo_url;
        }
    }
}
