/*
 * Stores, changes and looks up rows of the Xiexijilu table through a database helper, copying all
 * twenty-three columns one by one between an XiexijiluModel and the database. Each method opens a
 * database from the helper, runs one statement, and closes it before it returns normally. Rows are
 * keyed on id for the single-row delete and for update. A second delete removes rows by their
 * danyun and xiexutype pair, and find builds a query from whichever of id, xiexutype and danyun
 * are not empty and returns the first matching row.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.XiexijiluModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class XiexijiluDao {
    /**
     * Source of every database handle used here; each method opens its own handle and closes it at
     * the end.
     */
    private DButilsHelper helpers;

    public XiexijiluDao(Context context) {
        helpers = new DButilsHelper(context);
    }

    /**
     * Inserts one new row with every field of the model, the id included, so the caller supplies
     * the key.
     */
    public void save(XiexijiluModel xiemodel) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", xiemodel.getId());
        values.put("names", xiemodel.getNames());
        values.put("kaid", xiemodel.getKaid());
        values.put("xiexutype", xiemodel.getXiexutype());
        values.put("danyun", xiemodel.getDanyun());
        values.put("keshi", xiemodel.getKeshi());
        values.put("dijicu", xiemodel.getDijicu());
        values.put("banben", xiemodel.getBanben());
        values.put("bendanyuan", xiemodel.getBendanyuan());
        values.put("bendanyuanj", xiemodel.getBendanyuanj());
        values.put("benkeshi", xiemodel.getBenkeshi());
        values.put("benkeshij", xiemodel.getBenkeshij());
        values.put("fatime", xiemodel.getFatime());
        values.put("benid", xiemodel.getBenid());
        values.put("bentimu", xiemodel.getBentimu());
        values.put("keshigong", xiemodel.getKeshigong());
        values.put("xeibaofen", xiemodel.getXeibaofen());
        values.put("v1", xiemodel.getV1());
        values.put("v2", xiemodel.getV2());
        values.put("v3", xiemodel.getV3());
        values.put("v4", xiemodel.getV4());
        values.put("v5", xiemodel.getV5());
        values.put("v6", xiemodel.getV6());
        db.insert("Xiexijilu", null, values);
        db.close();
    }

    /**
     * Removes the row with the given id; a null id throws on toString before anything is deleted.
     */
    public void delete(Integer id) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        db.delete("Xiexijilu", "id=?", new String[]{id.toString()});
        db.close();
    }

    /**
     * Removes every row whose danyun and xiexutype both match; the two bound values are passed in
     * the order of the placeholders, danyun first, which is the reverse of the parameter order.
     */
    public void delete(String xiexutype, String danyun) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        String sql = "delete from Xiexijilu where danyun=?" + " and xiexutype=?";
        // String.valueOf turns a null xiexutype into the text "null", while a null danyun is bound
        // as SQL NULL, and "danyun = NULL" never matches, so that call deletes nothing.
        db.execSQL(sql, new Object[]{danyun, String.valueOf(xiexutype)});
        db.close();
    }

    /**
     * Rewrites every column of the row whose id equals the model's id; if no row has that id,
     * nothing changes and nothing is inserted.
     */
    public void update(XiexijiluModel xiemodel) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", xiemodel.getId());
        values.put("names", xiemodel.getNames());
        values.put("kaid", xiemodel.getKaid());
        values.put("xiexutype", xiemodel.getXiexutype());
        values.put("danyun", xiemodel.getDanyun());
        values.put("keshi", xiemodel.getKeshi());
        values.put("dijicu", xiemodel.getDijicu());
        values.put("banben", xiemodel.getBanben());
        values.put("bendanyuan", xiemodel.getBendanyuan());
        values.put("bendanyuanj", xiemodel.getBendanyuanj());
        values.put("benkeshi", xiemodel.getBenkeshi());
        values.put("benkeshij", xiemodel.getBenkeshij());
        values.put("fatime", xiemodel.getFatime());
        values.put("benid", xiemodel.getBenid());
        values.put("bentimu", xiemodel.getBentimu());
        values.put("keshigong", xiemodel.getKeshigong());
        values.put("xeibaofen", xiemodel.getXeibaofen());
        values.put("v1", xiemodel.getV1());
        values.put("v2", xiemodel.getV2());
        values.put("v3", xiemodel.getV3());
        values.put("v4", xiemodel.getV4());
        values.put("v5", xiemodel.getV5());
        values.put("v6", xiemodel.getV6());

        db.update("Xiexijilu", values, "id=?", new String[]{xiemodel.getId().toString()});
        db.close();
    }


    /**
     * Returns the first row matching all non-empty filters among id, xiexutype and danyun, or null
     * when none matches; with every filter empty, the first row of the table is returned.
     */
    public XiexijiluModel find(String id, String xiexutype, String danyun) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        StringBuffer sb = new StringBuffer("select * from Xiexijilu");
        List<String> args = new ArrayList<>();

        // The clauses are appended in parameter order, and each one adds its value to args at the
        // same time, so the placeholders and the bound values stay aligned. For example, with id
        // empty and xiexutype "1", danyun "2", the query becomes "select * from Xiexijilu where
        // xiexutype=? and danyun=?" with ["1", "2"].
        if (Utils.isNotEmpty(id)) {
            sb.append(" and id=?");
            args.add(id);
        }
        if (Utils.isNotEmpty(xiexutype)) {
            sb.append(" and xiexutype=?");
            args.add(xiexutype);
        }
        if (Utils.isNotEmpty(danyun)) {
            sb.append(" and danyun=?");
            args.add(danyun);
        }

        // the first condition's "and" becomes the "where"
        String ssb = sb.toString().replaceFirst("and", "where");
        Cursor cur = db.rawQuery(ssb, args.toArray(new String[0]));
        XiexijiluModel ld = null;
        // Only the first row of the cursor is mapped; any other matching rows are dropped.
        if (cur.moveToNext()) {
            ld = new XiexijiluModel();
            ld.setId(cur.getInt(cur.getColumnIndex("id")));
            ld.setNames(cur.getString(cur.getColumnIndex("names")));
            ld.setKaid(cur.getString(cur.getColumnIndex("kaid")));
            ld.setXiexutype(cur.getString(cur.getColumnIndex("xiexutype")));
            ld.setDanyun(cur.getString(cur.getColumnIndex("danyun")));
            ld.setKeshi(cur.getString(cur.getColumnIndex("keshi")));
            ld.setDijicu(cur.getString(cur.getColumnIndex("dijicu")));
            ld.setBanben(cur.getString(cur.getColumnIndex("banben")));
            ld.setBendanyuan(cur.getString(cur.getColumnIndex("bendanyuan")));
            ld.setBendanyuanj(cur.getString(cur.getColumnIndex("bendanyuanj")));
            ld.setBenkeshi(cur.getString(cur.getColumnIndex("benkeshi")));
            ld.setBenkeshij(cur.getString(cur.getColumnIndex("benkeshij")));
            ld.setFatime(cur.getString(cur.getColumnIndex("fatime")));
            ld.setBenid(cur.getString(cur.getColumnIndex("benid")));
            ld.setBentimu(cur.getString(cur.getColumnIndex("bentimu")));
            ld.setKeshigong(cur.getString(cur.getColumnIndex("keshigong")));
            ld.setXeibaofen(cur.getString(cur.getColumnIndex("xeibaofen")));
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
