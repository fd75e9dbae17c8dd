package com.garrorex.haoshengshuohua.javaBean;

/**
 * Common face of the course rows that TrainAdapter lists (Train, SpecialListBean).
 */
public abstract class MiddleBean {

    public abstract String getCourseId();

    public abstract String getCourseTitle();

    public abstract String getCourseImg();
}
