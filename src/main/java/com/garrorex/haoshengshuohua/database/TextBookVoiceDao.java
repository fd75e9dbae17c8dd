/*
 * Keeps TextBookVoice recording rows in step with the recording files on disk. createOrUpdate uses
 * the sound url as the key. queryAll returns the given user's rows whose file still exists, and
 * while scanning it deletes any row whose file is missing, whichever user owns it.
 */
package com.garrorex.haoshengshuohua.database;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garrorex.haoshengshuohua.database.db.SQLiteHelper;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TextBookVoiceDao {
	public static TextBookVoice getMusicByUrl(String url) {
		Dao<TextBookVoice,Integer> dao = SQLiteHelper.getInstance().getTextBookVoiceDao();
		TextBookVoice music = null;
		try {
			music = dao.queryBuilder().where().eq("sound_url", url).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return music;
	}

	/**
	 * The match is on sound_url alone, not on user, so an existing row with that url gets this
	 * object's fields and id.
	 */
	public static boolean createOrUpdate(TextBookVoice voice) {
		boolean result = false;
		if (voice != null) {
			try {
				Dao<TextBookVoice,Integer> dao = SQLiteHelper.getInstance().getTextBookVoiceDao();
				TextBookVoice temp = getMusicByUrl(voice.getSound_url());
				int change;
				if (temp == null) {
					//添加
					change = dao.create(voice);
				}else{
					//修改
					voice.setId(temp.getId());
					change = dao.update(voice);
				}
				if (change > 0) {
					Log.i("TextBookVoiceDao","操作成功~");
					result = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				Log.e("TextBookVoiceDao","操作异常~");
			}
		}
		return result;
	}
	/**
	 * Deletes only the database row; the recording file is left alone.
	 */
	public static void delete(TextBookVoice voice) {
		Dao<TextBookVoice,Integer> dao = SQLiteHelper.getInstance().getTextBookVoiceDao();
		try {
			dao.delete(voice);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static List<TextBookVoice> queryAll(String user_id) {
		Dao<TextBookVoice,Integer> dao = SQLiteHelper.getInstance().getTextBookVoiceDao();
		// The list starts empty, so a failed query returns an empty list rather than null.
		List<TextBookVoice> result = new ArrayList<>();
		try {
			List<TextBookVoice> temp = dao.queryForAll();
			for (TextBookVoice voice:temp) {
				// The file check runs before the user check, so each scan purges missing-file rows
				// belonging to any user.
				if (FileFunction.IsFileExists(voice.getSound_url())){
					if (voice.getUser_id().equals(user_id))
						result.add(voice);
				}else{
					// 录音文件已不存在，删除对应记录
					delete(voice);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
