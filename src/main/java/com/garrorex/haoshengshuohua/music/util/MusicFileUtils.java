/*
 * Builds paths under an app folder on external storage: the music and album directories, which are
 * created when first asked for, and file names taken from a URL's last path segment.
 */
package com.garrorex.haoshengshuohua.music.util;

import android.os.Environment;

import java.io.File;

/**
 * 音乐下载目录和文件名
 */
public class MusicFileUtils {
    private static final String MP3 = ".mp3";

    public static String getMusicDir() {
        return mkdirs(getAppDir() + "/music/");
    }

    public static String getAlbumDir() {
        return mkdirs(getAppDir() + "/album/");
    }

    /**
     * The last part of the url, with one ".mp3": "a/b/c.mp3" and "a/b/c.mp3.mp3" both give "c.mp3".
     */
    public static String getMp3FileName(String url) {
        String name = lastSegment(url);
        while (name.endsWith(MP3)) {
            name = name.substring(0, name.length() - MP3.length());
        }
        return name + MP3;
    }

    public static String getAlbumFileName(String url) {
        return lastSegment(url);
    }

    /**
     * Drops the query string, keeps the text after the last slash and replaces backslash, colon,
     * asterisk, quote, angle brackets and pipe with underscores; a null url gives an empty name,
     * e.g. "x/a:b.jpg?v=2" gives "a_b.jpg".
     */
    private static String lastSegment(String url) {
        String name = url == null ? "" : url;
        int q = name.indexOf('?');
        if (q >= 0) name = name.substring(0, q);
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.replaceAll("[\\\\:*\"<>|]", "_");
    }

    private static String getAppDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/声音教练";
    }

    /**
     * The result of mkdirs is not checked, so the path is returned whether or not the directories
     * could be made.
     */
    private static String mkdirs(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }
}
