/*
 * Saves, lists, counts and trims test-result rows in the Chenjijilu table of the database opened
 * through DButilsHelper. Each method takes its own handle from the helper and closes it before
 * returning, so no connection is kept between calls. save and del are separate calls, so the table
 * can hold more than 50 rows until del is run. findAll returns rows newest first by endtime.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.ChenjijiluModel;

import java.util.ArrayList;

public class ChenjijiluDao {
	private DButilsHelper helpers;
	
	public ChenjijiluDao(Context context) {
		helpers = new DButilsHelper(context);
	}

	public  void save(ChenjijiluModel chenmodel) {
		SQLiteDatabase db = helpers.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The model's id goes into the primary key column, so saving a model whose id is already
		// stored makes the insert fail; SQLiteDatabase.insert reports that by returning -1, not by
		// throwing.
		values.put("id",chenmodel.getId());
		values.put("names",chenmodel.getNames());
		values.put("kaid",chenmodel.getKaid());
		values.put("ceshitype",chenmodel.getCeshitype());
		values.put("kebennames",chenmodel.getKebennames());
		values.put("danyuan",chenmodel.getDanyuan());
		values.put("keshi",chenmodel.getKeshi());
		values.put("zuodacushu",chenmodel.getZuodacushu());
		values.put("benzuodacushu",chenmodel.getBenzuodacushu());
		values.put("timu",chenmodel.getTimu());
		values.put("daan",chenmodel.getDaan());
		values.put("bendaan",chenmodel.getBendaan());
		values.put("bendadu",chenmodel.getBendadu());
		values.put("bendefen",chenmodel.getBendefen());
		values.put("startime",chenmodel.getStartime());
		values.put("endtime",chenmodel.getEndtime());
		values.put("haoshi",chenmodel.getHaoshi());

		values.put("v1",chenmodel.getV1());
		values.put("v2",chenmodel.getV2());
		values.put("v3",chenmodel.getV3());
		values.put("v4",chenmodel.getV4());
		values.put("v5",chenmodel.getV5());
		values.put("v6",chenmodel.getV6());
		db.insert("Chenjijilu", null, values);
		db.close();
	}




	public ArrayList<ChenjijiluModel> findAll() {
		SQLiteDatabase db = helpers.getReadableDatabase();

		ArrayList<ChenjijiluModel> ldm = new ArrayList<>();
		StringBuffer sb = new StringBuffer();
		// endtime is a text column, so DESC compares strings; times must be stored in a form that
		// sorts correctly as text for newest-first order to hold.
		sb.append("select * from Chenjijilu order by endtime DESC");

		Cursor cur=db.rawQuery(sb.toString().replaceFirst("and", "where"), null);
		// An empty table skips the loop and gives an empty list. Columns are looked up by name on
		// each row, so every name used here must exist in the table, or getColumnIndex returns -1.
		while (cur.moveToNext()) {
			ChenjijiluModel ld = new ChenjijiluModel();
			ld.setId(cur.getInt(cur.getColumnIndex("id")));
			ld.setNames(cur.getString(cur.getColumnIndex("names")));
			ld.setKaid(cur.getString(cur.getColumnIndex("kaid")));
			ld.setCeshitype(cur.getString(cur.getColumnIndex("ceshitype")));
			ld.setKebennames(cur.getString(cur.getColumnIndex("kebennames")));
			ld.setDanyuan(cur.getString(cur.getColumnIndex("danyuan")));
			ld.setKeshi(cur.getString(cur.getColumnIndex("keshi")));
			ld.setZuodacushu(cur.getString(cur.getColumnIndex("zuodacushu")));
			ld.setBenzuodacushu(cur.getString(cur.getColumnIndex("benzuodacushu")));
			ld.setTimu(cur.getString(cur.getColumnIndex("timu")));
			ld.setDaan(cur.getString(cur.getColumnIndex("daan")));
			ld.setDefen(cur.getString(cur.getColumnIndex("defen")));

			ld.setBendaan(cur.getString(cur.getColumnIndex("bendaan")));
			ld.setBendadu(cur.getString(cur.getColumnIndex("bendadu")));
			ld.setBendefen(cur.getString(cur.getColumnIndex("bendefen")));
			ld.setStartime(cur.getString(cur.getColumnIndex("startime")));
			ld.setEndtime(cur.getString(cur.getColumnIndex("endtime")));
			ld.setHaoshi(cur.getString(cur.getColumnIndex("haoshi")));

			ld.setV1(cur.getString(cur.getColumnIndex("v1")));
			ld.setV2(cur.getString(cur.getColumnIndex("v2")));
			ld.setV3(cur.getString(cur.getColumnIndex("v3")));
			ld.setV4(cur.getString(cur.getColumnIndex("v4")));
			ld.setV5(cur.getString(cur.getColumnIndex("v5")));
			ld.setV6(cur.getString(cur.getColumnIndex("v6")));
			ldm.add(ld);
		}
		cur.close();
		db.close();
		return ldm;
	}

	public  long  getCount(){
		SQLiteDatabase db = helpers.getReadableDatabase();
		Cursor cursor = db.rawQuery ("select count(*) from Chenjijilu", null);
		// count(*) always yields exactly one row, so moveToFirst succeeds and an empty table gives
		// 0.
		cursor.moveToFirst();
		long result = cursor.getLong( 0 );
		cursor.close();
		db.close();
		return  result ;
	}

	// Keeps only the 50 most recent records (by endtime)
	public  void  del(){
		SQLiteDatabase db = helpers.getReadableDatabase();


		// The outer count check turns the statement into a no-op at 50 rows or fewer. Above that,
		// the inner query sorts by endtime descending, skips the first 50 and returns the rest;
		// with 53 rows it returns the 3 ids with the lowest endtime, and those rows are deleted.
		// The limit equal to the row count is there because SQLite accepts OFFSET only after a
		// LIMIT.
		db.execSQL("delete from Chenjijilu where (select count(id) from Chenjijilu   )> 50 and id in (select id from Chenjijilu order by endtime desc limit (select count(id) from Chenjijilu) offset 50 )  ");
		db.close();
	}

}
