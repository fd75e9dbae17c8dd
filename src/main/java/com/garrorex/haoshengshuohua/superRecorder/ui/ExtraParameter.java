/*
 * Value object whose fields are set only by the constructors and read through getters. It has no
 * setters, so a receiving page cannot change what it was given.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui;

import java.io.Serializable;

/**
 * 超级录音各页之间传递的参数（Intent 的 "extra"）：稿件类型、标题、正文、上传用的 id、
 * 成品文件路径，以及可选的背景音乐路径和名称
 */
public class ExtraParameter implements Serializable {
    private int type;
    private int zl_type;
    private String title;
    private String content;
    private String id;
    private String filePath;
    /**
     * Null when no background music was chosen, which is always the case with the six-argument
     * constructor.
     */
    private String musicPath;
    private String musicName;

    /**
     * Shortcut for the case without background music.
     */
    public ExtraParameter(int type, int zl_type, String title, String content, String id, String filePath) {
        this(type, zl_type, title, content, id, filePath, null, null);
    }

    /**
     * Values are stored exactly as given and none are checked, so null strings reach the receiving
     * page.
     */
    public ExtraParameter(int type, int zl_type, String title, String content, String id, String filePath,
                          String musicPath, String musicName) {
        this.type = type;
        this.zl_type = zl_type;
        this.title = title;
        this.content = content;
        this.id = id;
        this.filePath = filePath;
        this.musicPath = musicPath;
        this.musicName = musicName;
    }

    public int getType() {
        return type;
    }

    public int getZl_type() {
        return zl_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public String getMusicName() {
        return musicName;
    }
}
