/*
 * Carries a flat set of string and Integer values: title, subtitle, content, share fields, QR code
 * strings, icon strings and media strings. Each value is stored and returned as is by a plain
 * getter and setter pair. Nothing is derived or checked, and no field depends on another. It
 * implements Serializable, and every field is a String or an Integer.
 */
package com.garrorex.haoshengshuohua.javaBean;

import java.io.Serializable;

public class ShouYiBean implements Serializable {

    private String title;
    private String subtitle;
    private String content;
    /**
     * qr_code3 and the qr_code field further down are separate fields with separate accessors, so
     * setting one leaves the other unchanged.
     */
    private String qr_code3;
    /**
     * This is an Integer rather than an int, so it is null when never set. Code that unboxes it
     * into an int must handle that null.
     */
    private Integer is_gudan;

    public Integer getIs_gudan() {
        return is_gudan;
    }

    public void setIs_gudan(Integer is_gudan) {
        this.is_gudan = is_gudan;
    }

    public String getFengmian() {
        return fengmian;
    }

    public void setFengmian(String fengmian) {
        this.fengmian = fengmian;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_cons() {
        return share_cons;
    }

    public void setShare_cons(String share_cons) {
        this.share_cons = share_cons;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    private String fengmian;
    private String share_title;
    private String share_cons;
    /**
     * Unlike the URL getters in Sound, these share strings get no host prefix, and their getters
     * return the stored value unchanged.
     */
    private String share_url;

    public String getIcon_wei() {
        return icon_wei;
    }

    public void setIcon_wei(String icon_wei) {
        this.icon_wei = icon_wei;
    }

    public String getIcon_zhong() {
        return icon_zhong;
    }

    public void setIcon_zhong(String icon_zhong) {
        this.icon_zhong = icon_zhong;
    }

    private String icon_wei;
    private String icon_zhong;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQr_code3() {
        return qr_code3;
    }

    public void setQr_code3(String qr_code3) {
        this.qr_code3 = qr_code3;
    }

    public String getShouye() {
        return shouye;
    }

    public void setShouye(String shouye) {
        this.shouye = shouye;
    }

    public String getYes() {
        return yes;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    private String shouye;

    private String yes;

    private String no;

    public Integer getIs_gudong() {
        return is_gudong;
    }

    public void setIs_gudong(Integer is_gudong) {
        this.is_gudong = is_gudong;
    }

    /**
     * This is also a nullable Integer, and it is distinct from is_gudan. The two names differ by
     * only a few letters, so pick the accessor with care.
     */
    private Integer is_gudong;

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    private String share_img;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    private String qr_code;

    public String getYinpin() {
        return yinpin;
    }

    public void setYinpin(String yinpin) {
        this.yinpin = yinpin;
    }

    public String getShipin() {
        return shipin;
    }

    public void setShipin(String shipin) {
        this.shipin = shipin;
    }

    /**
     * Both media strings are stored and returned raw with no prefixing, so callers receive exactly
     * the value that was set.
     */
    private String yinpin;
    private String shipin;
}
