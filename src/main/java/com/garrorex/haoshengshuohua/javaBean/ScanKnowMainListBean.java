/*
 * Read-only record of one list item. channelNo and is_jiankong are ints and sound_duration is a
 * long, all 0 when unset, while price, erweima and the remaining fields are Strings.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class ScanKnowMainListBean {

    private String id;
    private int channelNo;
    private String deviceSerial;
    private String erweima;
    private int is_jiankong;
    private String price;
    /**
     * A long here, whereas SoundChild and SoundTestDetailBean hold sound_duration as a String.
     * Code that moves durations between them must convert.
     */
    private long sound_duration;
    private String soure;
    private String t_title;
    private String title;
    private String user_id;

    public String getId() {
        return id;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getErweima() {
        return erweima;
    }

    public int getIs_jiankong() {
        return is_jiankong;
    }

    public String getPrice() {
        return price;
    }

    public long getSound_duration() {
        return sound_duration;
    }

    public String getSoure() {
        return soure;
    }

    public String getT_title() {
        return t_title;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }
}
