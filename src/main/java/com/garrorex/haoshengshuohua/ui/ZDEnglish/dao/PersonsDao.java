/*
 * Inserts, updates and looks up rows of the Persons table through a DButilsHelper, copying fields
 * between PersonsModel objects and ContentValues column by column. Each method gets a handle, does
 * one statement and closes the handle before returning. Lookup builds its SQL with the same
 * "and"-to-"where" rewrite used for LearnDatady.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.PersonsModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.util.ArrayList;

/**
 * 人物管理
 */
public class PersonsDao {
	private DButilsHelper helpers;

	public PersonsDao(Context context) {
		this.helpers = new DButilsHelper(context);
	}

	public void save(PersonsModel permodel) {
		SQLiteDatabase db = helpers.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Unlike LearnDataDao.add, the id is put explicitly, so the caller chooses it. The insert
		// result is not returned, so a failed insert, which gives -1, goes unnoticed.
		values.put("id", permodel.getId());
		values.put("name", permodel.getName());
		values.put("kaid", permodel.getKaid());
		values.put("beiid", permodel.getBeiid());
		values.put("muversion", permodel.getMuversion());
		values.put("tiems", permodel.getTiems());
		values.put("beizhu", permodel.getBeizhu());
		values.put("v1", permodel.getV1());
		values.put("v2", permodel.getV2());
		values.put("v3", permodel.getV3());
		values.put("v4", permodel.getV4());
		values.put("v5", permodel.getV5());
		values.put("v6", permodel.getV6());
		db.insert("Persons", null, values);
		db.close();
	}

	public void update(PersonsModel permodel) {
		SQLiteDatabase db = helpers.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Every column, id included, is written to the row found by this same id, so the id value
		// stays as it was.
		values.put("id", permodel.getId());
		values.put("name", permodel.getName());
		values.put("kaid", permodel.getKaid());
		values.put("beiid", permodel.getBeiid());
		values.put("muversion", permodel.getMuversion());
		values.put("tiems", permodel.getTiems());
		values.put("beizhu", permodel.getBeizhu());
		values.put("v1", permodel.getV1());
		values.put("v2", permodel.getV2());
		values.put("v3", permodel.getV3());
		values.put("v4", permodel.getV4());
		values.put("v5", permodel.getV5());
		values.put("v6", permodel.getV6());
		// toString is called on permodel.getId(), so the id must be non-null.
		db.update("Persons", values, "id=?", new String[]{permodel.getId().toString()});
		db.close();
	}

	// 判断是否存在
	public PersonsModel find(String name) {
		SQLiteDatabase db = helpers.getReadableDatabase();
		ArrayList<String> args = new ArrayList<>();
		// With an empty name no clause is added, and the first row of the whole table is returned.
		StringBuffer sb = new StringBuffer("select * from Persons");
		if (Utils.isNotEmpty(name)) {
			sb.append(" and name=?");
			args.add(name);
		}
		Cursor cur = db.rawQuery(sb.toString().replaceFirst("and", "where"), args.toArray(new String[0]));
		// Stays null when no row matches, which is how a caller tells a missing person from a
		// found one. If several rows share the name, only the first is read.
		PersonsModel ld = null;
		if (cur.moveToNext()) {
			ld = new PersonsModel();
			ld.setId(cur.getInt(cur.getColumnIndex("id")));
			ld.setName(cur.getString(cur.getColumnIndex("name")));
			ld.setKaid(cur.getString(cur.getColumnIndex("kaid")));
			ld.setBeiid(cur.getString(cur.getColumnIndex("beiid")));
			ld.setMuversion(cur.getString(cur.getColumnIndex("muversion")));
			ld.setTiems(cur.getString(cur.getColumnIndex("tiems")));
			ld.setBeizhu(cur.getString(cur.getColumnIndex("beizhu")));
			ld.setV1(cur.getString(cur.getColumnIndex("v1")));
			ld.setV2(cur.getString(cur.getColumnIndex("v2")));
			ld.setV3(cur.getString(cur.getColumnIndex("v3")));
			ld.setV4(cur.getString(cur.getColumnIndex("v4")));
			ld.setV5(cur.getString(cur.getColumnIndex("v5")));
			ld.setV6(cur.getString(cur.getColumnIndex("v6")));
		}
		cur.close();
		db.close();
		return ld;
	}

}
