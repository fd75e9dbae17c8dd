/*
 * Drives a material from its category list to the recording screens, with VIP state set per test.
 * chooseRecording opens the info screen for material 5002, taps 跟读, picks a popup choice and
 * returns the started intent, which each VIP test builds into the screen it needs. Microphone
 * input is faked by replacing ShadowAudioRecord's source, cleared in a finally so a later test
 * never inherits it. The last two tests destroy the screen while a background step runs, then
 * alternate idling the main looper with real sleeps so the step can end, and assert nothing was
 * started or shown.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
import com.garrorex.haoshengshuohua.javaBean.RecordSubBean;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.RAReadingFullNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.RAReadingSubNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** From a category's materials, a free material opens unlocked; a paid one stays closed to a non-VIP and leads to the VIP offer; a VIP opens both recording screens. */
@RunWith(RobolectricTestRunner.class)
public class RecordFollowReadTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        BackendServer.clearRequests();
        PreferenceManager.getInstance().setUserId("10001");
        // Non-VIP by default; the VIP tests set 1 before building any screen.
        PreferenceManager.getInstance().setIsVip(0);
        // CATEGORY_ID is a static field assigned directly, so its value outlives a test; it is set
        // again before each one.
        PreferenceManager.CATEGORY_ID = "301";
    }

    @Test
    public void freeMaterialOpensAndPaidOneLeadsANonVipToTheVipOffer() throws Exception {
        // The id is a String extra, the type an int.
        RepeatAfterCategoryDetailActivity category = Robolectric.buildActivity(RepeatAfterCategoryDetailActivity.class,
                new Intent().putExtra("id", "301").putExtra("type", 1)).setup().get();
        final RecyclerView materials = category.findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter) materials.getAdapter()).getData().size() == 2);
        // Item 1, the first material, is the free one.
        clickItem(materials, 1); // position 0 is the category header
        // getNextStartedActivity also removes the intent from the queue, so the next click's
        // intent is read fresh below.
        RepeatAfterReadInfoActivity free = Robolectric.buildActivity(RepeatAfterReadInfoActivity.class,
                shadowOf(category).getNextStartedActivity()).setup().get();
        final TextView freeTitle = free.findViewById(R.id.ra_readinfo_contenttitle);
        // 静夜思 is the free material's title; once it shows, the details have arrived.
        await(() -> "静夜思".equals(freeTitle.getText().toString()));
        // if_free 1: the record bar shows, no VIP bar
        assertEquals(View.VISIBLE, free.findViewById(R.id.ll_vip).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.rl_vip_no).getVisibility());

        // Item 2, the second material, is the paid one.
        clickItem(materials, 2);
        RepeatAfterReadInfoActivity info = Robolectric.buildActivity(RepeatAfterReadInfoActivity.class,
                shadowOf(category).getNextStartedActivity()).setup().get();
        final TextView title = info.findViewById(R.id.ra_readinfo_contenttitle);
        await(() -> "春晓".equals(title.getText().toString()));
        // The detail request must carry the paid material's id 5002 and member 10001.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "sound_details".equals(r.action)
                && "5002".equals(r.fields.get("id")) && "10001".equals(r.fields.get("member_id"))));
        // if_free 0 and not a VIP: the record bar is replaced by the VIP bar
        assertEquals(View.GONE, info.findViewById(R.id.ll_vip).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_vip_no).getVisibility());
        // Tapping the VIP bar must start the VIP offer screen.
        info.findViewById(R.id.rl_vip_no).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(VipIntroduceNewActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps 跟读, then the popup's choice, and opens the screen the app starts. */
    private static Intent chooseRecording(int choice) throws Exception {
        // The material id goes in an idString extra, not id as on the category path.
        RepeatAfterReadInfoActivity info = Robolectric.buildActivity(RepeatAfterReadInfoActivity.class,
                new Intent().putExtra("idString", "5002")).setup().get();
        final TextView title = info.findViewById(R.id.ra_readinfo_contenttitle);
        // Waits for the title, so the details are in before 跟读 is tapped.
        await(() -> "春晓".equals(title.getText().toString()));
        info.findViewById(R.id.ra_readinfo_gendu).performClick();
        ShadowLooper.idleMainLooper();
        // The choice popup is the application's latest PopupWindow; choice is the option's view
        // id, R.id.btn_full or R.id.btn_sub.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        ShadowLooper.idleMainLooper();
        // Each call builds a fresh info screen, so two calls in one test give two independent
        // intents.
        return shadowOf(info).getNextStartedActivity();
    }

    /** The toolbar's font button shows its word over its picture. */
    private static void assertFontButtonWorded(View button) {
        // The button and its label share a parent with two shown children; child 1 is the label.
        ViewGroup box = (ViewGroup) button.getParent();
        assertEquals(2, shownRows(box));
        assertEquals("字体", ((TextView) box.getChildAt(1)).getText().toString());
    }

    @Test
    public void aVipOpensWholeTextAndSentenceRecording() throws Exception {
        PreferenceManager.getInstance().setIsVip(1);
        // Gives the app an external storage directory for the recording screens' files.
        ShadowEnvironment.addExternalDir("sdcard");

        Intent full = chooseRecording(R.id.btn_full);
        assertEquals(RAReadingFullNewActivity.class.getName(), full.getComponent().getClassName());
        RAReadingFullNewActivity whole = Robolectric.buildActivity(RAReadingFullNewActivity.class, full).setup().get();
        assertEquals("春眠不觉晓，处处闻啼鸟。", ((TextView) whole.findViewById(R.id.btn_ra_read_full_content)).getText().toString());
        assertEquals(View.VISIBLE, whole.findViewById(R.id.btn_ra_read_full_fandu).getVisibility());
        assertFontButtonWorded(whole.findViewById(R.id.btn_font));

        Intent sub = chooseRecording(R.id.btn_sub);
        assertEquals(RAReadingSubNewActivity.class.getName(), sub.getComponent().getClassName());
        RAReadingSubNewActivity sentences = Robolectric.buildActivity(RAReadingSubNewActivity.class, sub).setup().get();
        final RecyclerView rows = sentences.findViewById(R.id.activity_ra_read_sub_recyclerView);
        // Two rows, one for each sentence of the piece.
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertFontButtonWorded(sentences.findViewById(R.id.btn_font));
        // the last sentence's row carries the spacer whose FrameLayout params the adapter sets
        View last = row(rows, 1);
        assertEquals("处处闻啼鸟。", ((TextView) last.findViewById(R.id.adapter_rading_sub_title)).getText().toString());
        // The sentences come from sound_children_list for material 5002.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "sound_children_list".equals(r.action) && "5002".equals(r.field("id"))));
    }

    /** A sentence take the recorder ends with a failure leaves the sentence unread, with no file. */
    @Test
    public void sentenceTakeTheRecorderCannotReadStaysUnread() throws Exception {
        PreferenceManager.getInstance().setIsVip(1);
        ShadowEnvironment.addExternalDir("sdcard");
        // RECORD_AUDIO is granted so the permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RAReadingSubNewActivity sentences = Robolectric.buildActivity(RAReadingSubNewActivity.class, chooseRecording(R.id.btn_sub)).setup().get();
        final RecyclerView rows = sentences.findViewById(R.id.activity_ra_read_sub_recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Read once: the same bean object is watched below for the take's outcome.
        final RecordSubBean first = (RecordSubBean) ((BaseQuickAdapter) rows.getAdapter()).getItem(0);

        // the microphone gives no sound: the recorder ends the take with a failure
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // -1 equals AudioRecord.ERROR, a failed read.
                return -1;
            }
        });
        try {
            row(rows, 0).findViewById(R.id.btn_ra_read_full_luyin).performClick();
            ShadowLooper.idleMainLooper();
            // the take has ended once the sentence holds a file path, empty or not
            await(() -> first.getComposeFilePath() != null);
        } finally {
            // Cleared even when the wait fails, so the failing source cannot reach later tests.
            ShadowAudioRecord.clearSource();
        }
        assertFalse(first.isRecord());
        // An empty path, not null, marks a take that ended without a file.
        assertEquals("", first.getComposeFilePath());
        // Zero of the two sentences counts as read.
        assertEquals("已读：0/2", ((TextView) sentences.findViewById(R.id.activity_re_read_sub_number)).getText().toString());
    }

    /** Leaving the sentence screen while its takes are being joined: the join's end neither opens the result screen nor shows a notice over the closed screen. */
    @Test
    public void leavingWhileTheTakesAreJoinedOpensNothingAfterwards() throws Exception {
        PreferenceManager.getInstance().setIsVip(1);
        ShadowEnvironment.addExternalDir("sdcard");
        // The controller is kept so the screen can be paused, stopped and destroyed while the join
        // runs.
        ActivityController<RAReadingSubNewActivity> controller = Robolectric.buildActivity(RAReadingSubNewActivity.class, chooseRecording(R.id.btn_sub)).setup();
        RAReadingSubNewActivity sentences = controller.get();
        final RecyclerView rows = sentences.findViewById(R.id.activity_ra_read_sub_recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // each sentence holds a finished take: its own model reading
        for (int i = 0; i < 2; i++) {
            RecordSubBean sentence = (RecordSubBean) ((BaseQuickAdapter) rows.getAdapter()).getItem(i);
            // One file per sentence in the cache dir: take0.mp3 and take1.mp3.
            File take = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take" + i + ".mp3");
            // Each take is a copy of the sentence's model reading fetched from its url;
            // try-with-resources closes both streams.
            try (InputStream in = new URL(sentence.getSound_children_url()).openStream();
                 FileOutputStream out = new FileOutputStream(take)) {
                byte[] buf = new byte[8192];
                // read returns -1 at the end, which stops the loop; for a 20000-byte file the
                // writes are 8192, 8192 and 3616 bytes.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            sentence.setComposeFilePath(take.getPath());
            // Path and flag together make the sentence count as a finished take.
            sentence.setRecord(true);
        }

        // The storage root, then the title with the id, then 合成/mp3/0.mp3; deleting first lets the
        // wait below see only this run's output.
        File joined = new File(Variable.StorageDirectoryPath + "春晓5002/合成/mp3/0.mp3");
        joined.delete();

        sentences.findViewById(R.id.activity_re_read_sub_success).performClick();
        // 分句合成 writes the joined file; the user leaves before its end reaches the screen
        for (int i = 0; i < 400 && joined.length() == 0; i++) {
            Thread.sleep(20);
        }
        // The screen is destroyed here, before the looper below runs any task the join posts.
        controller.pause().stop().destroy();
        // 100 rounds of idling plus a 20 ms sleep, about 2 s, give the join's end time to post to
        // the main looper and be run.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(shadowOf(sentences).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Leaving the whole-text screen while the background music is fitted to the take: the step's end shows nothing over the closed screen. */
    @Test
    public void leavingWhileTheMusicIsFittedShowsNothingAfterwards() throws Exception {
        PreferenceManager.getInstance().setIsVip(1);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent full = chooseRecording(R.id.btn_full);
        // the piece comes with background music
        ReadInfoBean piece = full.getParcelableExtra("obj");
        // getParcelableExtra gave the bean; putting it back under obj stores the changed bean in
        // the intent the screen is built from.
        piece.setMusic_url("http://media.example/bgm_morning.mp3");
        full.putExtra("obj", piece);
        ActivityController<RAReadingFullNewActivity> controller = Robolectric.buildActivity(RAReadingFullNewActivity.class, full).setup();
        RAReadingFullNewActivity whole = controller.get();
        // The finish button's label is checked below as the steps move on.
        final TextView finish = whole.findViewById(R.id.btn_ra_read_full_wancheng);

        // the microphone gives silence at its real pace: 16-bit mono at 44100 Hz
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16-bit mono at 44100 Hz is 88200 bytes per second, so a read of 8820 bytes
                    // sleeps 100 ms.
                    Thread.sleep(sizeInBytes * 1000L / 88200);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        try {
            whole.findViewById(R.id.image_ra_read_full_luyin).performClick();
            ShadowLooper.idleMainLooper();
            // a take of more than two seconds, then 完成跟读
            Thread.sleep(2500);
            ShadowLooper.idleMainLooper();
            finish.performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            ShadowAudioRecord.clearSource();
        }
        // After 完成跟读, the same button reads 合成录音, the next step.
        assertEquals("合成录音", finish.getText().toString());
        // the take is encoded once its notice has gone
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The second tap on the same button moves to that step and asks about background music;
        // the positive button accepts.
        finish.performClick();
        ShadowLooper.idleMainLooper();
        final AlertDialog addMusic = (AlertDialog) ShadowDialog.getLatestDialog();
        addMusic.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the music is downloaded and 背景音乐处理 starts; the user leaves while it runs
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && "背景音乐处理处理中...".equals(String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle())));
        // Kept so an identity check can show that no new popup appears after leaving.
        PopupWindow shownBefore = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Destroyed while the music step's progress dialog is still showing.
        controller.pause().stop().destroy();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertSame(shownBefore, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(shadowOf(whole).getNextStartedActivity());
    }
}
