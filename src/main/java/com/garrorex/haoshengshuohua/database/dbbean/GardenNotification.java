/*
 * ORMLite row for one notification, storing content, sender account, session and team ids, time,
 * type, user id and work id. Rows sort newest first by time.
 */
package com.garrorex.haoshengshuohua.database.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "GardenNotification")
public class GardenNotification implements Comparable<GardenNotification> {

    /**
     * id = true makes id a primary key supplied by the code rather than generated, so two objects
     * with the same id address the same row.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String content;
    @DatabaseField
    private String fromAccount;
    @DatabaseField
    private String onesId;
    @DatabaseField
    private String sessionId;
    @DatabaseField
    private String tid;
    @DatabaseField
    private long time;
    @DatabaseField
    private int type;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String workId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getOnesId() {
        return onesId;
    }

    public void setOnesId(String onesId) {
        this.onesId = onesId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    @Override
    public int compareTo(GardenNotification o) {
        // The arguments are reversed to sort in descending order. For this.time 100 and o.time
        // 200, Long.compare(200, 100) returns 1, so the older entry sorts after the newer one.
        // Long.compare also avoids the overflow that subtracting two longs could hit.
        return Long.compare(o.time, time);
    }
}
