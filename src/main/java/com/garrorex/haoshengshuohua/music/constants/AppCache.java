package com.garrorex.haoshengshuohua.music.constants;

import android.support.v4.util.LongSparseArray;

import com.garrorex.haoshengshuohua.music.model.MusicLocal;

/**
 * The type App cache.
 */
public class AppCache {
    /**
     * The holder class creates the single instance on the first getInstance() call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static AppCache instance = new AppCache();
    }

    private final LongSparseArray<MusicLocal> mDownloadList = new LongSparseArray<>();

    private AppCache() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static AppCache getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Gets download list.
     *
     * @return the download list
     */
    public LongSparseArray<MusicLocal> getDownloadList() {
        // Returns the shared live map, so changes by callers are seen everywhere; LongSparseArray
        // itself is not synchronized.
        return mDownloadList;
    }
}
