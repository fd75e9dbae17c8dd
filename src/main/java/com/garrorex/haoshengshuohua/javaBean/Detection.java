/*
 * Mutable state of one recording check: composed file path, a PCM temp path, duration, record time
 * and a record flag, plus read-only title and content. Setters exist only for the
 * recording-related fields.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class Detection {

    private String composeFilePath;
    private String content;
    private int duration;
    private String pcmTempPath;
    /**
     * isRecord reports the last value passed to setRecord and is false before any call; duration
     * and recordTime likewise start at 0.
     */
    private boolean record;
    private int recordTime;
    private String title;

    public String getComposeFilePath() {
        return composeFilePath;
    }

    public void setComposeFilePath(String composeFilePath) {
        this.composeFilePath = composeFilePath;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPcmTempPath(String pcmTempPath) {
        this.pcmTempPath = pcmTempPath;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public String getTitle() {
        return title;
    }
}
