/*
 * Tests the voice test screens under Robolectric. Two tests start from the home screen, whose
 * example list must reach three items. Two build the result screen directly for teacher 501 and
 * order 9001. Two rewrite the served teacher list with BackendServer.change to put a test in
 * progress. saveRecording stores recording rows backed by empty files, so the database checks work
 * on real rows for orders 9001 and 9002.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.database.SoundTestVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Open the voice test, start it with the offered teacher, get the first item, and not skip it unrecorded; a test in progress offers to start again, also while no teacher is listed; a finished test shows its score. */
@RunWith(RobolectricTestRunner.class)
public class TestMyVoiceTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void startTestShowsFirstItemAndRefusesSkipping() throws Exception {
        SoundDetectionActivity home = Robolectric.buildActivity(SoundDetectionActivity.class).setup().get();
        final RecyclerView examples = home.findViewById(R.id.recyclerView);
        // Three examples are served for the home list.
        await(() -> examples.getAdapter().getItemCount() == 3);
        assertEquals(3, examples.getAdapter().getItemCount());

        home.findViewById(R.id.tv_start_test).performClick();
        ShadowLooper.idleMainLooper();
        // The start button opens the record screen for the offered teacher.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SoundTestRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getExtras().getString("teacher_id"));

        SoundTestRecordActivity record = Robolectric.buildActivity(SoundTestRecordActivity.class, next).setup().get();
        final TextView title = record.findViewById(R.id.tv_title);
        // contentEquals compares against the CharSequence directly, so styled text needs no
        // toString().
        await(() -> "第1题".contentEquals(title.getText()));
        assertEquals("第1题", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor()); // readable on the page's colour
        // The order request must name teacher 501 and member 10001.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "get_testing_order".equals(r.action)
                && "501".equals(r.field("teacher_id")) && "10001".equals(r.field("member_id"))));

        // Next is tapped before anything has been recorded.
        record.findViewById(R.id.iv_next).performClick();
        ShadowLooper.idleMainLooper();
        // The toast refuses a take under 5 s, and no next item is opened.
        assertEquals("录制时间低于5s", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(record).getNextStartedActivity());
    }

    @Test
    public void finishedTestShowsItsScore() throws Exception {
        // order_id and teacher_id are String extras; type is an int.
        Intent done = new Intent().putExtra("teacher_id", "501").putExtra("order_id", "9001").putExtra("type", 1);
        CompleteTestActivity result = Robolectric.buildActivity(CompleteTestActivity.class, done).setup().get();
        await(() -> {
            // Each poll moves the main looper's clock 600 ms ahead and runs whatever came due, so
            // a delayed popup can appear.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            return shadowOf(result.getApplication()).getLatestPopupWindow() != null;
        });
        // The score is read from the popup's content, not from the activity's views.
        TextView score = shadowOf(result.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_score);
        assertEquals("72", score.getText().toString());
    }

    @Test
    public void closingTheResultDeletesThatOrdersRecordings() throws Exception {
        saveRecording("9001", 1);
        saveRecording("9001", 2);
        // Two recordings of order 9001 and one of 9002, to show that only the closed order's are
        // deleted.
        saveRecording("9002", 1);
        Intent done = new Intent().putExtra("teacher_id", "501").putExtra("order_id", "9001").putExtra("type", 1);
        ActivityController<CompleteTestActivity> result = Robolectric.buildActivity(CompleteTestActivity.class, done).setup();
        assertEquals(2, SoundTestVoiceDao.getMusicListByOrderId("9001").size());

        // Destroying the result screen is the step expected to delete them.
        result.pause().stop().destroy();
        assertTrue("the order's recordings are gone", SoundTestVoiceDao.getMusicListByOrderId("9001").isEmpty());
        assertEquals("another order's recordings stay", 1, SoundTestVoiceDao.getMusicListByOrderId("9002").size());
    }

    private static void saveRecording(String orderId, int page) throws Exception {
        // An empty file named after order and page, test_9001_2.mp3 for order 9001 page 2;
        // createNewFile's result is ignored since the file only has to exist.
        File sound = new File(RuntimeEnvironment.getApplication().getFilesDir(), "test_" + orderId + "_" + page + ".mp3");
        sound.createNewFile();
        SoundTestVoice voice = new SoundTestVoice();
        voice.setOrder_id(orderId);
        voice.setTeacher_id("501");
        voice.setUser_id("10001");
        voice.setPage_num(page);
        voice.setSound_url(sound.getPath());
        // createOrUpdate must report success, so a failed insert stops the test here.
        assertTrue(SoundTestVoiceDao.createOrUpdate(voice));
    }

    @Test
    public void continueOpensTheItemAfterTheLastRecordedOne() throws Exception {
        // a test in progress (order 9001) with items 1 and 2 recorded
        saveRecording("9001", 1);
        saveRecording("9001", 2);
        // String.replace is literal: the served text must close the object exactly this way for
        // order_id 0 to become 9001; otherwise the JSON is served unchanged.
        BackendServer.change("appShuohua/kaiyan_voice_testing/list_teacher", json -> json
                .replace("\"comment_price\": \"30\", \"order_id\": 0}\n}", "\"comment_price\": \"30\", \"order_id\": 9001}\n}"));
        SoundDetectionActivity home = Robolectric.buildActivity(SoundDetectionActivity.class).setup().get();
        final RecyclerView examples = home.findViewById(R.id.recyclerView);
        await(() -> examples.getAdapter().getItemCount() == 3);

        home.findViewById(R.id.tv_start_test).performClick();
        ShadowLooper.idleMainLooper();
        // tv_counite is the continue choice in the popup the start button shows.
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_counite).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SoundTestRecordActivity.class.getName(), next.getComponent().getClassName());
        // Items 1 and 2 are recorded, so continuing opens 2 + 1 = 3.
        assertEquals(3, next.getExtras().getInt("pageNum"));
        assertEquals("9001", next.getExtras().getString("order_id"));
    }

    @Test
    public void startAgainWithNoTeacherListedKeepsTheScreen() throws Exception {
        // a test in progress (order 9001), while the server lists no teacher
        BackendServer.change("appShuohua/kaiyan_voice_testing/list_teacher", json -> json
                .replaceAll("(?s)\"datalist\": \\[.*?\\],", "\"datalist\": [],")
                .replace("\"comment_price\": \"30\", \"order_id\": 0}\n}", "\"comment_price\": \"30\", \"order_id\": 9001}\n}"));
        // In the change above, (?s) lets .*? span line breaks and the lazy match ends at the first
        // ], so only datalist is emptied; order_id becomes 9001 as in the continue test.
        SoundDetectionActivity home = Robolectric.buildActivity(SoundDetectionActivity.class).setup().get();
        final RecyclerView examples = home.findViewById(R.id.recyclerView);
        await(() -> examples.getAdapter().getItemCount() == 3);

        home.findViewById(R.id.tv_start_test).performClick();
        ShadowLooper.idleMainLooper();
        // With an order in progress, the start button shows the choice popup.
        PopupWindow choice = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        choice.getContentView().findViewById(R.id.tv_again).performClick();
        ShadowLooper.idleMainLooper();
        // Starting again with no teacher listed closes the popup, starts nothing and leaves the
        // home screen open.
        assertFalse(choice.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
