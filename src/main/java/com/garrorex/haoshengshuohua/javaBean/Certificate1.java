/*
 * Describes a certificate awarded to a member: its id, type, class level, owner, award time, class
 * and certificate names, and two addresses. The two address getters pass their stored values
 * through UrlUtil.getFullPath on each read, while the setters keep the raw values; every other
 * accessor is a plain read or write.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.garrorex.haoshengshuohua.constant.UrlUtil;

public class Certificate1 {//    id    证书id
    private String id;
    //    type    证书类型
    private int type;
    //    group_num    班级等级
    private int group_num;
    //    owner_name    会员昵称
    private String owner_name;
    //    in_time    获得证书的时间戳
    private long in_time;
    //    group_name    班级名称
    private String group_name;
    //    diploma_name    证书名称
    private String diploma_name;
    //    image_url    证书图片地址
    private String image_url;
    /**
     * Unlike the fields above, it has no comment of its own; it is read only through getGo_url,
     * which hands it to UrlUtil.getFullPath.
     */
    private String go_url;

    public String getGo_url() {
        return UrlUtil.getFullPath(go_url);
    }

    public void setGo_url(String go_url) {
        this.go_url = go_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroup_num() {
        return group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    /**
     * Returned as a long with no conversion; this class does not fix the timestamp's unit.
     */
    public long getIn_time() {
        return in_time;
    }

    public void setIn_time(long in_time) {
        this.in_time = in_time;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getDiploma_name() {
        return diploma_name;
    }

    public void setDiploma_name(String diploma_name) {
        this.diploma_name = diploma_name;
    }

    public String getImage_url() {
        return UrlUtil.getFullPath(image_url);
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
