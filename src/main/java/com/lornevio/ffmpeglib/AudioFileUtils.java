/*
 * Creates empty, timestamp-named recording files in a cache folder. createMP3FileInBox passes the
 * current cache folder, which setTempDIR can change, and the .mp3 extension to createFile.
 * createFile makes the folder if it is absent, builds a name from the current date and time
 * between the prefix and suffix fields, creates the file and returns its full path. One class-wide
 * lock serialises name building, so concurrent callers read spaced-out clock times.
 */
package com.lornevio.ffmpeglib;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * 录音文件管理类
 */
public class AudioFileUtils {

    //默认录音文件储存目录
    private static final String DEFAULT_DIR = Environment.getExternalStorageDirectory().getPath() + "/声音教练/";
    /**
     * Folder used by createMP3FileInBox; it starts at the external-storage default and setTempDIR
     * replaces it.
     */
    protected static String FileCacheDir = DEFAULT_DIR;
    protected static String mTmpFileSubFix = "";
    protected static String mTmpFilePreFix = "";

    private static final Object mLock = new Object();

    /**
     * 设定存放录音文件的缓存目录
     *
     * @param pathroot 缓存路径，建议使用android.os.Environment.getExternalStorageDirectory()作为根地址
     */
    protected static void setTempDIR(String pathroot) {
        FileCacheDir = pathroot;
    }

    /**
     * @return 返回录音文件完整路径
     */
    public static String createMP3FileInBox() {
        return createFile(FileCacheDir, ".mp3");
    }

    public static String createFile(String folder, String ext) {
        String fileName = "";
        synchronized (mLock) {
            Calendar cal = Calendar.getInstance();
            int mHour = cal.get(Calendar.HOUR_OF_DAY);
            int mMinute = cal.get(Calendar.MINUTE);
            int mYear = cal.get(Calendar.YEAR);
            int mMonth = cal.get(Calendar.MONTH) + 1;
            int mDay = cal.get(Calendar.DAY_OF_MONTH);
            int mSecond = cal.get(Calendar.SECOND);
            int mMillisecond = cal.get(Calendar.MILLISECOND);

            // Two-digit year for 2000 to 2099. The parts are not zero-padded, so 2024-03-05
            // 09:07:04.012 gives the name 243597412.
            int shortYear = mYear - 2000;
            File path = new File(folder);
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!folder.endsWith("/"))
                folder = folder + "/";

            fileName = mTmpFilePreFix + String.valueOf(shortYear)
                    + String.valueOf(mMonth)
                    + String.valueOf(mDay)
                    + String.valueOf(mHour)
                    + String.valueOf(mMinute)
                    + String.valueOf(mSecond)
                    + String.valueOf(mMillisecond) + mTmpFileSubFix;

            // Adds the dot when it is missing, so both mp3 and .mp3 end the name with .mp3.
            if (!ext.startsWith("."))
                fileName += ".";
            fileName += ext;
            try {
                // Sleeping 1 ms while still holding the lock makes the next caller read a later
                // millisecond.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            File tar = new File(folder + fileName);
            // A failed mkdirs or createNewFile is only logged, and the path is returned either
            // way.
            if (!tar.exists()) {
                try {
                    tar.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return folder + fileName;
        }
    }

}
