package com.garrorex.haoshengshuohua.javaBean;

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
}
