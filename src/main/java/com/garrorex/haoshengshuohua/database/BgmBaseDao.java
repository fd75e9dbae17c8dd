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
     * @param flag
     */
    public static boolean createOrUpdate(Bgmusic flag){
        if(flag == null){
            return false;
        }
        try {
            //根据url判断数据是否存在
            Dao<Bgmusic, Integer> dao = SQLiteHelper.getInstance().getBgmusicDao();
            Bgmusic parent = getMusicByUrl(flag.getFileUrl());
            int row = 0;
            if(parent == null){
                row = dao.create(flag);

            }else{
                flag.setId(parent.getId());
                row = dao.update(flag);
            }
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
        Bgmusic flag = null;
        Dao<Bgmusic, Integer> dao = SQLiteHelper.getInstance().getBgmusicDao();
        try {
            flag = dao.queryBuilder().where().eq("fileUrl", url).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void delete(Bgmusic flag) {
        Dao<Bgmusic, Integer> dao = SQLiteHelper.getInstance().getBgmusicDao();
        try {
            dao.delete(flag);
            //删除文件
            FileFunction.DeleteFile(flag.getFileUrl());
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
            for(Bgmusic roleInfo : allList)
            {
                if(!FileFunction.IsFileExists(roleInfo.getFileUrl())){
                    delete(roleInfo);
                    curList.add(roleInfo);
                    continue;
                }
                if (roleInfo.getUser_id().equals(user_id)){
                    list.add(roleInfo);
                }
            }
            allList.removeAll(curList);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}
