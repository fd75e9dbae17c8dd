package com.garrorex.haoshengshuohua.javaBean;

/**
 * Four String fields, each with a getter and a setter, so an instance can be built and filled in
 * code. A new TeacherInfoBean() reads null from every getter until the matching setter runs.
 */
public class TeacherInfoBean {

    private String image_url;
    private String intro;
    private String position;
    private String teacher_name;

    public String getImage_url() {
        return image_url;
    }

    public String getIntro() {
        return intro;
    }

    public String getPosition() {
        return position;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
