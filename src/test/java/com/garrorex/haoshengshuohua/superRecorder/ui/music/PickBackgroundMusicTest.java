/*
 * Picks background music for a free recording. btn_choose leads to MusicSortActivity, its first
 * category to MusicListActivity with id "1", and the second track there shows a lock dialog that
 * is closed with its negative button. The first track is then selected, confirmed, downloaded and
 * handed back. The test ends by checking the result the list screen finishes with: RESULT_OK, the
 * track's name and a path to a non-empty file. Robolectric only records started activities, so
 * each screen is built from the intent the previous one started.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.music;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.FreeRecordActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Pick background music from the BGM library; the free track plays and downloads, the VIP one stays locked. */
@RunWith(RobolectricTestRunner.class)
public class PickBackgroundMusicTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    /**
     * FreshAppState has run by now, so the user id goes into this test's fresh preferences.
     */
    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @Test
    public void freeTrackPlaysAndDownloadsVipTrackStaysLocked() throws Exception {
        FreeRecordActivity free = Robolectric.buildActivity(FreeRecordActivity.class).setup().get();
        free.findViewById(R.id.btn_choose).performClick();
        // Lets the click's posted work run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent toSort = shadowOf(free).getNextStartedActivity();
        assertEquals(MusicSortActivity.class.getName(), toSort.getComponent().getClassName());

        MusicSortActivity sort = Robolectric.buildActivity(MusicSortActivity.class, toSort).setup().get();
        final RecyclerView categories = sort.findViewById(R.id.recyclerView);
        // The full adapter count is used because clickItem takes raw adapter positions.
        await(() -> categories.getAdapter().getItemCount() >= 2);
        clickItem(categories, 0);
        Intent toList = shadowOf(sort).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("1", toList.getStringExtra("id"));

        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, toList).setup().get();
        final RecyclerView tracks = list.findViewById(R.id.recyclerView);
        await(() -> tracks.getAdapter().getItemCount() >= 2);
        assertTrue(shownRows(tracks) >= 2);

        // Row 1 is the locked VIP track. The negative button closes its dialog so that the next
        // tap reaches the list.
        clickItem(tracks, 1);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked.isShowing());
        ((AlertDialog) locked).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Selecting row 0 is needed before choose is tapped; the positive answer to the dialog
        // that follows starts the download.
        clickItem(tracks, 0);
        list.findViewById(R.id.choose).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The newest dialog is now the download's own. Its tv_state1 changes to the completed text
        // only when the file is written, which can take many looper rounds.
        final Dialog done = ShadowDialog.getLatestDialog();
        await(() -> "下载完成".contentEquals(((TextView) done.findViewById(R.id.tv_state1)).getText()));
        // btn_upload makes the list screen finish with its result.
        done.findViewById(R.id.btn_upload).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("清晨", picked.getStringExtra("musicName"));
        // A non-empty file shows that the download wrote real data, not just an empty path.
        assertTrue(new File(picked.getStringExtra("musicPath")).length() > 0);
    }
}
