/*
 * Holds one course entry: id, title, content text, an int power_type, publish time and count,
 * course and teacher names, and an image path. The image is exposed two ways: getIcon resolves it
 * to a full address, while getImg_url returns the raw stored path.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class CurriculumBean {
    private String id;
    private String title;
    private String content;
    /**
     * Defaults to 0 when unset; this class assigns no meaning to its values.
     */
    private int power_type;
    private String in_time;
    private String publish_num;
    private String course_name;
    private String img_url;
    private String teacher_name;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPower_type(int power_type) {
        this.power_type = power_type;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setPublish_num(String publish_num) {
        this.publish_num = publish_num;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    /**
     * Null or empty gives "", and a value starting with "http" is returned unchanged. Anything
     * else gets the media host prepended with no separator, so "/c/2.jpg" becomes the host
     * immediately followed by "/c/2.jpg".
     */
    public String getIcon() {
        if (!TextUtils.isEmpty(img_url)){
            if (img_url.startsWith("http") || img_url.startsWith("https")){
                return img_url;
            }else {
                return "http://media.example"+img_url;
            }
        }else {
            return "";
        }
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getPower_type() {
        return power_type;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getPublish_num() {
        return publish_num;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getImg_url() {
        return img_url;
    }
}
