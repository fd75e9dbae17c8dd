/*
 * Stores ChildMusic records through SQLiteHelper's DAO and keeps local music files in step with
 * them. Lookups match by url, url plus user, user, or subject plus user. createOrUpdate treats the
 * url alone as the key. queryAll and queryAllForUserId clean up while they read: any entry that is
 * null or has no subject title is removed from the result, and its file and row are deleted.
 */
package com.garrorex.haoshengshuohua.database;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garrorex.haoshengshuohua.database.db.SQLiteHelper;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;

import java.sql.SQLException;
import java.util.List;

public class MusicDao {

	/**
	 * Matches both url and user_id; the one-argument overload below matches the url across all
	 * users.
	 */
	public static ChildMusic getMusicByUrl(String url, String user_id) {
		Dao<ChildMusic,Integer> mChildMusicDao = SQLiteHelper.getInstance().getChildMusicDao();
		ChildMusic music = null;
		try {
			music = mChildMusicDao.queryBuilder().where().eq("url", url).and().eq("user_id",user_id).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return music;
	}

	public static ChildMusic getMusicByUrl(String url) {
		Dao<ChildMusic, Integer> mChildMusicDao = SQLiteHelper.getInstance().getChildMusicDao();
		ChildMusic music = null;
		try {
			music = mChildMusicDao.queryBuilder().where().eq("url", url).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return music;
	}

	public static List<ChildMusic> getMusicByUserId(String user_id) {
		Dao<ChildMusic, Integer> mChildMusicDao = SQLiteHelper.getInstance().getChildMusicDao();
		List<ChildMusic> music = null;
		try {
			music = mChildMusicDao.queryBuilder().where().eq("user_id", user_id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return music;
	}

	public static List<ChildMusic> getMusicBySubject(String subject_title, String user_id) {
		Dao<ChildMusic, Integer> mChildMusicDao = SQLiteHelper.getInstance().getChildMusicDao();
		List<ChildMusic> music = null;
		try {
			music = mChildMusicDao.queryBuilder().where().eq("subject_title", subject_title).and()
					.eq("user_id", user_id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return music;
	}

	/**
	 * The existing row is found by url alone, so saving a url another user already has overwrites
	 * that user's row with this object's fields and id.
	 */
	public static boolean createOrUpdate(ChildMusic childMusic) {
		boolean result = false;
		if (childMusic != null) {
			try {
				Dao<ChildMusic,Integer> mChildMusicDao = SQLiteHelper.getInstance().getChildMusicDao();
				ChildMusic temp = getMusicByUrl(childMusic.getUrl());
				int change;
				if (temp == null) {
					//添加
					change = mChildMusicDao.create(childMusic);
				}else{
					//修改
					childMusic.setId(temp.getId());
					change = mChildMusicDao.update(childMusic);
				}
				// Success means at least one row was created or updated; a null input or a
				// SQLException returns false.
				if (change > 0) {
					Log.i("MusicDao","操作成功~");
					result = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				Log.e("MusicDao","操作异常~");
			}
		}
		return result;
	}
	//删除本地音乐文件和数据库记录
	public static void delete(ChildMusic childMusic) {
		Dao<ChildMusic,Integer> mChildMusicDao = SQLiteHelper.getInstance().getChildMusicDao();
		try {
			// The file is removed before the row, so if the row delete throws, the file is already
			// gone.
			FileFunction.DeleteFile(childMusic.getUrl());
			mChildMusicDao.delete(childMusic);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public static void deleteAll() {
		Dao<ChildMusic,Integer> mChildMusicDao = SQLiteHelper.getInstance().getChildMusicDao();
		try {
			// queryAll first purges untitled entries, so those rows go through delete before this
			// bulk delete runs.
			mChildMusicDao.delete(queryAll());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	//所有的本地音乐
	public static List<ChildMusic> queryAll() {
		Dao<ChildMusic, Integer> mChildMusicDao = SQLiteHelper.getInstance().getChildMusicDao();
		List<ChildMusic> result = null;
		try {
			result = mChildMusicDao.queryForAll();
			// Removing at index i shifts the next entry into i, and i-- makes the loop visit it.
			// For example, in [a, b, c] with b untitled, b is removed at i=1, c moves to 1, and
			// i-- then i++ checks index 1 again.
			for (int i = 0; i < result.size(); i++) {
				ChildMusic temp = result.get(i);
				if (temp == null || TextUtils.isEmpty(temp.getSubject_title())) {
					result.remove(temp);
					delete(temp);
					i--;
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static List<ChildMusic> queryAllForUserId(String user_id) {
		// Applies the same untitled-entry purge as queryAll, but only to this user's rows.
		List<ChildMusic> result = getMusicByUserId(user_id);
		for (int i = 0; i < result.size(); i++) {
			ChildMusic temp = result.get(i);
			if (temp == null || TextUtils.isEmpty(temp.getSubject_title())) {
				result.remove(temp);
				delete(temp);
				i--;
			}
		}
		return result;
	}
}
