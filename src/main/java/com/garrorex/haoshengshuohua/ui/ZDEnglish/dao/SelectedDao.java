/*
 * Reads and writes rows of the selectedt table through a shared database helper, copying all
 * thirty columns one by one between a cursor or ContentValues and a SelectedModel. Each method
 * opens a database from the helper, runs one statement or one transaction, and closes the database
 * before it returns normally, so callers need only construct the object first. Writes key rows on
 * the id column: save inserts a full row, update rewrites the row whose id matches the model, and
 * the delete methods remove one row or all of them. Reads list rows by types value, list the
 * distinct types values, fetch the first row that matches optional filters, or count rows; payment
 * and setselke write fixed values.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectedDao {
    /**
     * Source of every database handle used here; no handle is kept in a field between calls, so
     * each method works on a freshly opened database.
     */
    private DButilsHelper helpers;

    public SelectedDao(Context context) {
        helpers = new DButilsHelper(context);
    }


    /**
     * Sets the types column of the rows with id 1 and id 2 to the fixed values '0' and '10' as one
     * unit; if either row is missing, that statement simply changes nothing.
     */
    public void payment() {
        SQLiteDatabase db = helpers.getWritableDatabase();
        db.beginTransaction();
        try {
            // Both updates run inside the transaction begun above, so if either execSQL throws,
            // the finally block ends the transaction without the success mark and neither change
            // is kept.
            db.execSQL("update selectedt set types='0' where id=1");
            db.execSQL("update selectedt set types='10' where id=2");
            db.setTransactionSuccessful();//设置事物成功，不提交会回滚
        } finally {
            db.endTransaction();//提交事物
        }
        db.close();
    }

    /**
     * Inserts one new row built from every field of the model, including its id, so the caller
     * chooses the key; the result of insert is not returned to the caller.
     */
    public void save(SelectedModel selmodel) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", selmodel.getId());
        values.put("types", selmodel.getTypes());
        values.put("titles", selmodel.getTitles());
        values.put("ename", selmodel.getEname());
        values.put("ages", selmodel.getAges());
        values.put("imgUrl", selmodel.getImgUrl());
        values.put("keshi", selmodel.getKeshi());
        values.put("jizic", selmodel.getJizic());
        values.put("mp3name", selmodel.getMp3name());
        values.put("versions", selmodel.getVersions());
        values.put("times", selmodel.getTimes());
        values.put("danyan", selmodel.getDanyan());
        values.put("issel", selmodel.getIssel());
        values.put("xieseldanyan", selmodel.getXieseldanyan());
        values.put("xeiselkeshi", selmodel.getXeiselkeshi());
        values.put("ceseldanyan", selmodel.getCeseldanyan());
        values.put("ceselkeshi", selmodel.getCeselkeshi());
        values.put("xeijingzi", selmodel.getXeijingzi());
        values.put("xeibaofen", selmodel.getXeibaofen());
        values.put("cenjingfen", selmodel.getCenjingfen());
        values.put("cenjingtimes", selmodel.getCenjingtimes());
        values.put("pathmp3", selmodel.getPathmp3());
        values.put("mp3m", selmodel.getMp3m());
        values.put("paixi", selmodel.getPaixi());
        values.put("v1", selmodel.getV1());
        values.put("v2", selmodel.getV2());
        values.put("v3", selmodel.getV3());
        values.put("v4", selmodel.getV4());
        values.put("v5", selmodel.getV5());
        values.put("v6", selmodel.getV6());
        // The null second argument means SQLite gets no special column to fill when values is
        // empty, which cannot happen here because all thirty columns are always put.
        db.insert("selectedt", null, values);
        db.close();
    }

    /**
     * Removes the row with the given id; the Integer is turned into text for the bound argument,
     * so a null id throws before the database is touched.
     */
    public void delete(Integer id) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        db.delete("selectedt", "id=?", new String[]{id.toString()});
        db.close();
    }

    /**
     * Empties the whole table with one unconditional delete; the table itself and its schema stay
     * in place.
     */
    public void deleteAll() {
        SQLiteDatabase db = helpers.getWritableDatabase();
        String sql = "delete from selectedt";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Overwrites every column of the row whose id equals the model's id with the model's values;
     * nothing is inserted when no row has that id.
     */
    public void update(SelectedModel selmodel) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is also written into values, but because the WHERE clause below matches on the
        // same id, the key of the row does not change.
        values.put("id", selmodel.getId());
        values.put("types", selmodel.getTypes());
        values.put("titles", selmodel.getTitles());
        values.put("ename", selmodel.getEname());
        values.put("ages", selmodel.getAges());
        values.put("imgUrl", selmodel.getImgUrl());
        values.put("keshi", selmodel.getKeshi());
        values.put("jizic", selmodel.getJizic());
        values.put("mp3name", selmodel.getMp3name());
        values.put("versions", selmodel.getVersions());
        values.put("times", selmodel.getTimes());
        values.put("danyan", selmodel.getDanyan());
        values.put("issel", selmodel.getIssel());
        values.put("xieseldanyan", selmodel.getXieseldanyan());
        values.put("xeiselkeshi", selmodel.getXeiselkeshi());
        values.put("ceseldanyan", selmodel.getCeseldanyan());
        values.put("ceselkeshi", selmodel.getCeselkeshi());
        values.put("xeijingzi", selmodel.getXeijingzi());
        values.put("xeibaofen", selmodel.getXeibaofen());
        values.put("cenjingfen", selmodel.getCenjingfen());
        values.put("cenjingtimes", selmodel.getCenjingtimes());
        values.put("pathmp3", selmodel.getPathmp3());
        values.put("mp3m", selmodel.getMp3m());
        values.put("paixi", selmodel.getPaixi());
        values.put("v1", selmodel.getV1());
        values.put("v2", selmodel.getV2());
        values.put("v3", selmodel.getV3());
        values.put("v4", selmodel.getV4());
        values.put("v5", selmodel.getV5());
        values.put("v6", selmodel.getV6());

        // getId().toString() needs a non-null id; a null id throws a NullPointerException here
        // after the database has been opened.
        db.update("selectedt", values, "id=?", new String[]{selmodel.getId().toString()});
        db.close();
    }

    /**
     * Returns one model per distinct value of the types column, with only the types field filled
     * in and every other field left at its default; an empty table gives an empty list.
     */
    public List<SelectedModel> findMuAll() {
        SQLiteDatabase db = helpers.getReadableDatabase();
        List<SelectedModel> ldm = new ArrayList<>();
        Cursor cur = db.rawQuery("SELECT DISTINCT types FROM selectedt order by id asc", null);
        while (cur.moveToNext()) {
            SelectedModel ld = new SelectedModel();
            ld.setTypes(cur.getString(cur.getColumnIndex("types")));
            ldm.add(ld);
        }
        cur.close();
        db.close();
        return ldm;
    }

    /**
     * Lists every full row whose types equals muname, ordered by paixi ascending; no match gives
     * an empty list, never null.
     */
    public List<SelectedModel> findAll(String muname) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        List<SelectedModel> ldm = new ArrayList<>();
        // String.valueOf turns a null muname into the text "null", so a null argument matches only
        // rows whose types is literally that text.
        Cursor cur = db.rawQuery("select * from selectedt  where types=?" + " order by paixi asc", new String[]{String.valueOf(muname)});
        while (cur.moveToNext()) {
            SelectedModel ld = new SelectedModel();
            ld.setId(cur.getInt(cur.getColumnIndex("id")));
            ld.setTypes(cur.getString(cur.getColumnIndex("types")));
            ld.setTitles(cur.getString(cur.getColumnIndex("titles")));
            ld.setEname(cur.getString(cur.getColumnIndex("ename")));
            ld.setAges(cur.getString(cur.getColumnIndex("ages")));
            ld.setImgUrl(cur.getString(cur.getColumnIndex("imgUrl")));

            ld.setKeshi(cur.getString(cur.getColumnIndex("keshi")));
            ld.setJizic(cur.getString(cur.getColumnIndex("jizic")));
            ld.setMp3name(cur.getString(cur.getColumnIndex("mp3name")));
            ld.setVersions(cur.getString(cur.getColumnIndex("versions")));
            ld.setTimes(cur.getString(cur.getColumnIndex("times")));
            ld.setDanyan(cur.getString(cur.getColumnIndex("danyan")));

            ld.setIssel(cur.getString(cur.getColumnIndex("issel")));

            ld.setXieseldanyan(cur.getString(cur.getColumnIndex("xieseldanyan")));
            ld.setXeiselkeshi(cur.getString(cur.getColumnIndex("xeiselkeshi")));
            ld.setCeseldanyan(cur.getString(cur.getColumnIndex("ceseldanyan")));
            ld.setCeselkeshi(cur.getString(cur.getColumnIndex("ceselkeshi")));
            ld.setXeijingzi(cur.getString(cur.getColumnIndex("xeijingzi")));
            ld.setXeibaofen(cur.getString(cur.getColumnIndex("xeibaofen")));
            ld.setCenjingfen(cur.getString(cur.getColumnIndex("cenjingfen")));
            ld.setCenjingtimes(cur.getString(cur.getColumnIndex("cenjingtimes")));
            ld.setPathmp3(cur.getString(cur.getColumnIndex("pathmp3")));
            ld.setMp3m(cur.getString(cur.getColumnIndex("mp3m")));
            ld.setPaixi(cur.getString(cur.getColumnIndex("paixi")));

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


    /**
     * Returns the first row that matches every non-empty filter, or null when none does; note the
     * filters are appended in the order issel, id, ename, not the parameter order.
     */
    public SelectedModel find(String id, String issel, String ename) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        // The base statement has no WHERE and contains no "and", which the replaceFirst below
        // relies on to find the first appended condition.
        StringBuffer sb = new StringBuffer("select * from selectedt");
        List<String> args = new ArrayList<>();
        // Each filter adds its clause and its bound value together, so args stays in the same
        // order as the placeholders in the text.
        if (Utils.isNotEmpty(issel)) {
            sb.append(" and issel=?");
            args.add(issel);
        }
        if (Utils.isNotEmpty(id)) {
            sb.append(" and id=?");
            args.add(id);
        }
        if (Utils.isNotEmpty(ename)) {
            sb.append(" and ename=?");
            args.add(ename);
        }
        // the first condition's "and" becomes the "where"
        String ssb = sb.toString().replaceFirst("and", "where");
        // Example: issel "否" and id "3" with ename empty give "select * from selectedt where
        // issel=? and id=?" bound to ["否", "3"]; with all three empty the query has no condition
        // and the first row of the table is returned.
        Cursor cur = db.rawQuery(ssb, args.toArray(new String[0]));
        SelectedModel ld = null;
        // Only the first matching row is read; any further matches are ignored.
        if (cur.moveToNext()) {
            ld = new SelectedModel();
            ld.setId(cur.getInt(cur.getColumnIndex("id")));
            ld.setTypes(cur.getString(cur.getColumnIndex("types")));
            ld.setTitles(cur.getString(cur.getColumnIndex("titles")));
            ld.setEname(cur.getString(cur.getColumnIndex("ename")));
            ld.setAges(cur.getString(cur.getColumnIndex("ages")));
            ld.setImgUrl(cur.getString(cur.getColumnIndex("imgUrl")));

            ld.setKeshi(cur.getString(cur.getColumnIndex("keshi")));
            ld.setJizic(cur.getString(cur.getColumnIndex("jizic")));
            ld.setMp3name(cur.getString(cur.getColumnIndex("mp3name")));
            ld.setVersions(cur.getString(cur.getColumnIndex("versions")));
            ld.setTimes(cur.getString(cur.getColumnIndex("times")));
            ld.setDanyan(cur.getString(cur.getColumnIndex("danyan")));

            ld.setIssel(cur.getString(cur.getColumnIndex("issel")));

            ld.setXieseldanyan(cur.getString(cur.getColumnIndex("xieseldanyan")));
            ld.setXeiselkeshi(cur.getString(cur.getColumnIndex("xeiselkeshi")));
            ld.setCeseldanyan(cur.getString(cur.getColumnIndex("ceseldanyan")));
            ld.setCeselkeshi(cur.getString(cur.getColumnIndex("ceselkeshi")));
            ld.setXeijingzi(cur.getString(cur.getColumnIndex("xeijingzi")));
            ld.setXeibaofen(cur.getString(cur.getColumnIndex("xeibaofen")));
            ld.setCenjingfen(cur.getString(cur.getColumnIndex("cenjingfen")));
            ld.setCenjingtimes(cur.getString(cur.getColumnIndex("cenjingtimes")));
            ld.setPathmp3(cur.getString(cur.getColumnIndex("pathmp3")));
            ld.setMp3m(cur.getString(cur.getColumnIndex("mp3m")));
            ld.setPaixi(cur.getString(cur.getColumnIndex("paixi")));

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


    /**
     * 获取记录总数
     */
    public long getCount() {
        SQLiteDatabase db = helpers.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from selectedt", null);
        // count(*) always yields exactly one row, even for an empty table, so moveToFirst succeeds
        // and column 0 holds the count (0 when empty).
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Marks every row of the table with issel set to '否' in a single unconditional update.
     */
    public void setselke() {
        SQLiteDatabase db = helpers.getReadableDatabase();
        db.execSQL("update selectedt set issel='否'");
        db.close();
    }
}
