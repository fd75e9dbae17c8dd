/*
 * Plain data holder for a lesson grid cell. It holds a picture URL, a video URL and an int type,
 * each with a getter and a setter, and nothing else.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter;

public class LessonGridBean2 {

    private String pic_url;
    private int type;
    private String video_url;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
