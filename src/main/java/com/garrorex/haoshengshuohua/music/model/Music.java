/*
 * Describes one playable song as an ORMLite row: every field is a column and id is the table key.
 * songId identifies the song across lists, while id only identifies the row in this table. The
 * class is a plain mutable holder with a getter and a setter per column; toString leaves out
 * artist, album and shareMusicUrl.
 */
package com.garrorex.haoshengshuohua.music.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 播放列表中的一首歌，存于music表（MusicDao）。type 0 本地，1 在线；duration 单位毫秒
 */
@DatabaseTable(tableName = "music")
public class Music {
    /**
     * generatedId means an unsaved instance keeps id 0 until ORMLite inserts it and writes the
     * generated key back into this field.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * songId is what MusicAudioPlayer matches on to find a song already queued; it is not the
     * table key.
     */
    @DatabaseField
    private long songId;
    @DatabaseField
    private int type;
    @DatabaseField
    private String title;
    @DatabaseField
    private String artist;
    @DatabaseField
    private String album;
    @DatabaseField
    private String path;
    @DatabaseField
    private long duration;
    @DatabaseField
    private String coverPath;
    @DatabaseField
    private String shareMusicUrl;

    /**
     * ORMLite needs the no-argument constructor to build the rows it reads back.
     */
    public Music() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getShareMusicUrl() {
        return shareMusicUrl;
    }

    public void setShareMusicUrl(String shareMusicUrl) {
        this.shareMusicUrl = shareMusicUrl;
    }

    @Override
    public String toString() {
        return "Music{id=" + id + ", songId=" + songId + ", type=" + type + ", title='" + title
                + "', path='" + path + "', duration=" + duration + ", coverPath='" + coverPath + "'}";
    }
}
