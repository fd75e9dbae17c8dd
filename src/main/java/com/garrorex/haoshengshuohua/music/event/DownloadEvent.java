/*
 * Immutable carrier of one long song id, set once in the constructor and read through getSongId.
 */
package com.garrorex.haoshengshuohua.music.event;

/**
 * 下载完成时发送的Event，带下载歌曲的id
 */
public class DownloadEvent {
    private long songId;

    public DownloadEvent(long songId) {
        this.songId = songId;
    }

    public long getSongId() {
        return songId;
    }
}
