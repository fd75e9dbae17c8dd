/*
 * Follows a review chat from the comments list to the chat page and back, and checks the
 * update_comment requests that BackendServer records. The list, opened with finish 0, must start
 * CommentActivity from its first row's comment button and send comment_type 2 for id 8801 with a
 * start time. The chat page is built from that same intent and shows a connection failure toast.
 * Its end button must return to MyCommentsActivity with finish 1 and send comment_type 3 with an
 * end time. Setup sets both the user id and an IM account before any activity is built.
 */
package com.garrorex.haoshengshuohua.ui.activity.comment;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A teacher starts a review from "我的点评"; the chat goes to the IM stand-in (no server); ending it is sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatWithReviewingTeacherTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        Preferences.saveUserAccount("im10001");
    }

    @Test
    public void startReviewChatAndEndIt() throws Exception {
        Intent intent = new Intent().putExtra("finish", 0).putExtra("position", 0);
        MyCommentsActivity comments = Robolectric.buildActivity(MyCommentsActivity.class, intent).setup().get();
        // Idling runs the work posted during setup before the list is polled for its two served
        // rows.
        ShadowLooper.idleMainLooper();
        final RecyclerView list = comments.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.btn_comment).performClick();
        // The start can come later than the click. peekNextStartedActivity leaves the intent
        // queued while polling, and getNextStartedActivity then takes it.
        await(() -> shadowOf(comments).peekNextStartedActivity() != null);
        Intent next = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "update_comment".equals(r.action)
                && "2".equals(r.field("comment_type")) && "8801".equals(r.field("id")) && r.field("start_time") != null));

        CommentActivity chat = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
        // The toast is read right after the chat page is set up, so the failure message must come
        // from building the page.
        assertEquals("聊天服务连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.btn_end).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent back = shadowOf(chat).getNextStartedActivity();
        assertEquals(MyCommentsActivity.class.getName(), back.getComponent().getClassName());
        // getIntExtra falls back to 0, so only an explicit finish of 1 passes.
        assertEquals(1, back.getIntExtra("finish", 0));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "update_comment".equals(r.action)
                && "3".equals(r.field("comment_type")) && r.field("end_time") != null));
    }
}
