/*
 * Converts instant-messaging custom notifications to stored GardenNotification rows for the
 * current user, and rebuilds them from those rows. createOrUpdate reads "type" and "id" from the
 * push payload, then uses getNotification to find a row with the same work id and time, updating
 * it if found and creating one otherwise. queryAllForUserId reads a user's rows through
 * getNotificationListByUserId, sorts them and rebuilds each notification with a payload that uses
 * the same keys. Every method reaches the table through the SQLiteHelper singleton's DAO; a
 * SQLException is printed rather than thrown.
 */
package com.garrorex.haoshengshuohua.database;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.database.db.SQLiteHelper;
import com.garrorex.haoshengshuohua.database.dbbean.GardenNotification;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GardenNotificationDao {
	/**
	 * Returns false at once for a null notification. Otherwise the payload must hold an Integer
	 * under "type": unboxing a missing entry throws here instead of returning false.
	 */
	public static boolean createOrUpdate(CustomNotification notification, int id) {
		boolean result = false;
		if (notification == null){
			return result;
		}
		GardenNotification gardenNotification = new GardenNotification();
		gardenNotification.setId(id);
		gardenNotification.setUserId(PreferenceManager.getInstance().getUserId());
		gardenNotification.setContent(notification.getContent());
		gardenNotification.setFromAccount(notification.getFromAccount());
		gardenNotification.setSessionId(notification.getSessionId());
		gardenNotification.setTime(notification.getTime());
		Map<String ,Object> payload = notification.getPushPayload();
		int type = (Integer) payload.get("type");
		String workId = (String) payload.get("id");
		gardenNotification.setWorkId(workId);
		// Type 1 keeps the "tid" entry and type 2 keeps "onesId"; any other type stores only the
		// work id and type.
		if (type == 1){
			gardenNotification.setTid((String) payload.get("tid"));
		}else	if (type ==2){
			gardenNotification.setOnesId((String) payload.get("onesId"));
		}
		gardenNotification.setType(type);
		try {
			Dao<GardenNotification,Integer> dao = SQLiteHelper.getInstance().getGardenNotificationDao();
			// Rows are matched on work id plus time, so receiving the same notification again
			// rewrites one row instead of adding a second.
			GardenNotification temp = getNotification(gardenNotification.getWorkId(),gardenNotification.getTime());
			if (temp==null){
				result = dao.create(gardenNotification)>0;
			}else {
				gardenNotification.setId(temp.getId());
				// The update writes gardenNotification under the stored row's id, so the matched
				// row is the one changed.
				result = dao.update(gardenNotification)>0;
			}

			// True only when create or update reports at least one changed row; a SQLException
			// leaves result false.
			if (result){
				Log.i("notification","操作成功~");
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e("notification","操作异常~");
		}
		return result;
	}
	/**
	 * Returns the first row matching both values, or null when none matches or the query fails.
	 */
	public static GardenNotification getNotification(String workId, long time ){
		Dao<GardenNotification,Integer> dao = SQLiteHelper.getInstance().getGardenNotificationDao();
		try {
			return dao.queryBuilder().where().eq("workId",workId).and().eq("time",time).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Loads the user's rows first, then deletes that list in one DAO call.
	 */
	public static void deleteAll(String userId) {
		List<GardenNotification> list = getNotificationListByUserId(userId);
		Dao<GardenNotification,Integer> dao = SQLiteHelper.getInstance().getGardenNotificationDao();
		try {
			 dao.delete(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	public static List<CustomNotification> queryAllForUserId(String userId) {
		List<GardenNotification> list = getNotificationListByUserId(userId);
		// Uses the natural ordering of GardenNotification, so the order comes from its compareTo.
		Collections.sort(list);
		List<CustomNotification> result = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			GardenNotification temp = list.get(i);
			CustomNotification custom = new CustomNotification();
			custom.setFromAccount(temp.getFromAccount());
			custom.setContent(temp.getContent());
			custom.setSessionId(temp.getSessionId());
			custom.setTime(temp.getTime());
			int type = temp.getType();
			Map<String,Object> map = new HashMap<>();
			// Type 1 becomes a Team session and type 2 a P2P session; other types leave the
			// session type unset.
			if (type==1){
				custom.setSessionType(SessionTypeEnum.Team);
				map.put("tid",temp.getTid());
			}else if (type==2){
				custom.setSessionType(SessionTypeEnum.P2P);
				map.put("onesId",temp.getOnesId());
			}
			// "id" and "type" are written for every row, matching the keys createOrUpdate reads,
			// so a rebuilt notification can be stored again.
			map.put("id",temp.getWorkId());
			map.put("type",type);
			custom.setPushPayload(map);

			result.add(custom);
		}
		return result;
	}

	/**
	 * Returns null, not an empty list, when the query throws.
	 */
	public static List<GardenNotification> getNotificationListByUserId(String userId) {
		Dao<GardenNotification,Integer> dao = SQLiteHelper.getInstance().getGardenNotificationDao();
		List<GardenNotification> list = null;
		try {
			list = dao.queryBuilder().where().eq("userId", userId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
}
