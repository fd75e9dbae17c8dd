/*
 * Holds one recorded segment through plain get/set pairs. It combines data fields (id, p_id,
 * content, number, times, duration) with recording state: a temporary PCM path, a record time, a
 * composed file path and a recorded flag. It implements neither Parcelable nor Serializable, so it
 * is passed around only as an in-memory object.
 */
package com.garrorex.haoshengshuohua.javaBean;

import android.text.TextUtils;

public class RecordSubBean{
    private String id;
    private String p_id;
    private String sound_children_url;
    private String content;
    private int number;
    private String in_time;
    private String update_time;
    /**
     * An int here, unlike the String sound_duration in ReadInfoBean, so no parsing is needed. It
     * reads 0 when unset.
     */
    private int sound_duration;
    private String pcmTempPath;
    private int recordTime;
    private String composeFilePath;
    /**
     * Exposed through isRecord and setRecord, and false until setRecord(true) is called.
     */
    private boolean isRecord = false;

    public String getPcmTempPath() {
        return pcmTempPath;
    }

    public void setPcmTempPath(String pcmTempPath) {
        this.pcmTempPath = pcmTempPath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    /**
     * A relative path gets the app host prepended, and an absolute http or https value is returned
     * as stored.
     */
    public String getSound_children_url() {
        if(!TextUtils.isEmpty(sound_children_url)) {
            if(!sound_children_url.startsWith("http") && !sound_children_url.startsWith("https")) {
                return "http://app.example"+sound_children_url;
            }else {
                return sound_children_url;
            }
        }
        // Null or empty input yields "" rather than null, unlike ReadInfoBean's URL getters, so
        // callers can use the result without a null check.
        return "";
    }

    public void setSound_children_url(String sound_children_url) {
        this.sound_children_url = sound_children_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(int sound_duration) {
        this.sound_duration = sound_duration;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public String getComposeFilePath() {
        return composeFilePath;
    }

    public void setComposeFilePath(String composeFilePath) {
        this.composeFilePath = composeFilePath;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }
}
