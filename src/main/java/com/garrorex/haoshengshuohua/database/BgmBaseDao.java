/*
 * Stores background music records through the ORMLite Dao from SQLiteHelper, matched by file path
 * rather than by id. createOrUpdate looks up a row by fileUrl to choose between insert and update,
 * and queryAll prunes records whose files are gone before filtering by user. SQL errors are
 * printed and swallowed, so callers get false, null or a possibly partial list instead of an
 * exception.
 */
package com.garrorex.haoshengshuohua.database;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garrorex.haoshengshuohua.database.db.SQLiteHelper;
import com.garrorex.haoshengshuohua.database.dbbean.Bgmusic;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BgmBaseDao{

    /**
     * 插入数据到数据表格,不存在插入，存在更新数据
     * @param bgmusic
     */
    public static boolean createOrUpdate(Bgmusic bgmusic){
        if(bgmusic == null){
            return false;
        }
        try {
            //根据url判断数据是否存在
            Dao<Bgmusic, Integer> dao = SQLiteHelper.getInstance().getBgmusicDao();
            Bgmusic existing = getMusicByUrl(bgmusic.getFileUrl());
            int row = 0;
            if(existing == null){
                row = dao.create(bgmusic);

            }else{
                // Copying the found id onto the argument makes update target that row; the
                // caller's object is changed.
                bgmusic.setId(existing.getId());
                row = dao.update(bgmusic);
            }
            // Only an affected row count above zero counts as success.
            if(row > 0){
                Log.i("BgmBaseDao", "操作成功~");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("BgmBaseDao", "操作异常~");
        }
        return false;
    }

    public static Bgmusic getMusicByUrl(String url) {
        Bgmusic bgmusic = null;
        Dao<Bgmusic, Integer> dao = SQLiteHelper.getInstance().getBgmusicDao();
        try {
            // Returns the first row whose fileUrl equals url, or null when none matches or the
            // query fails.
            bgmusic = dao.queryBuilder().where().eq("fileUrl", url).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bgmusic;
    }

    public static void delete(Bgmusic bgmusic) {
        Dao<Bgmusic, Integer> dao = SQLiteHelper.getInstance().getBgmusicDao();
        try {
            // If the row delete throws, the file is kept because the next step is skipped.
            dao.delete(bgmusic);
            //删除文件
            FileFunction.DeleteFile(bgmusic.getFileUrl());
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取该用户所有的背景音乐，文件已不存在的记录会被删除
     * @return
     */
    public  static List<Bgmusic> queryAll(String user_id){
        Dao<Bgmusic, Integer> dao = SQLiteHelper.getInstance().getBgmusicDao();
        List<Bgmusic> list = new ArrayList<>();
        try {
            List<Bgmusic> allList = dao.queryForAll();
            List<Bgmusic> curList = new ArrayList<>();
            for(Bgmusic bgmusic : allList)
            {
                // A missing file removes the record through delete and skips the user check.
                if(!FileFunction.IsFileExists(bgmusic.getFileUrl())){
                    delete(bgmusic);
                    curList.add(bgmusic);
                    continue;
                }
                if (bgmusic.getUser_id().equals(user_id)){
                    list.add(bgmusic);
                }
            }
            allList.removeAll(curList);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}
