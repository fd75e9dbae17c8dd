/*
 * Keeps sound test recording records in an ORMLite table from SQLiteHelper, matched by sound_url
 * for insert-or-update and grouped by teacher or order for reading and bulk deletion. Every read
 * path loads the whole table, deletes records whose audio file no longer exists, then filters in
 * memory. Bulk deletes reuse these reads, so stale records are removed before the survivors are
 * deleted. SQL errors are printed and swallowed.
 */
package com.garrorex.haoshengshuohua.database;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garrorex.haoshengshuohua.database.db.SQLiteHelper;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SoundTestVoiceDao {
    /**
     * 插入数据到数据表格,不存在插入，存在更新数据
     *
     * @param voice
     */
    public static boolean createOrUpdate(SoundTestVoice voice) {
        if (voice == null) {
            return false;
        }
        try {
            //根据url判断数据是否存在
            Dao<SoundTestVoice, Integer> dao = SQLiteHelper.getInstance().getSoundTestVoiceDao();
            SoundTestVoice existing = getMusicByUrl(voice.getSound_url());
            int row = 0;
            if (existing == null) {
                row = dao.create(voice);

            } else {
                // An existing row with the same sound_url means update; its id is copied onto
                // voice so update hits that row.
                voice.setId(existing.getId());
                row = dao.update(voice);
            }
            // True only when at least one row was written; exceptions fall through to false.
            if (row > 0) {
                Log.i("SoundTestVoice", "操作成功~");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("SoundTestVoice", "操作异常~");
        }
        return false;
    }

    public static SoundTestVoice getMusicByUrl(String url) {
        SoundTestVoice voice = null;
        Dao<SoundTestVoice, Integer> dao = SQLiteHelper.getInstance().getSoundTestVoiceDao();
        try {
            // First row whose sound_url equals url, or null when none matches or the query fails.
            voice = dao.queryBuilder().where().eq("sound_url", url).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return voice;
    }

    public static void delete(SoundTestVoice voice) {
        Dao<SoundTestVoice, Integer> dao = SQLiteHelper.getInstance().getSoundTestVoiceDao();
        try {
            // Removes only the database row; the audio file is kept, unlike BgmBaseDao.delete.
            dao.delete(voice);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取该老师所有的录音，文件已不存在的记录会被删除
     *
     * @return
     */
    public static List<SoundTestVoice> queryAll(String teacher_id) {
        Dao<SoundTestVoice, Integer> dao = SQLiteHelper.getInstance().getSoundTestVoiceDao();
        List<SoundTestVoice> list = new ArrayList<>();
        try {
            List<SoundTestVoice> allList = dao.queryForAll();
            List<SoundTestVoice> curList = new ArrayList<>();
            for (SoundTestVoice voice : allList) {
                // Records whose file is missing are deleted and never returned, whichever teacher
                // they belong to.
                if (!FileFunction.IsFileExists(voice.getSound_url())) {
                    delete(voice);
                    curList.add(voice);
                    continue;
                }
                if (voice.getTeacher_id().equals(teacher_id)) {
                    list.add(voice);
                }
            }
            allList.removeAll(curList);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    // 根据订单获取录音文件
    public static List<SoundTestVoice> getMusicListByOrderId(String order_id) {
        Dao<SoundTestVoice, Integer> dao = SQLiteHelper.getInstance().getSoundTestVoiceDao();
        List<SoundTestVoice> list = new ArrayList<>();
        try {
            List<SoundTestVoice> allList = dao.queryForAll();
            List<SoundTestVoice> curList = new ArrayList<>();
            for (SoundTestVoice voice : allList) {
                // Same pruning as queryAll, applied across all orders before matching order_id.
                if (!FileFunction.IsFileExists(voice.getSound_url())) {
                    delete(voice);
                    curList.add(voice);
                    continue;
                }
                if (voice.getOrder_id().equals(order_id)) {
                    list.add(voice);
                }
            }
            allList.removeAll(curList);
            // 按页码排序
            Collections.sort(list, new Comparator<SoundTestVoice>() {
                @Override
                public int compare(SoundTestVoice o1, SoundTestVoice o2) {
                    return o1.getPage_num() > o2.getPage_num() ? 1 : -1;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /*删除该订单所有的录音*/
    public static void deleteAll(String teacher_id) {
        Dao<SoundTestVoice, Integer> dao = SQLiteHelper.getInstance().getSoundTestVoiceDao();
        try {
            // queryAll first prunes missing-file rows across the table, then its rows for this
            // teacher are deleted in one batch; files are not touched.
            dao.delete(queryAll(teacher_id));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*删除该订单所有的录音*/
    public static void deleteOrderAll(String order_id) {
        Dao<SoundTestVoice, Integer> dao = SQLiteHelper.getInstance().getSoundTestVoiceDao();
        try {
            // Same as deleteAll but selects by order_id through getMusicListByOrderId.
            dao.delete(getMusicListByOrderId(order_id));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
