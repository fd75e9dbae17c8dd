package com.garrorex.haoshengshuohua.javaBean;

public class KaiYanBean {

    private String id;
    private String img_url;
    private String price;
    private String title;
    private String view_num;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getView_num() {
        return view_num;
    }
}
