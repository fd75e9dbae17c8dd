/*
 * Read-only detail record with the same members as MyGemealogWorksDetailBean, minus address and
 * plus update_time. It reuses that class's ImageUrlDTO for its images.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.util.List;

public class RenCaiKuDetailBean {

    private String id;
    private String content;
    private List<MyGemealogWorksDetailBean.ImageUrlDTO> image_url;
    private int is_edit;
    /**
     * Holds a list, not a single URL string. getSound_url can return null as well as an empty
     * list, so check for both before indexing.
     */
    private List<UplaoadOssPicBean> sound_url;
    private String title;
    private String update_time;
    private String video_url;

    public String getId() {
        return id;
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

    public String getUpdate_time() {
        return update_time;
    }

    public String getVideo_url() {
        return video_url;
    }
}
