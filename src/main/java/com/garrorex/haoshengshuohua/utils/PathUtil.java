/*
 * Builds paths under a fixed root folder on external storage and makes unique file names from the
 * current time. The mp3 and pcm helpers join the root directory to a random name.
 */
package com.garrorex.haoshengshuohua.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/* 本地文件路径 */
public class PathUtil {
    private static final String ROOT_DIR = "声音教练";

    /* 应用目录下的子目录（带结尾 /），不存在则创建 */
    public static String getPath(String dir) {
        // Always ends in a separator, so callers can add a file name directly.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + ROOT_DIR + File.separator;
        // A null or empty dir returns the root itself. A separator is only added when dir doesn't
        // already end with one.
        if (dir != null && dir.length() > 0) {
            path = path + dir + (dir.endsWith(File.separator) ? "" : File.separator);
        }
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is not checked, so the path is returned even if the folder
            // couldn't be created.
            file.mkdirs();
        }
        return path;
    }

    /* 时间加随机数的文件名（不含后缀） */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // A 17-digit millisecond timestamp followed by a number from 1000 to 9999. The random part
        // separates names made in the same millisecond.
        return time + (new Random().nextInt(9000) + 1000);
    }

    public static String generateRandomMp3Path() {
        return getPath("") + getRandomFileName() + ".mp3";
    }

    public static String generateRandomPcmPath() {
        return getPath("") + getRandomFileName() + ".pcm";
    }
}
