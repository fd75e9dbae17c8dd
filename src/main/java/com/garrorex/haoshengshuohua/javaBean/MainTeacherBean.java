/*
 * Holds one teacher course card. Text and money-like values such as price and class count stay
 * strings, while if_buy, pay_tag and type are ints that read 0 until set. Only the teacher image
 * getter transforms its value, resolving relative paths against the fixed media host.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class MainTeacherBean {
    private String title;
    private String text;
    private String class_num;
    private String price;
    private String mai_num;
    private String category_id;
    private String teacher_name;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, and callers cannot tell unset
     * from an explicit 0.
     */
    private int if_buy;
    private String teacher_img;
    private int pay_tag;
    private int type;

    public String getClass_num() {
        return class_num;
    }

    public void setClass_num(String class_num) {
        this.class_num = class_num;
    }

    /**
     * Kept as text, so any arithmetic needs parsing by the caller.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMai_num() {
        return mai_num;
    }

    public void setMai_num(String mai_num) {
        this.mai_num = mai_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIf_buy() {
        return if_buy;
    }

    public void setIf_buy(int if_buy) {
        this.if_buy = if_buy;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getPay_tag() {
        return pay_tag;
    }

    public void setPay_tag(int pay_tag) {
        this.pay_tag = pay_tag;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    /**
     * Returns an empty string for null or empty input and returns an http-prefixed link unchanged;
     * otherwise it prepends the media host, and the stored field keeps its raw form.
     */
    public String getTeacher_img() {
        if (!TextUtils.isEmpty(teacher_img)){
            if (teacher_img.startsWith("http") || teacher_img.startsWith("https")){
                return teacher_img;
            }else {
                return "http://media-server.example"+teacher_img;
            }
        }
        return "";
    }

    public void setTeacher_img(String teacher_img) {
        this.teacher_img = teacher_img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
