/*
 * Static helpers for MusicLocal rows through the SQLiteHelper ORMLite DAO, keeping the table in
 * step with files on disk. createOrUpdate inserts or updates by songId in the same way as
 * MusicDao, and delete removes the song's file, if present, before its row. Both list queries
 * prune as they read: a row whose path has no file is deleted and left out, so the returned lists
 * hold only entries whose files existed when checked.
 */
package com.garrorex.haoshengshuohua.music.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garrorex.haoshengshuohua.database.db.SQLiteHelper;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Database access for MusicLocal.
 */
public class MusicLocalDao {
    /**
     * Create or update boolean.
     *
     * @param musicLocal the music local
     * @return the boolean
     */
    public static boolean createOrUpdate(MusicLocal musicLocal) {
        if (musicLocal == null) return false;
        boolean flag = false;
        try {
            Dao<MusicLocal, Integer> dao = SQLiteHelper.getInstance().getMusicLocalDao();
            int result;
            // A failed lookup yields null, so the incoming object is created as a new row.
            MusicLocal queryMusic = MusicLocalDao.getMusicBySongId(musicLocal.getSongId());
            if (queryMusic == null) {
                result = dao.create(musicLocal);
            } else {
                musicLocal.setId(queryMusic.getId());
                result = dao.update(musicLocal);
            }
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
    public static MusicLocal getMusicBySongId(long songId) {
        Dao<MusicLocal, Integer> dao = SQLiteHelper.getInstance().getMusicLocalDao();
        MusicLocal music;
        try {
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
    public static void delete(MusicLocal music) {
        Dao<MusicLocal, Integer> dao = SQLiteHelper.getInstance().getMusicLocalDao();
        try {
            LogUtil.i("music","delete本地路径"+music.getPath());
            LogUtil.i("music","delete本地路径文件是否存在"+FileFunction.IsFileExists(music.getPath()));
            // Only an existing file is deleted; the row is removed either way.
            if(FileFunction.IsFileExists(music.getPath())){
                FileFunction.DeleteFile(music.getPath());
            }
            dao.delete(music);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Query all list.
     *
     * @return the list
     */
    public static List<MusicLocal> queryAll() {
        Dao<MusicLocal, Integer> dao = SQLiteHelper.getInstance().getMusicLocalDao();

        // Starting with an empty list means a failed query returns an empty list, not null as
        // MusicDao.queryAll does.
        List<MusicLocal> musicList = new ArrayList<>();
        try {
            List<MusicLocal> lst = dao.queryForAll();
            List<MusicLocal> list = new ArrayList<>();
            for (MusicLocal item: lst){
                // A missing file makes the entry stale. delete drops its row and the entry is left
                // out of the result.
                if (!FileFunction.IsFileExists(item.getPath())){
                    delete(item);
                    list.add(item);
                }else {
                    musicList.add(item);
                }
            }
            lst.removeAll(list);
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return musicList;
    }

    /**
     * Applies the same file-based pruning as queryAll, but only to rows whose type column is 0.
     */
    public static List<MusicLocal> queryLocalData() {
        Dao<MusicLocal, Integer> dao = SQLiteHelper.getInstance().getMusicLocalDao();

        List<MusicLocal> musicList = new ArrayList<>();
        try {
            // queryForEq matches the column value exactly, so rows of other types are neither
            // returned nor checked for files.
            List<MusicLocal> lst = dao.queryForEq("type", 0);
            List<MusicLocal> list = new ArrayList<>();
            for (MusicLocal item: lst){
                LogUtil.i("MusicDao","本地路径"+item.getPath());
                LogUtil.i("MusicDao","本地路径文件是否存在"+FileFunction.IsFileExists(item.getPath()));
                if (!FileFunction.IsFileExists(item.getPath())){
                    delete(item);
                    list.add(item);
                }else {
                    musicList.add(item);
                }
            }
            lst.removeAll(list);
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return musicList;
    }
}
