package com.garrorex.haoshengshuohua.javaBean;

public class Order {

    private String id;
    private String in_time;
    private String price;
    private String refuse_reason;
    private String status;
    private String teacher_name;
    private String teacher_photo;
    private String title;

    public String getId() {
        return id;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getPrice() {
        return price;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public String getStatus() {
        return status;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_photo() {
        return teacher_photo;
    }

    public String getTitle() {
        return title;
    }
}
