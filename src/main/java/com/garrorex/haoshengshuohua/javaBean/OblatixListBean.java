/*
 * Read-only record of one list item: private fields with getters only, and no setters or logic.
 * The int fields read as 0 when unset, while price and pay_val are Strings that need parsing
 * before any arithmetic.
 */
package com.garrorex.haoshengshuohua.javaBean;

import com.videogo.ui.realplay.GuanggaoBean;
import java.util.List;

public class OblatixListBean {

    private int id;
    private int channelNo;
    private String deviceSerial;
    private List<GuanggaoBean> guanggao_list;
    private String pay_val;
    private String price;
    private String title;
    private String user_id;

    public int getId() {
        return id;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public List<GuanggaoBean> getGuanggao_list() {
        return guanggao_list;
    }

    public String getPay_val() {
        return pay_val;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }
}
