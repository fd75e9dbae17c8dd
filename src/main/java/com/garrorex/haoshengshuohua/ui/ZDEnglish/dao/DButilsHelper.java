/*
 * Opens the local file zdenglish.db at schema version 1 and defines its tables in onCreate, which
 * the helper runs only when the file does not yet exist. It creates seven tables: selectedt,
 * LearnDatady, Xiexijilu, TiMu, Chenjijilu, Persons and person. ChenjijiluDao reads and writes
 * Chenjijilu. onUpgrade is empty, so an edited CREATE statement takes effect only on devices that
 * create the file fresh.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DButilsHelper extends SQLiteOpenHelper {

    public DButilsHelper(Context context){

           // Version 1 is fixed here; onUpgrade runs only when this number is raised above the
           // version stored in the file.
           super(context,"zdenglish.db",null,1);
    }

    /**
     * Runs inside the helper's creation transaction, so if any statement throws, none of the
     * tables are kept and the next open tries again. Columns are declared VARCHAR(50), but SQLite
     * gives them text affinity and does not enforce the length, so longer strings are stored
     * whole. The first two tables, selectedt and LearnDatady, also keep their start and end
     * positions as text.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //单元目录
        db.execSQL("CREATE TABLE selectedt (id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "types VARCHAR(50),"+
                "titles VARCHAR(50),"+//单元名字
                "ename VARCHAR(50),"+
                "ages VARCHAR(50),"+
                "imgUrl VARCHAR(50),"+
                "keshi VARCHAR(50),"+//课时
                "times VARCHAR(50),"+
                "versions VARCHAR(50),"+
                "danyan VARCHAR(50),"+//单元课本
                "jizic VARCHAR(50),"+//几年级课本
                "mp3name VARCHAR(50),"+//mp3名字

                //是否学习过
                "issel VARCHAR(50),"+
                "xieseldanyan VARCHAR(50),"+//学过的单元名
                "xeiselkeshi VARCHAR(50),"+//课时
                "ceseldanyan VARCHAR(50),"+//测试的单元名
                "ceselkeshi VARCHAR(50),"+//课时

                "xeijingzi VARCHAR(50),"+
                "xeibaofen VARCHAR(50),"+
                "cenjingfen VARCHAR(50),"+
                "cenjingtimes VARCHAR(50),"+

                "pathmp3 VARCHAR(50),"+
                "mp3m VARCHAR(50)," +
                "paixi VARCHAR(50)," +

                //自定义一些字段
                "v1 VARCHAR(50),"+
                "v2 VARCHAR(50), "+
                "v3 VARCHAR(50),"+
                "v4 VARCHAR(50),"+
                "v5 VARCHAR,"+
                "v6 VARCHAR(50)"+")");


        //单词表

        db.execSQL("CREATE TABLE LearnDatady (id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "types VARCHAR(50),"+

                "titles VARCHAR(50),"+//单元名字
                "ename VARCHAR(50),"+

                "ch VARCHAR(50),"+//中文解释
                "en VARCHAR(50),"+//英文
                "yn VARCHAR(50),"+
                "spos VARCHAR(50),"+//开始时间
                "epos VARCHAR(50),"+//结束时间
                "quickspos VARCHAR(50),"+//快开始时间
                "quickepos VARCHAR(50),"+//快结束时间

                "slowspos    VARCHAR(50),"+//慢开始时间
                "slowepos VARCHAR(50),"+//慢结束时间

                "chinesespos VARCHAR(50),"+//中文开始
                "chineseepos VARCHAR(50),"+//中文结束

                "les VARCHAR(50),"+//code
                "lesc VARCHAR(50),"+//课时
                "opdate VARCHAR(50),"+
                "prtles VARCHAR(50),"+//父列表code


                "isreads VARCHAR(50),"+//是否学过

                "yiisreade VARCHAR(50),"+//一是否学完了1,学完了，0未学
                "yibencixiang VARCHAR(50),"+//一本次当前词向
                "yibencistattimes VARCHAR(50),"+//一开始时间
                "yibenciendtimes VARCHAR(50),"+//一结束时间

                "tingisreade VARCHAR(50),"+//听写是否学完了1,学完了，0未学
                "tingbencixiang VARCHAR(50),"+//听写本次当前词向
                "tingbencistattimes VARCHAR(50),"+//听写开始时间
                "tingbenciendtimes VARCHAR(50),"+//听写结束时间

                //自定义一些字段
                "v1 VARCHAR(50),"+
                "v2 VARCHAR(50),"+
                "v3 VARCHAR(50),"+
                "v4 VARCHAR(50),"+
                "v5 VARCHAR(50),"+
                "v6 VARCHAR(50)"+")");



        // Like every table here except person, Xiexijilu ends with six generic text columns, v1 to
        // v6, for custom values.
        db.execSQL("CREATE TABLE Xiexijilu (id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "names VARCHAR(50),"+//名字
                "kaid VARCHAR(50),"+//课本ID
                "xiexutype VARCHAR(50),"+
                "danyun VARCHAR(50),"+//单元
                "keshi VARCHAR(50),"+//课时
                "dijicu VARCHAR(50),"+//第几次
                "banben VARCHAR(50),"+
                "bendanyuan VARCHAR(50),"+
                "bendanyuanj VARCHAR(50),"+
                "benkeshi VARCHAR(50)," +


                "benkeshij VARCHAR(50)," +
                "fatime VARCHAR(50)," +
                "benid VARCHAR(50)," +
                "bentimu VARCHAR(50)," +
                "keshigong VARCHAR(50)," +
                "xeibaofen VARCHAR(50),"+

                //自定义一些字段
                "v1 VARCHAR(50),"+
                "v2 VARCHAR(50),"+
                "v3 VARCHAR(50),"+
                "v4 VARCHAR(50),"+
                "v5 VARCHAR(50),"+
                "v6 VARCHAR(50)"+")");




        // Stores eight numbered columns, bentidan1 to bentidan8, alongside zongfen and
        // lilunhaoshi, all as text.
        db.execSQL("CREATE TABLE TiMu (id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "ceshitype VARCHAR(50),"+
                "danyuan VARCHAR(50)," +
                "keshi VARCHAR(50)," +
                "zuodacushu VARCHAR(50)," +
                "ceshibanbeng VARCHAR(50)," +
                "benlei VARCHAR(50)," +
                "bentimu VARCHAR(50)," +
                "bentishi VARCHAR(50)," +
                "bentidan1 VARCHAR(50)," +
                "bentidan2 VARCHAR(50)," +
                "bentidan3 VARCHAR(50)," +
                "bentidan4 VARCHAR(50)," +
                "bentidan5 VARCHAR(50)," +
                "bentidan6 VARCHAR(50)," +
                "bentidan7 VARCHAR(50)," +
                "bentidan8 VARCHAR(50)," +
                "zongfen VARCHAR(50)," +
                "lilunhaoshi VARCHAR(50)," +
                         //自定义一些字段
                "v1 VARCHAR(50),"+
                "v2 VARCHAR(50),"+
                "v3 VARCHAR(50),"+
                "v4 VARCHAR(50),"+
                "v5 VARCHAR(50),"+
                "v6 VARCHAR(50)"+")");




        // These column names must match the strings ChenjijiluDao puts and reads, since it
        // addresses every column by name. endtime is text, so the DAO's newest-first ordering and
        // its trim to 50 rows compare it as a string.
        db.execSQL("CREATE TABLE Chenjijilu (id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "names VARCHAR(50),"+
                "kaid VARCHAR(50)," +//课本id

                "ceshitype VARCHAR(50)," +//测试类型

                "danyuan VARCHAR(50)," +//单元

                "keshi VARCHAR(50)," +//课时

                "zuodacushu VARCHAR(50)," +//作答次数

                "benzuodacushu VARCHAR(50)," +//上次做答次数

                "timu VARCHAR(50)," +//题目

                "daan VARCHAR(50)," +//答案

                "defen VARCHAR(50)," +//得分
                "bendaan VARCHAR(50)," +//上次答案

                "bendadu VARCHAR(50)," +//上次答对
                "bendefen VARCHAR(50)," +//上次得分
                "startime VARCHAR(50)," +//开始时间
                "endtime VARCHAR(50)," +//结束时间
                "haoshi VARCHAR(50)," +
                "kebennames VARCHAR(50)," +


                "v1 VARCHAR(50),"+
                "v2 VARCHAR(50),"+
                "v3 VARCHAR(50),"+
                "v4 VARCHAR(50),"+
                "v5 VARCHAR(50),"+
                "v6 VARCHAR(50)"+")");



        // Persons and the person table below are separate tables with different columns.
        db.execSQL("CREATE TABLE Persons (id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
                "name VARCHAR(50),"+
                "muversion VARCHAR(50),"+
                "kaid VARCHAR(50)," +
                "beiid VARCHAR(50)," +
                "tiems VARCHAR(50)," +
                "beizhu VARCHAR(50)," +


                "v1 VARCHAR(50),"+
                "v2 VARCHAR(50),"+
                "v3 VARCHAR(50),"+
                "v4 VARCHAR(50),"+
                "v5 VARCHAR(50),"+
                "v6 VARCHAR(50)"+")");
        // The only statement with IF NOT EXISTS, so it alone would not fail if its table already
        // existed. Its _id key and INTEGER age differ from the id key and text columns of the
        // other tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS person(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, age INTEGER, info TEXT)");
    }


    /**
     * Does nothing for any pair of versions, so raising the version in the constructor would leave
     * every existing table and row as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
