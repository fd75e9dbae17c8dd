/*
 * ORMLite table TextBookVoice, one saved voice entry per row, with courseware id, duration,
 * recording URL, title, an upload flag and the owning user_id.
 */
package com.garrorex.haoshengshuohua.database.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TextBookVoice")
public class TextBookVoice {

    /**
     * generatedId means the database assigns id when the row is created; unsaved objects read 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String courseware_id;
    /**
     * sound_duration is an int that stays 0 until set.
     */
    @DatabaseField
    private int sound_duration;
    @DatabaseField
    private String sound_url;
    @DatabaseField
    private String title;
    /**
     * upload is false for a new object and is read back through isUpload().
     */
    @DatabaseField
    private boolean upload;
    /**
     * user_id is a plain string column with no link to other tables.
     */
    @DatabaseField
    private String user_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseware_id() {
        return courseware_id;
    }

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    public int getSound_duration() {
        return sound_duration;
    }

    public void setSound_duration(int sound_duration) {
        this.sound_duration = sound_duration;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
