package com.garrorex.haoshengshuohua.ui.activity.abilityGradeTest;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.Detection;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/** The level test shows its items for the chosen test, the last one's controls above the submit button, and refuses to submit before every item is recorded, also when a recorded item is cleared to record again. */
@RunWith(RobolectricTestRunner.class)
public class TakeVoiceLevelTestTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void itemsShownAndIncompleteTestNotSubmitted() throws Exception {
        Intent intent = new Intent().putExtra("did", 2);
        ActivityController<AbilityGradleTestActivity> screen = Robolectric.buildActivity(AbilityGradleTestActivity.class, intent).setup();
        AbilityGradleTestActivity test = screen.get();
        final RecyclerView items = test.findViewById(R.id.recyclerView);
        await(() -> items.getAdapter().getItemCount() == 3);
        assertEquals(3, items.getAdapter().getItemCount());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "get_detection_subject".equals(r.action)
                && "2".equals(r.field("did")) && "10001".equals(r.field("user_id"))));

        // the loading dialog closes and the screen gets the focus back (sizing the last item's spacer);
        // the last item, opened, shows its record controls in the list, above the submit button
        assertEquals(3, shownRows(items));
        screen.windowFocusChanged(true);
        row(items, 2).findViewById(R.id.layout1).performClick();
        ShadowLooper.idleMainLooper();
        shownRows(items);
        Rect controls = bounds(items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_record));
        assertTrue(controls.top >= bounds(items).top && controls.bottom <= bounds(test.findViewById(R.id.btn_submit)).top);
        assertTrue(items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_play).getBackground() != null); // 播放 has its picture

        test.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先完成所有题目！", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.requests().stream().anyMatch(r -> "uploading_detection_works".equals(r.action)));
    }

    @Test
    public void itemClearedToRecordAgainIsNotSubmittedEmpty() throws Exception {
        Intent intent = new Intent().putExtra("did", 2);
        AbilityGradleTestActivity test = Robolectric.buildActivity(AbilityGradleTestActivity.class, intent).setup().get();
        final RecyclerView items = test.findViewById(R.id.recyclerView);
        await(() -> items.getAdapter().getItemCount() == 3);

        // every item opened and recorded: the recorder hands each one its file
        for (int i = 0; i < 3; i++) {
            row(items, i).findViewById(R.id.layout1).performClick();
            ShadowLooper.idleMainLooper();
            File take = new File(test.getFilesDir(), (i + 1) + ".mp3");
            assertTrue(take.createNewFile());
            test.onRecordSuccess(take.getPath(), "", 5);
            ShadowLooper.idleMainLooper();
        }

        // the first item is opened again and cleared with 重录
        row(items, 0).findViewById(R.id.layout1).performClick();
        ShadowLooper.idleMainLooper();
        View again = row(items, 0).findViewById(R.id.ll_re_record);
        assertTrue(again.isShown());
        again.performClick();
        ShadowLooper.idleMainLooper();

        test.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先完成所有题目！", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.requests().stream().anyMatch(r -> "uploading_detection_works".equals(r.action)));
    }

    /** A take the recorder ends with a failure leaves its item unrecorded, with no file to submit. */
    @Test
    public void takeTheRecorderCannotReadStaysUnrecorded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent().putExtra("did", 2);
        AbilityGradleTestActivity test = Robolectric.buildActivity(AbilityGradleTestActivity.class, intent).setup().get();
        final RecyclerView items = test.findViewById(R.id.recyclerView);
        await(() -> items.getAdapter().getItemCount() == 3);
        row(items, 0).findViewById(R.id.layout1).performClick();
        ShadowLooper.idleMainLooper();
        final Detection item = ((AbilityGradleTestActivity.DetectionAdapter) items.getAdapter()).getItem(0);

        // the microphone gives no sound: the recorder ends the take with a failure
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return -1;
            }
        });
        try {
            row(items, 0).findViewById(R.id.ll_record).performClick();
            ShadowLooper.idleMainLooper();
            // the take has ended once the item holds a file path, empty or not
            await(() -> item.getComposeFilePath() != null);
        } finally {
            ShadowAudioRecord.clearSource();
        }
        assertFalse(item.isRecord());
        assertEquals("", item.getComposeFilePath());
        assertEquals(0, item.getDuration());
    }
}
