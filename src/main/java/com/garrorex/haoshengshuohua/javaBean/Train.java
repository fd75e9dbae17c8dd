/*
 * Describes one training course: ids, title, media paths, a start and end time, counts, two price
 * strings and several int status values, exposed through getters and setters. It extends
 * MiddleBean and answers that type's course accessors from its own id, title and cover image, so
 * code holding a MiddleBean can read a Train without knowing its concrete type. The getters for
 * img_url, video_url and show_url turn stored relative paths into absolute URLs and never return
 * null. Every other getter hands back its field unchanged.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * As a Serializable class, Java serialization writes the fields declared here. MiddleBean's own
 * fields are included only if MiddleBean is itself Serializable; otherwise MiddleBean needs an
 * accessible no-argument constructor for reading back.
 */
public class Train extends MiddleBean implements Serializable{

    /**
     *  id	课程ID
     *  title	课程标题
     *  img_url	课程封面
     *  file_type	学习资料类型
     *  video_url	视频地址
     *  start_time	开始时间
     *  end_time	结束时间
     *  join_num	参与人数
     *  view_num	浏览量
     *  teacher_id	主持人
     *  toastmaster	会掌
     *  intro	    主持人、会掌介绍
     */
    private String id;
    private String title;
    private String img_url;
    private int file_type;
    private String video_url;
    /**
     * Start and end times are longs stored exactly as set, and this class does no unit conversion
     * on them.
     */
    private long start_time;
    private long end_time;
    private int join_num;
    private String roomid;
    private int view_num;
    /**
     * Both prices are kept as text and never parsed here, so formatting and arithmetic are left to
     * callers.
     */
    private String price01;
    private String price02;//原价
    private String teacher_id;
    private String toastmaster;
    private String intro;
    private String sound_duration;//音频时长

    private int if_over;
    private int group_status;//联网直播状态
    private int category;
    private int if_free;
    private String show_url;//直播图片
    private int show_type;
    private int vip;
    private String t_category_id;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getT_category_id() {
        return t_category_id;
    }

    public void setT_category_id(String t_category_id) {
        this.t_category_id = t_category_id;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getShow_url() {
        // Empty or null gives "" rather than null. A value beginning with http, https included, is
        // returned as stored. Otherwise the fixed media-host prefix is prepended without adding a
        // slash, so "/live/a.jpg" becomes the host plus "/live/a.jpg".
        if (!TextUtils.isEmpty(show_url)){
            if (show_url.startsWith("http") || show_url.startsWith("https")){
                return show_url;
            }else {
                return "http://media.example" + show_url;
            }
        }else{
            return "";
        }

    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public int getIf_over() {
        return if_over;
    }

    public void setIf_over(int if_over) {
        this.if_over = if_over;
    }

    public int getIf_free() {
        return if_free;
    }

    public void setIf_free(int if_free) {
        this.if_free = if_free;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(String sound_duration) {
        this.sound_duration = sound_duration;
    }

    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public void setPrice01(String price01) {
        this.price01 = price01;
    }

    public void setPrice02(String price02) {
        this.price02 = price02;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setToastmaster(String toastmaster) {
        this.toastmaster = toastmaster;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        // Same rule as getShow_url; this result also backs getCourseImg.
        if (!TextUtils.isEmpty(img_url)) {
            if (img_url.startsWith("http") || img_url.startsWith("https")) {
                return img_url;
            } else {
                return "http://media.example" + img_url;
            }
        }else {
            return "";
        }
    }

    public int getFile_type() {
        return file_type;
    }

    public String getVideo_url() {
        // Same rule again for the video path, so a player always receives either an absolute URL
        // or an empty string.
        if (!TextUtils.isEmpty(video_url)) {
            if (video_url.startsWith("http") || video_url.startsWith("https")) {
                return video_url;
            } else {
                return "http://media.example" + video_url;
            }
        }else{
            return "";
        }
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getJoin_num() {
        return join_num;
    }

    public int getView_num() {
        return view_num;
    }

    public String getPrice01() {
        return price01;
    }

    public String getPrice02() {
        return price02;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getToastmaster() {
        return toastmaster;
    }

    public String getIntro() {
        return intro;
    }


    /**
     * Reads through getId rather than the field, so changing getId also changes what MiddleBean
     * users see.
     */
    @Override
    public String getCourseId() {
        return getId();
    }

    @Override
    public String getCourseTitle() {
        return getTitle();
    }

    /**
     * Goes through getImg_url, so the course image is the normalised absolute URL or "", never the
     * raw stored path.
     */
    @Override
    public String getCourseImg() {
        return getImg_url();
    }
}
