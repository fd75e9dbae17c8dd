/*
 * Drives the sound-friend circle through Robolectric against the local BackendServer, with user
 * 10001 set before the test and app state reset by the FreshAppState rule. The single test loads
 * the first fragment's list, taps like and follow on its first row, then checks the requests sent
 * and the follow label's new word. It then opens the detail screen for work 201: a send with an
 * empty comment only shows a toast and posts nothing, while a send with text posts
 * add_works_comment carrying the work id and member id. Waits go through Ui.await and request
 * checks through Ui.sent.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The circle lists works from the stand-in; like, follow and comment reach it; an empty comment is refused. */
@RunWith(RobolectricTestRunner.class)
public class BrowseSoundFriendCircleTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // The server must be up before any activity is built, because activities send their
        // requests during setup(). The user id set here is the member_id that later assertions
        // expect.
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    /**
     * Reads the private mDialog field by reflection, since the test has no other handle on the
     * comment dialog. It returns whatever the field holds at that moment, so callers read it again
     * after each tap on fl_comment.
     */
    private static Dialog commentDialog(WorksDetailActivity detail) throws Exception {
        Field field = WorksDetailActivity.class.getDeclaredField("mDialog");
        field.setAccessible(true);
        return (Dialog) field.get(detail);
    }

    @Test
    public void circleListsWorksAndSendsLikeFollowAndComment() throws Exception {
        SoundFriendCircleActivity circle = Robolectric.buildActivity(SoundFriendCircleActivity.class).setup().get();
        Fragment first = circle.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        // The list fills from an asynchronous answer, so the test waits for at least three rows
        // before touching row 0.
        await(() -> list.getAdapter().getItemCount() >= 3);
        assertTrue(sent("circleWorks_copy", "sort", "1"));
        // the back picture says 返回
        assertEquals("返回", ((TextView) ((ViewGroup) circle.findViewById(R.id.iv_back).getParent()).getChildAt(1)).getText().toString());
        View row = row(list, 0);
        row.findViewById(R.id.ll_thumbs).performClick();
        row.findViewById(R.id.iv_attention).performClick();
        // Both taps happen before one combined wait, so the test does not depend on which request
        // goes out first.
        await(() -> sent("get_works_praise", "id", "201") && sent("attention_ta", "ta_id", "10002"));
        final TextView follow = row.findViewById(R.id.tv_attention); // the follow button's word follows its state
        await(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(follow.isShown() && "已关注".contentEquals(follow.getText()));
        assertTrue(sent("get_works_praise", "member_id", "10001"));
        assertTrue(sent("attention_ta", "member_id", "10001"));

        Intent intent = new Intent().putExtra("id", "201");
        WorksDetailActivity detail = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        await(() -> sent("works_details_copy", "id", "201"));
        final RecyclerView comments = detail.findViewById(R.id.recyclerView);
        await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() >= 2);
        assertTrue("the work's comments show", shownRows(comments) >= 2);
        detail.findViewById(R.id.fl_comment).performClick();
        // Runs the work the tap posted to the main looper, so the dialog exists before the field
        // is read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = commentDialog(detail);
        dialog.findViewById(R.id.dialog_send).performClick();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        // No add_works_comment request may exist at all, which shows the empty send was refused
        // before anything reached the server.
        assertFalse(BackendServer.requests().stream().anyMatch(r -> "add_works_comment".equals(r.action)));

        detail.findViewById(R.id.fl_comment).performClick();
        ShadowLooper.idleMainLooper();
        // The field is read again because the second tap may have put a new dialog in it.
        dialog = commentDialog(detail);
        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("读得真好");
        dialog.findViewById(R.id.dialog_send).performClick();
        await(() -> sent("add_works_comment", "content", "读得真好"));
        assertTrue(sent("add_works_comment", "id", "201"));
        assertTrue(sent("add_works_comment", "member_id", "10001"));
    }
}
