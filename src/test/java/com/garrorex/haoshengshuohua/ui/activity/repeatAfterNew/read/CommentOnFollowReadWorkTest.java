/*
 * Opens the work info screen for work 9101, waits for its comment count to read 2, and checks the
 * first comment's text and layout. It then sends a comment through the dialog. The typed text has
 * spaces around it, while the request check expects it without them, so the test requires the
 * input to be trimmed before sending.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A follow-read work shows its comments, and a new comment reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class CommentOnFollowReadWorkTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        BackendServer.clearRequests();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void workShowsCommentsAndSendsANewOne() throws Exception {
        // Both extras are Strings here, type included.
        Intent intent = new Intent().putExtra("id", "9101").putExtra("type", "1");
        RAWorkInfoActivity work = Robolectric.buildActivity(RAWorkInfoActivity.class, intent).setup().get();
        final TextView count = work.findViewById(R.id.rawork_info_comment_count);
        // Two served comments, so the count label must read 2.
        await(() -> "2".equals(count.getText().toString()));
        assertEquals("阿朗", ((TextView) work.findViewById(R.id.rawork_info_nickname)).getText().toString());
        RecyclerView comments = work.findViewById(R.id.recyclerView);
        assertEquals(2, shownRows(comments));
        // The time text must start at or right of the avatar's right edge.
        assertTrue(bounds(comments.getChildAt(0).findViewById(R.id.tv_time)).left >= bounds(comments.getChildAt(0).findViewById(R.id.iv_head)).right); // one line
        assertEquals("读得真好", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());

        work.findViewById(R.id.rawork_info_show_comment).performClick();
        ShadowLooper.idleMainLooper();
        // The comment dialog is the latest one shown after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("  读得有感情  ");
        // The text set above has two spaces on each side; the check below expects them gone.
        dialog.findViewById(R.id.dialog_send).performClick();
        // Waits only for the action to appear; the assert after it checks the request's fields.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "add_sound_works_comment".equals(r.action)));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "add_sound_works_comment".equals(r.action)
                && "9101".equals(r.fields.get("id")) && "10001".equals(r.fields.get("member_id"))
                && "读得有感情".equals(r.fields.get("content"))));
    }
}
