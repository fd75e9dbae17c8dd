package com.garrorex.haoshengshuohua.javaBean;

public class GroupBean {

}
