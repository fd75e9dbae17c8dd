/*
 * ORMLite table Bgmusic, holding one stored background music entry: file name, file URL and the
 * user_id it was saved for.
 */
package com.garrorex.haoshengshuohua.database.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Bgmusic")
public class Bgmusic {

    /**
     * generatedId lets the database assign id on insert; a new object reads 0 until it is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String fileName;
    @DatabaseField
    private String fileUrl;
    /**
     * user_id is a plain string column with no foreign-key link.
     */
    @DatabaseField
    private String user_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
