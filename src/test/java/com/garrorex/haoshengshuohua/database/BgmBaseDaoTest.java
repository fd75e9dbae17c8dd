/*
 * Robolectric test of BgmBaseDao with the FreshAppState rule applied. It saves rows for two users,
 * one of whose files is deleted afterwards. It then expects that a second save for the same file
 * replaces the first, and that queryAll lists only the named user's rows whose files still exist.
 * It also expects getMusicByUrl to find nothing for the deleted file, and delete to remove one row
 * while leaving the other user's row alone.
 */
package com.garrorex.haoshengshuohua.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrorex.haoshengshuohua.database.dbbean.Bgmusic;
import com.garrorex.haoshengshuohua.testing.FreshAppState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The downloaded background music that recording over music and the BGM library keep: save, query and delete on the real helper. */
@RunWith(RobolectricTestRunner.class)
public class BgmBaseDaoTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    /**
     * Creates the file on disk first, because the test treats rows as tied to real files. The path
     * becomes the row's file URL, and user becomes its owner.
     */
    private Bgmusic music(String user, File file) throws Exception {
        file.createNewFile();
        Bgmusic bgm = new Bgmusic();
        bgm.setUser_id(user);
        bgm.setFileName(file.getName());
        bgm.setFileUrl(file.getPath());
        return bgm;
    }

    @Test
    public void savesOncePerFileListsTheUsersOwnAndDropsMissingFiles() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File rain = new File(dir, "rain.mp3");
        BgmBaseDao.createOrUpdate(music("7", rain));
        // Same user and same path with a new name. The assertions expect this to update the saved
        // row rather than add a second one.
        Bgmusic renamed = music("7", rain);
        renamed.setFileName("rain-2.mp3");
        BgmBaseDao.createOrUpdate(renamed);
        BgmBaseDao.createOrUpdate(music("8", new File(dir, "sea.mp3")));
        File gone = new File(dir, "gone.mp3");
        BgmBaseDao.createOrUpdate(music("7", gone));
        // Deleted after saving, so a row exists that points at a missing file.
        gone.delete();

        List<Bgmusic> mine = BgmBaseDao.queryAll("7");

        // One row is expected: rain was saved twice but counts once, sea belongs to user 8, and
        // gone's file no longer exists.
        assertEquals(1, mine.size());
        assertEquals("rain-2.mp3", mine.get(0).getFileName());
        // A lookup by the deleted file's path is expected to return null.
        assertNull(BgmBaseDao.getMusicByUrl(gone.getPath()));
        BgmBaseDao.delete(mine.get(0));
        assertEquals(0, BgmBaseDao.queryAll("7").size());
        // The delete of user 7's row must leave user 8's row in place.
        assertEquals(1, BgmBaseDao.queryAll("8").size());
    }
}
