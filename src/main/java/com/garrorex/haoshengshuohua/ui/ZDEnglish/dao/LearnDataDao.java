/*
 * Stores, reads, counts, updates and deletes rows of the LearnDatady table in the SQLite database
 * reached through DButilsHelper, and maps each row to a LearnDataModel whose fields are mostly
 * text columns. Each method gets its own database handle from the shared helper and closes it
 * before returning, so no connection outlives a call. The query methods build SQL by appending "
 * and column=?" clauses to a plain select and then turning the first "and" into "where". The
 * placeholder arguments go into an ArrayList in the same order as the appended clauses.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.LearnDataEnModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.LearnDataModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.util.ArrayList;

public class LearnDataDao {
    /**
     * Used by every method in this class; each call asks it for a fresh handle and closes that
     * handle itself.
     */
    private DButilsHelper helpers;

    public LearnDataDao(Context context) {
        this.helpers = new DButilsHelper(context);
    }

    // 保存数据
    public long add(LearnDataModel lm) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        // The column names used here must match the ones the query methods read back. No id is
        // put, so the inserted row's id comes from the table, not from lm.
        ContentValues values = new ContentValues();
        values.put("types", lm.getTypes());
        values.put("titles", lm.getTitles());
        values.put("ename", lm.getEname());
        values.put("ch", lm.getCh());
        values.put("en", lm.getEn());
        values.put("yn", lm.getYn());
        values.put("spos", lm.getSpos());
        values.put("epos", lm.getEpos());
        values.put("quickspos", lm.getQuickspos());
        values.put("quickepos", lm.getQuickepos());
        values.put("slowspos", lm.getSlowspos());
        values.put("slowepos", lm.getSlowepos());
        values.put("chinesespos", lm.getChinesespos());
        values.put("chineseepos", lm.getChineseepos());
        values.put("les", lm.getLes());
        values.put("lesc", lm.getLesc());
        values.put("opdate", lm.getOpdate());
        values.put("prtles", lm.getPrtles());
        values.put("isreads", lm.getIsreads());
        values.put("yiisreade", lm.getYiisreade());
        values.put("yibencixiang", lm.getYibencixiang());
        values.put("yibencistattimes", lm.getYibencistattimes());
        values.put("yibenciendtimes", lm.getYibenciendtimes());
        values.put("tingisreade", lm.getTingisreade());
        values.put("tingbencixiang", lm.getTingbencixiang());
        values.put("tingbencistattimes", lm.getTingbencistattimes());
        values.put("tingbenciendtimes", lm.getTingbenciendtimes());
        values.put("v1", lm.getV1());
        values.put("v2", lm.getV2());
        values.put("v3", lm.getV3());
        values.put("v4", lm.getV4());
        values.put("v5", lm.getV5());
        values.put("v6", lm.getV6());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, and that value
        // is passed straight to the caller.
        long inid = db.insert("LearnDatady", null, values);
        db.close();
        return inid;
    }

    // 判断指定 spos 的记录是否存在
    public boolean findEN(String spos) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        Cursor cur = db.rawQuery("select * from LearnDatady where spos=?", new String[]{spos});
        // One moveToNext is enough: any matching row makes the result true, and an empty cursor
        // gives false.
        boolean result = cur.moveToNext();
        cur.close();
        db.close();
        return result;
    }

    /**
     * Returns every matching row as a fully filled LearnDataModel, or an empty list when nothing
     * matches. A filter string that Utils.isNotEmpty rejects adds no clause, so six rejected
     * filters return the whole table.
     */
    public ArrayList<LearnDataModel> findAll(String id, String ename, String prtles, String isreads, String yiisreade, String tingisreade) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        ArrayList<LearnDataModel> ldm = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        StringBuffer sb = new StringBuffer("select * from LearnDatady");
        // For isreads, yiisreade and tingisreade the argument only switches the filter on; its
        // value is never bound. Rows whose column equals '是' are dropped, and under SQL comparison
        // rules a NULL column also fails '<>', so those rows are dropped too.
        if (Utils.isNotEmpty(isreads)) {
            sb.append(" and isreads<>'是'");
        }

        if (Utils.isNotEmpty(yiisreade)) {
            sb.append(" and yiisreade<>'是'");
        }

        if (Utils.isNotEmpty(tingisreade)) {
            sb.append(" and tingisreade<>'是'");
        }
        // Clauses that bind a value must add their argument in the same order as their '?', so
        // that the array lines up with the placeholders.
        if (Utils.isNotEmpty(ename)) {
            sb.append(" and ename=?");
            args.add(ename);
        }
        if (Utils.isNotEmpty(prtles)) {
            sb.append(" and prtles=?");
            args.add(prtles);
        }
        if (Utils.isNotEmpty(id)) {
            sb.append(" and id=?");
            args.add(id);
        }
        // Worked case: ename "x", prtles "2" and the rest empty give "select * from LearnDatady
        // and ename=? and prtles=?". replaceFirst turns this into "... where ename=? and
        // prtles=?", with args ["x","2"]. With no filters the string contains no "and", and the
        // plain select runs unchanged.
        Cursor cur = db.rawQuery(sb.toString().replaceFirst("and", "where"), args.toArray(new String[0]));
        while (cur.moveToNext()) {
            LearnDataModel ld = new LearnDataModel();
            // id is read as an int, while every other column here is read as a string.
            ld.setId(cur.getInt(cur.getColumnIndex("id")));
            ld.setTypes(cur.getString(cur.getColumnIndex("types")));
            ld.setTitles(cur.getString(cur.getColumnIndex("titles")));
            ld.setEname(cur.getString(cur.getColumnIndex("ename")));
            ld.setCh(cur.getString(cur.getColumnIndex("ch")));
            ld.setEn(cur.getString(cur.getColumnIndex("en")));
            ld.setYn(cur.getString(cur.getColumnIndex("yn")));
            ld.setSpos(cur.getString(cur.getColumnIndex("spos")));
            ld.setEpos(cur.getString(cur.getColumnIndex("epos")));
            ld.setQuickspos(cur.getString(cur.getColumnIndex("quickspos")));
            ld.setQuickepos(cur.getString(cur.getColumnIndex("quickepos")));
            ld.setSlowspos(cur.getString(cur.getColumnIndex("slowspos")));
            ld.setSlowepos(cur.getString(cur.getColumnIndex("slowepos")));
            ld.setChinesespos(cur.getString(cur.getColumnIndex("chinesespos")));
            ld.setChineseepos(cur.getString(cur.getColumnIndex("chineseepos")));
            ld.setLes(cur.getString(cur.getColumnIndex("les")));
            ld.setLesc(cur.getString(cur.getColumnIndex("lesc")));
            ld.setOpdate(cur.getString(cur.getColumnIndex("opdate")));
            ld.setPrtles(cur.getString(cur.getColumnIndex("prtles")));
            ld.setIsreads(cur.getString(cur.getColumnIndex("isreads")));

            ld.setYiisreade(cur.getString(cur.getColumnIndex("yiisreade")));
            ld.setYibencixiang(cur.getString(cur.getColumnIndex("yibencixiang")));
            ld.setYibencistattimes(cur.getString(cur.getColumnIndex("yibencistattimes")));
            ld.setYibenciendtimes(cur.getString(cur.getColumnIndex("yibenciendtimes")));

            ld.setTingisreade(cur.getString(cur.getColumnIndex("tingisreade")));
            ld.setTingbencixiang(cur.getString(cur.getColumnIndex("tingbencixiang")));
            ld.setTingbencistattimes(cur.getString(cur.getColumnIndex("tingbencistattimes")));
            ld.setTingbenciendtimes(cur.getString(cur.getColumnIndex("tingbenciendtimes")));

            ld.setV1(cur.getString(cur.getColumnIndex("v1")));
            ld.setV2(cur.getString(cur.getColumnIndex("v2")));
            ld.setV3(cur.getString(cur.getColumnIndex("v3")));
            ld.setV4(cur.getString(cur.getColumnIndex("v4")));
            ld.setV5(cur.getString(cur.getColumnIndex("v5")));
            ld.setV6(cur.getString(cur.getColumnIndex("v6")));
            ldm.add(ld);
        }
        cur.close();
        // The cursor is closed before the database because it reads through that handle.
        db.close();
        return ldm;
    }

    /**
     * Lighter variant that fills only id and en for each row, optionally limited to one ename; an
     * empty ename returns every row of the table.
     */
    public ArrayList<LearnDataEnModel> findAll(String ename) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        ArrayList<LearnDataEnModel> ldm = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        StringBuffer sb = new StringBuffer("select * from LearnDatady");
        if (Utils.isNotEmpty(ename)) {
            sb.append(" and ename=?");
            args.add(ename);
        }
        Cursor cur = db.rawQuery(sb.toString().replaceFirst("and", "where"), args.toArray(new String[0]));
        while (cur.moveToNext()) {
            LearnDataEnModel ld = new LearnDataEnModel();
            // Here id is read with getString, not with the getInt used by the other findAll.
            ld.setId(cur.getString(cur.getColumnIndex("id")));
            ld.setEn(cur.getString(cur.getColumnIndex("en")));
            ldm.add(ld);
        }
        cur.close();
        db.close();
        return ldm;
    }


    /**
     * Returns the first row matching the given filters as a LearnDataModel. When no row matches,
     * the result is a new, unfilled model rather than null, so a null check cannot detect that
     * nothing was found.
     */
    public LearnDataModel findLdao(String id, String ename, String prtles, String iscxts, String iscxtc) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        ArrayList<LearnDataModel> ldm = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        StringBuffer sb = new StringBuffer("select * from LearnDatady");
        if (Utils.isNotEmpty(ename)) {
            sb.append(" and ename=?");
            args.add(ename);
        }
        if (Utils.isNotEmpty(prtles)) {
            sb.append(" and prtles=?");
            args.add(prtles);
        }
        if (Utils.isNotEmpty(id)) {
            sb.append(" and id=?");
            args.add(id);
        }
        // 按 yibencistattimes 从小到大取第一条
        if (Utils.isNotEmpty(iscxts)) {
            // The order and limit are appended after all filter clauses, so they follow the
            // "where" that replaceFirst produces. The row with the smallest yibencistattimes is
            // the one returned.
            sb.append(" order by yibencistattimes asc Limit 1");
        }
        // 按 tingbencistattimes 从小到大取第一条
        if (Utils.isNotEmpty(iscxtc)) {
            sb.append(" order by tingbencistattimes asc Limit 1");
        }
        Cursor cur = db.rawQuery(sb.toString().replaceFirst("and", "where"), args.toArray(new String[0]));
        LearnDataModel ld = new LearnDataModel();
        // moveToFirst reads only the first row. Without iscxts or iscxtc, which row that is
        // depends on the order SQLite returns.
        if (cur.moveToFirst()) {
            ld.setId(cur.getInt(cur.getColumnIndex("id")));
            ld.setTypes(cur.getString(cur.getColumnIndex("types")));
            ld.setTitles(cur.getString(cur.getColumnIndex("titles")));
            ld.setEname(cur.getString(cur.getColumnIndex("ename")));
            ld.setCh(cur.getString(cur.getColumnIndex("ch")));
            ld.setEn(cur.getString(cur.getColumnIndex("en")));
            ld.setYn(cur.getString(cur.getColumnIndex("yn")));
            ld.setSpos(cur.getString(cur.getColumnIndex("spos")));
            ld.setEpos(cur.getString(cur.getColumnIndex("epos")));
            ld.setQuickspos(cur.getString(cur.getColumnIndex("quickspos")));
            ld.setQuickepos(cur.getString(cur.getColumnIndex("quickepos")));
            ld.setSlowspos(cur.getString(cur.getColumnIndex("slowspos")));
            ld.setSlowepos(cur.getString(cur.getColumnIndex("slowepos")));
            ld.setChinesespos(cur.getString(cur.getColumnIndex("chinesespos")));
            ld.setChineseepos(cur.getString(cur.getColumnIndex("chineseepos")));
            ld.setLes(cur.getString(cur.getColumnIndex("les")));
            ld.setLesc(cur.getString(cur.getColumnIndex("lesc")));
            ld.setOpdate(cur.getString(cur.getColumnIndex("opdate")));
            ld.setPrtles(cur.getString(cur.getColumnIndex("prtles")));
            ld.setIsreads(cur.getString(cur.getColumnIndex("isreads")));

            ld.setYiisreade(cur.getString(cur.getColumnIndex("yiisreade")));
            ld.setYibencixiang(cur.getString(cur.getColumnIndex("yibencixiang")));
            ld.setYibencistattimes(cur.getString(cur.getColumnIndex("yibencistattimes")));
            ld.setYibenciendtimes(cur.getString(cur.getColumnIndex("yibenciendtimes")));

            ld.setTingisreade(cur.getString(cur.getColumnIndex("tingisreade")));
            ld.setTingbencixiang(cur.getString(cur.getColumnIndex("tingbencixiang")));
            ld.setTingbencistattimes(cur.getString(cur.getColumnIndex("tingbencistattimes")));
            ld.setTingbenciendtimes(cur.getString(cur.getColumnIndex("tingbenciendtimes")));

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
     * 统计总数
     */
    public long getCount() {
        SQLiteDatabase db = helpers.getReadableDatabase();
        // count(*) always yields exactly one row, even on an empty table, so moveToFirst succeeds
        // and getLong(0) reads 0 in that case.
        Cursor cursor = db.rawQuery("select count(*) from LearnDatady", null); // 按照涉及的表查询
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 按条件统计总数
     */
    public long getCount(String ename, String prtles) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        ArrayList<String> args = new ArrayList<>();
        // Clauses are built the same way as in findAll. With both filters empty the whole table is
        // counted, which gives the same result as getCount().
        StringBuffer sb = new StringBuffer("select count(*) from LearnDatady");
        if (Utils.isNotEmpty(ename)) {
            sb.append(" and ename=?");
            args.add(ename);
        }
        if (Utils.isNotEmpty(prtles)) {
            sb.append(" and prtles=?");
            args.add(prtles);
        }
        Cursor cursor = db.rawQuery(sb.toString().replaceFirst("and", "where"), args.toArray(new String[0])); // 按照涉及的表查询
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 改变阅读状态
     * <p>
     * isreads
     */
    public void update(String ename, String prtles) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        // Sets isreads to '否' for every row with this ename and prtles. findAll's isreads filter
        // drops only '是', so it returns these rows again.
        db.execSQL("update LearnDatady set isreads='否' where ename=? and prtles=?", new Object[]{ename, prtles});
        db.close();
    }

    /**
     * Overwrites every listed column of the row whose id equals lm's id; id itself is not in the
     * values, so it never changes.
     */
    public void update(LearnDataModel lm) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("types", lm.getTypes());
        values.put("titles", lm.getTitles());
        values.put("ename", lm.getEname());
        values.put("ch", lm.getCh());
        values.put("en", lm.getEn());
        values.put("yn", lm.getYn());
        values.put("spos", lm.getSpos());
        values.put("epos", lm.getEpos());
        values.put("quickspos", lm.getQuickspos());
        values.put("quickepos", lm.getQuickepos());
        values.put("slowspos", lm.getSlowspos());
        values.put("slowepos", lm.getSlowepos());
        values.put("chinesespos", lm.getChinesespos());
        values.put("chineseepos", lm.getChineseepos());
        values.put("les", lm.getLes());
        values.put("lesc", lm.getLesc());
        values.put("opdate", lm.getOpdate());
        values.put("prtles", lm.getPrtles());
        values.put("isreads", lm.getIsreads());

        values.put("yiisreade", lm.getYiisreade());
        values.put("yibencixiang", lm.getYibencixiang());
        values.put("yibencistattimes", lm.getYibencistattimes());
        values.put("yibenciendtimes", lm.getYibenciendtimes());

        values.put("tingisreade", lm.getTingisreade());
        values.put("tingbencixiang", lm.getTingbencixiang());
        values.put("tingbencistattimes", lm.getTingbencistattimes());
        values.put("tingbenciendtimes", lm.getTingbenciendtimes());

        values.put("v1", lm.getV1());
        values.put("v2", lm.getV2());
        values.put("v3", lm.getV3());
        values.put("v4", lm.getV4());
        values.put("v5", lm.getV5());
        values.put("v6", lm.getV6());
        // toString is called on lm.getId(), so the id must be non-null. The number of updated rows
        // is discarded, so an id with no row changes nothing and reports nothing.
        db.update("LearnDatady", values, "id=?", new String[]{String.valueOf(lm.getId().toString())});
        db.close();
    }

    /**
     * 删除
     */
    public void delete(String ename) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        // Removes every row with this ename at once; an ename that matches no row deletes nothing.
        db.delete("LearnDatady", "ename=?", new String[]{ename});
        db.close();// 必须关闭资源
    }

}
