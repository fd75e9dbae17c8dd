/*
 * Carries an upload outcome code and, through the second constructor, a task id; the one-argument
 * constructor leaves taskId null.
 */
package com.garrorex.haoshengshuohua.event;

public class UploadEvent {   //作业完成或取消
    public int type = 0;      //0 正常本地上传成功，1 手动上传
    public String taskId;

    public UploadEvent(int type) {
        this.type = type;
    }

    public UploadEvent(int type, String taskId) {
        this.type = type;
        this.taskId = taskId;
    }
}
