/*
 * Checks that the dubbing and confession recording screens show the text the local backend serves,
 * and that they stay usable after a slow or empty answer. Each test builds its activity directly
 * under Robolectric, waits for the text view to change and then inspects visibility. The
 * confession screen gets its item through the sid extra, which must reach the backend as the id
 * field of reading_info.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_sby;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.record_gaobai.RecordWorksActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The dubbing screen shows the served clip lines; the confession screen shows the served text for its item. */
@RunWith(RobolectricTestRunner.class)
public class CampaignRecordingsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void dubbingAndConfessionTextsComeFromTheStandIn() throws Exception {
        RecordSbyActivity dubbing = Robolectric.buildActivity(RecordSbyActivity.class).setup().get();
        final TextView words = dubbing.findViewById(R.id.tv_words);
        // The clip lines load asynchronously, and the first line is expected to start the text.
        await(() -> words.getText().toString().startsWith("台词 1"));
        assertTrue(words.getText().toString().startsWith("台词 1"));
        assertEquals(View.GONE, dubbing.findViewById(R.id.stop).getVisibility()); // the recorder starts on its record button alone, as initState leaves it

        Intent intent = new Intent().putExtra("sid", "12");
        RecordWorksActivity confession = Robolectric.buildActivity(RecordWorksActivity.class, intent).setup().get();
        final TextView content = confession.findViewById(R.id.tv_content);
        // contentEquals compares the CharSequence itself, so spans in the view's text do not
        // affect the match.
        await(() -> "亲爱的你，见字如面。".contentEquals(content.getText()));
        assertTrue("亲爱的你，见字如面。".contentEquals(content.getText()));
        // The sid extra must arrive at the backend as the reading_info id.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "reading_info".equals(r.action) && "12".equals(r.field("id"))));
    }

    @Test
    public void tappingTheClipBeforeTheLinesArriveLeavesTheDubbingScreenWorking() throws Exception {
        // The clip list answer is held for half a second, so the clip area is tapped before any
        // lines exist.
        BackendServer.change("appShuohua/kaiyan_subjecet/subject_list", body -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag keeps an interruption visible to the serving thread
                // instead of swallowing it.
                Thread.currentThread().interrupt();
            }
            return body;
        });
        RecordSbyActivity dubbing = Robolectric.buildActivity(RecordSbyActivity.class).setup().get();
        dubbing.findViewById(R.id.ll_playing).performClick();
        final TextView words = dubbing.findViewById(R.id.tv_words);
        // Lines that arrive after the early tap must still be shown.
        await(() -> words.getText().toString().startsWith("台词 1"));
        assertTrue(words.getText().toString().startsWith("台词 1"));
    }

    @Test
    public void confessionItemWithoutTextKeepsTheScreenOpen() throws Exception {
        // reading_info answers with status 0 and a message but no text.
        BackendServer.change("appShuohua/kaiyan_events_reading/reading_info", body -> "{\"status\":0,\"info\":\"暂无数据\"}");
        Intent intent = new Intent().putExtra("sid", "12");
        RecordWorksActivity confession = Robolectric.buildActivity(RecordWorksActivity.class, intent).setup().get();
        await(() -> BackendServer.requests().stream().anyMatch(r -> "reading_info".equals(r.action)));
        // With no positive event to wait for, the looper is idled twenty times with 20 ms sleeps,
        // about 400 ms, so the empty answer is handled before the screen is checked.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("", ((TextView) confession.findViewById(R.id.tv_content)).getText().toString());
        // The screen stays open with an empty text and its record button still visible.
        assertEquals(View.VISIBLE, confession.findViewById(R.id.startRecord).getVisibility());
    }
}
