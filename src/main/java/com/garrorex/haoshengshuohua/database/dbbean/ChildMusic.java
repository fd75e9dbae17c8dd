/*
 * Describes one saved sound work as an ORMLite entity mapped to the ChildMusic table. Every field
 * marked @DatabaseField becomes a column, while pcmUrl, isPause, isChecked, isVisible and pos live
 * only in memory for list and playback state. Callers fill it through the setters, ORMLite reads
 * and writes the annotated fields, and a row read back carries its generated id. Being
 * Serializable, a whole instance, in-memory fields included, can be written with Java
 * serialization.
 */
package com.garrorex.haoshengshuohua.database.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ChildMusic")
public class ChildMusic implements Serializable {

    /**
     * ORMLite assigns id when the row is created; it is the key later lookups and updates by id go
     * through.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String sound_id;
    @DatabaseField
    private String duration;
    @DatabaseField
    private String url;
    @DatabaseField
    private boolean isUpload;//是否已经上传
    @DatabaseField
    private int music_type;
    @DatabaseField
    private String uploadId;//任务id
    @DatabaseField
    private String user_id;//用户id

    @DatabaseField
    private String sound_title;//作品标题
    @DatabaseField
    private String subject_title;//图谱标题

    public String getSound_title() {
        return sound_title;
    }

    public void setSound_title(String sound_title) {
        this.sound_title = sound_title;
    }

    public String getSubject_title() {
        return subject_title;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public int getMusic_type() {
        return music_type;
    }

    public void setMusic_type(int music_type) {
        this.music_type = music_type;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    private String pcmUrl;
    private boolean isPause;
    private boolean isChecked;
    private boolean isVisible;
    private int pos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSound_id() {
        return sound_id;
    }

    public void setSound_id(String sound_id) {
        this.sound_id = sound_id;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Flips the checked flag in place, so two calls return it to where it started.
     */
    public void toggle() {
        isChecked = !isChecked;
    }

    public String getPcmUrl() {
        return pcmUrl;
    }

    public void setPcmUrl(String pcmUrl) {
        this.pcmUrl = pcmUrl;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the columns and the in-memory fields, but leaves out uploadId, user_id,
        // sound_title and subject_title.
        return "ChildMusic{" +
                "id=" + id +
                ", sound_id='" + sound_id + '\'' +
                ", duration='" + duration + '\'' +
                ", url='" + url + '\'' +
                ", isUpload=" + isUpload +
                ", music_type=" + music_type +
                ", pcmUrl='" + pcmUrl + '\'' +
                ", isPause=" + isPause +
                ", isChecked=" + isChecked +
                ", isVisible=" + isVisible +
                ", pos=" + pos +
                '}';
    }


}
