/*
 * Formats durations, second-based timestamps and "how long ago" strings, and reads the length of
 * an audio file. getAlongTime falls back to getStrTime for old dates. getSecondtime and
 * getVoicetime both read the duration through getDurationMillis and then format it in different
 * ways.
 */
package com.garrorex.haoshengshuohua.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/* 时间与时长 */
public class DateUtil {

    /* 毫秒时长 -> mm:ss */
    public static String getMyTime(long millis) {
        // Minutes are not wrapped at 60. For example, 125000 ms gives "02:05", and 3725000 ms
        // gives "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long millis) {
        return getMyTime(millis);
    }

    /* 秒级时间戳 -> 按格式显示 */
    public static String getStrTime(String pattern, String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            // The input is in seconds, so it is multiplied by 1000 to get the milliseconds Date
            // expects.
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            // Text that isn't a number is handed back unchanged rather than shown as an empty
            // string.
            return seconds;
        }
    }

    /* 今天 yyyy-MM-dd */
    public static String getNowData() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /* 秒级时间戳 -> 距今多久 */
    public static String getAlongTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return seconds;
        }
        // Works in seconds. A timestamp in the future gives a negative diff, which falls into
        // "刚刚".
        long diff = System.currentTimeMillis() / 1000 - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            // For example, diff 7200 gives "2小时前". Each step uses integer division, so 7199 gives
            // "1小时前".
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        // From 30 days (2592000 s) on, the plain date is shown instead of a relative time.
        return getStrTime("yyyy-MM-dd", seconds);
    }

    /* 音频时长（秒），本地路径或网络地址 */
    public static int getSecondtime(String path) {
        return (int) (getDurationMillis(path) / 1000);
    }

    /* 音频时长 mm:ss */
    public static String getVoicetime(String path) {
        return getMyTime(getDurationMillis(path));
    }

    /**
     * Returns 0 on an empty path, a missing duration or any exception, so callers can't tell a
     * failure from a zero-length file.
     */
    private static long getDurationMillis(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Paths that start with "http" use the overload that takes a header map, which is the
            // form used for network sources. Everything else is opened as a local path.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            // The retriever is released whether or not the read succeeded. An error while
            // releasing is ignored so it can't replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
