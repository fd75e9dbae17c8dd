/*
 * Manages one SQLite database file through ORMLite. A lazily created shared instance opens the
 * file, onCreate builds seven entity tables, and onUpgrade drops all seven and rebuilds them, so
 * any version change discards stored rows. Each typed DAO getter caches the DAO it gets from
 * getDao in a field. close clears those fields, so the first getter call after closing fetches a
 * new DAO.
 */
package com.garrorex.haoshengshuohua.database.db;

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
import com.garrorex.haoshengshuohua.database.dbbean.GardenNotification;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicLocal;

import java.sql.SQLException;

public class SQLiteHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "shengyinjiaolian.db";
    /**
     * Raising this number makes the open helper call onUpgrade on existing databases, which here
     * wipes and recreates every table instead of migrating rows.
     */
    private static final int DATABASE_VERSION = 5;

    private Dao<TextBookVoice, Integer> mTextBookVoiceDao = null;
    private Dao<Bgmusic, Integer> mBgmusicDao = null;
    private Dao<SoundTestVoice, Integer> mSoundTestVoiceDao = null;
    private Dao<ChildMusic, Integer> mChildMusicDao = null;
    private Dao<GardenNotification, Integer> mGardenNotificationDao = null;

    private Dao<Music, Integer> musicDao = null;
    //本地音频
    private Dao<MusicLocal, Integer> musicLocalDao = null;


    /**
     * Shared instance returned by getInstance; the public constructor can still create separate
     * helpers alongside it.
     */
    private static SQLiteHelper mInstance;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
    }

    /**
     * Builds the helper from the application-wide context in MyApplication on the first call, then
     * returns that same object on every later call.
     */
    public static SQLiteHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SQLiteHelper(MyApplication.getInstance());
        }

        return mInstance;
    }

    /**
     * Creates the seven tables in a fixed order. If one createTable throws, the exception is only
     * logged, the tables listed after it are not created, and no exception reaches the caller.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, TextBookVoice.class);
            TableUtils.createTable(connectionSource, Bgmusic.class);
            TableUtils.createTable(connectionSource, SoundTestVoice.class);
            TableUtils.createTable(connectionSource, ChildMusic.class);
            TableUtils.createTable(connectionSource, GardenNotification.class);

            TableUtils.createTable(connectionSource, Music.class);
            TableUtils.createTable(connectionSource, MusicLocal.class);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.e(SQLiteHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    /**
     * The version numbers are only logged. Any upgrade drops all seven tables and calls onCreate,
     * so every stored row is lost. The true flag makes ORMLite ignore errors while dropping, such
     * as a table that does not exist yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.e("Music","oldVer="+oldVersion+" newVer="+newVersion);
        try {
            TableUtils.dropTable(connectionSource, TextBookVoice.class, true);
            TableUtils.dropTable(connectionSource, Bgmusic.class, true);
            TableUtils.dropTable(connectionSource, SoundTestVoice.class, true);
            TableUtils.dropTable(connectionSource, ChildMusic.class, true);
            TableUtils.dropTable(connectionSource, GardenNotification.class, true);

            TableUtils.dropTable(connectionSource, Music.class, true);
            TableUtils.dropTable(connectionSource, MusicLocal.class, true);
            // A new entity must be listed both in the drops above and in onCreate, otherwise its
            // old table stays and createTable fails on it.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.e(SQLiteHelper.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new "
                    + newVersion, e);
        }
    }

    /**
     * Returns the cached DAO, or fetches it with getDao. On SQLException it prints the stack trace
     * and returns null, and the next call tries again. The getters below follow the same pattern.
     */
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

    public Dao<ChildMusic, Integer> getChildMusicDao() throws android.database.SQLException {
        if (mChildMusicDao == null) {
            try {
                mChildMusicDao = getDao(ChildMusic.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mChildMusicDao;
    }

    public Dao<GardenNotification, Integer> getGardenNotificationDao() throws android.database.SQLException {
        if (mGardenNotificationDao == null) {
            try {
                mGardenNotificationDao = getDao(GardenNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mGardenNotificationDao;
    }

    public Dao<Music, Integer> getMusicDao() throws android.database.SQLException {
        if (musicDao == null) {
            try {
                musicDao = getDao(Music.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return musicDao;
    }
    public Dao<MusicLocal, Integer> getMusicLocalDao() throws android.database.SQLException {
        if (musicLocalDao == null) {
            try {
                musicLocalDao = getDao(MusicLocal.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return musicLocalDao;
    }



    /**
     * Closes the connection source first, then drops the cached DAOs so later getter calls fetch
     * new ones instead of reusing DAOs made for the closed source.
     */
    @Override
    public void close() {
        super.close();

        mTextBookVoiceDao = null;
        mBgmusicDao = null;
        mSoundTestVoiceDao = null;
        mChildMusicDao = null;
        mGardenNotificationDao = null;
        musicDao = null;
        musicLocalDao = null;
    }
}
