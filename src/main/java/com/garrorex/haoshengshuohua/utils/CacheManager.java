/*
 * Works out how much space the app's cache takes up and empties that cache. It covers the internal
 * cache directory, plus the external cache directory when external storage is mounted.
 * getTotalCacheSize walks both trees with getFolderSize, adds up the file lengths and turns the
 * byte total into a readable string with getFormatSize. clearAllCache deletes the same two trees
 * with deleteDir.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/* 缓存大小与清理 */
public class CacheManager {

    /**
     * Throws nothing itself. A null external cache dir adds 0, because getFolderSize returns 0 for
     * null.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // External cache is only counted while the storage is mounted, so the total can change as
        // storage comes and goes.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first: each child is removed before its parent, and the first failure stops
     * the walk and returns false, so later siblings are left in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        // Runs for plain files and for directories once they are empty, which also removes the
        // directory passed in.
        return dir.delete();
    }

    /**
     * A path that can't be listed (a plain file, or an unreadable dir) counts as its own length.
     * Subdirectories are summed by recursion.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Scales by 1024 at each step and rounds half-up to two places. For example, 1536 bytes gives
     * kilo 1.5, which shows as "1.50KB". Anything under 1024 bytes shows as "0K".
     */
    private static String getFormatSize(double size) {
        double kilo = size / 1024;
        if (kilo < 1) {
            return "0K";
        }
        double mega = kilo / 1024;
        if (mega < 1) {
            return new BigDecimal(kilo).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double giga = mega / 1024;
        if (giga < 1) {
            return new BigDecimal(mega).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(giga).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
