/*
 * Adds a selected flag to Music and is stored in its own table; selected has no DatabaseField
 * annotation, so ORMLite does not persist it and it is false on each load.
 */
package com.garrorex.haoshengshuohua.music.model;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 已下载到本机的歌曲，存于music_local表（MusicLocalDao）；path 为本地文件。
 * selected 只用于编辑模式的勾选，不入库
 */
@DatabaseTable(tableName = "music_local")
public class MusicLocal extends Music {
    private boolean selected;

    public MusicLocal() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
