/*
 * Manages the app's ORMLite SQLite database and hands out one cached DAO for each of ChildMusic,
 * TextBookVoice, Bgmusic and SoundTestVoice. Callers reach it through getInstance, which keeps a
 * single shared helper. The framework calls onCreate on first open and onUpgrade when the stored
 * version is below DATABASE_VERSION, and onUpgrade rebuilds tables by calling onCreate itself.
 * Each DAO getter stores its DAO in a field, and close clears those fields so later getter calls
 * fetch new DAOs.
 */
package com.garrorex.haoshengshuohua.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garrorex.haoshengshuohua.appconfig.MyApplication;
import com.garrorex.haoshengshuohua.database.dbbean.Bgmusic;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;

import java.sql.SQLException;

public class SqliteHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "shengyinjingzi.db";
    /**
     * Raising this number makes the next open run onUpgrade, which drops and recreates the
     * TextBookVoice, Bgmusic and SoundTestVoice tables, so their rows are discarded.
     */
    private static final int DATABASE_VERSION = 9;
    private static SqliteHelper mInstance;
    private Dao<ChildMusic, Integer> mChildMusicDao = null;
    private Dao<TextBookVoice, Integer> mTextBookVoiceDao = null;
    private Dao<Bgmusic, Integer> mBgmusicDao = null;
    private Dao<SoundTestVoice, Integer> mSoundTestVoiceDao = null;

    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static SqliteHelper getInstance() {
        if (mInstance == null) {
            // Built on the first call from MyApplication.getInstance(); every later call returns
            // this same helper.
            mInstance = new SqliteHelper(MyApplication.getInstance());
        }
        return mInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        try {
            // ChildMusic uses the if-not-exists form because onUpgrade can keep that table for old
            // versions and then call this method. The other three are dropped in onUpgrade before
            // it calls here, so plain createTable finds no table in the way.
            TableUtils.createTableIfNotExists(connectionSource, ChildMusic.class);
            TableUtils.createTable(connectionSource, TextBookVoice.class);
            TableUtils.createTable(connectionSource, Bgmusic.class);
            TableUtils.createTable(connectionSource, SoundTestVoice.class);
        } catch (SQLException e) {
            e.printStackTrace();
            // A failure is logged and not rethrown, so opening the database carries on.
            Log.e(SqliteHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVer, int newVer) {
        Log.e("Bgmusic","oldVer="+oldVer+" newVer="+newVer);
        try {
            // The drops must come before the onCreate call at the end, because onCreate uses plain
            // createTable for these three. Example: upgrading from 4 to 9 drops these three, hands
            // ChildMusic to upgradeTable with ADD and recreates the three empty; upgrading from 6
            // to 9 drops all four and recreates them empty.
            TableUtils.dropTable(connectionSource, TextBookVoice.class, true);
            TableUtils.dropTable(connectionSource, Bgmusic.class, true);
            TableUtils.dropTable(connectionSource, SoundTestVoice.class, true);
            if (oldVer < 5) {
                DatabaseUtil.upgradeTable(db, connectionSource, ChildMusic.class,
                        DatabaseUtil.OPERATION_TYPE.ADD);
            } else {
                TableUtils.dropTable(connectionSource, ChildMusic.class, true);
            }
            onCreate(db, connectionSource);

        } catch (SQLException e) {
            e.printStackTrace();
            Log.e(SqliteHelper.class.getName(), "Unable to upgrade database from version "
                    + oldVer + " to new " + newVer, e);
        }
    }

    public Dao<ChildMusic, Integer> getChildMusicDao() throws android.database.SQLException {
        if (mChildMusicDao == null) {
            try {
                // getDao can throw; the exception is printed and the field stays null, so this
                // call returns null and the next call tries again.
                mChildMusicDao = getDao(ChildMusic.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mChildMusicDao;
    }

    public Dao<TextBookVoice, Integer> getTextBookVoiceDao() throws android.database.SQLException {
        if (mTextBookVoiceDao == null) {
            try {
                mTextBookVoiceDao = getDao(TextBookVoice.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mTextBookVoiceDao;
    }

    public Dao<SoundTestVoice, Integer> getSoundTestVoiceDao() throws android.database.SQLException {
        if (mSoundTestVoiceDao == null) {
            try {
                mSoundTestVoiceDao = getDao(SoundTestVoice.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mSoundTestVoiceDao;
    }
    public Dao<Bgmusic, Integer> getBgmusicDao() throws android.database.SQLException {
        if (mBgmusicDao == null) {
            try {
                mBgmusicDao = getDao(Bgmusic.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mBgmusicDao;
    }

    @Override
    public void close() {
        super.close();
        // Cleared so that each getter calls getDao again once the helper is reopened.
        mChildMusicDao = null;
        mTextBookVoiceDao = null;
        mBgmusicDao = null;
        mSoundTestVoiceDao = null;
    }
}
