/*
 * Static helpers that read and write Music rows through the ORMLite DAO from the SQLiteHelper
 * singleton, using songId as the key callers look songs up by. createOrUpdate first looks a song
 * up by songId, then either inserts it or overwrites the existing row under that row's id. SQL
 * failures are caught and logged, so callers see false, null or nothing instead of an exception.
 */
package com.garrorex.haoshengshuohua.music.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garrorex.haoshengshuohua.database.db.SQLiteHelper;
import com.garrorex.haoshengshuohua.music.model.Music;

import java.sql.SQLException;
import java.util.List;

/**
 * Database access for Music.
 */
public class MusicDao {
    /**
     * Create or update boolean.
     *
     * @param music the music
     * @return the boolean
     */
    public static boolean createOrUpdate(Music music) {
        if (music == null) {
            return false;
        }
        boolean flag = false;
        try {
            Dao<Music, Integer> dao = SQLiteHelper.getInstance().getMusicDao();
            int result;
            // Looking up by songId rather than by primary key keeps one row per song. A failed
            // lookup returns null and leads to an insert.
            Music queryMusic = MusicDao.getMusicBySongId(music.getSongId());
            if (queryMusic == null) {
                result = dao.create(music);
            } else {
                // Copying the stored id onto the incoming object makes update target the existing
                // row instead of adding a new one.
                music.setId(queryMusic.getId());
                result = dao.update(music);
            }
            // create and update both return the number of rows changed, and only a positive count
            // reports true.
            if (result > 0) {
                Log.i("MusicDao", "操作成功~");
                flag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("MusicDao", "操作异常~");
        }
        return flag;
    }

    /**
     * Gets music by song id.
     *
     * @param songId the song id
     * @return the music by song id
     */
    public static Music getMusicBySongId(long songId) {
        Dao<Music, Integer> dao = SQLiteHelper.getInstance().getMusicDao();
        Music music;
        try {
            // queryForFirst returns the first matching row, or null when no row has this songId.
            music = dao.queryBuilder().where().eq("songId", songId)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            music = null;
        }
        return music;
    }

    /**
     * Delete.
     *
     * @param music the music
     */
    public static void delete(Music music) {
        Dao<Music, Integer> dao = SQLiteHelper.getInstance().getMusicDao();
        try {
            dao.delete(music);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete all.
     *
     * @param list the list
     */
    public static void deleteAll(List<Music> list) {
        Dao<Music, Integer> dao = SQLiteHelper.getInstance().getMusicDao();
        try {
            dao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Query all list.
     *
     * @return the list
     */
    public static List<Music> queryAll() {
        Dao<Music, Integer> dao = SQLiteHelper.getInstance().getMusicDao();
        List<Music> musicList;
        try {
            musicList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query returns null rather than an empty list, so callers must check for
            // null.
            musicList = null;
        }
        return musicList;
    }
}
