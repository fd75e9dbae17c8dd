/*
 * Drives the family-archive screens through Robolectric against BackendServer and checks both what
 * they render and the form fields of the requests they send. Each test builds its activity with
 * setup() and uses await until the server's answer has filled an adapter or a request has arrived.
 * It then asserts on rendered views or on BackendServer.requests() filtered by action. The setUp
 * user id 10001 is what the request checks expect in user_id.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.last;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

/** Adding a family member picks a relation from the stand-in and sends the member with the fields the screen sets; a member's works show their time; a join is accepted. */
@RunWith(RobolectricTestRunner.class)
public class FamilyVoiceArchiveTest {
    /**
     * JUnit applies this rule around every test method in the class.
     */
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        // Every test reads what its activities fetch from BackendServer, so it must be running
        // before any activity is built.
        BackendServer.ensureStarted();
        // The request assertions below compare user_id against this value, so changing it means
        // changing them too.
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void addMemberWithPickedRelation() throws Exception {
        // g_id 8 is the family the new member is added to; the add_member check expects the same
        // value back.
        Intent start = new Intent().putExtra("g_id", "8");
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, start).setup().get();
        // Submitting before any relation is chosen must stop at the toast and send no add_member
        // request.
        add.findViewById(R.id.btn_add).performClick();
        // Idling the main looper runs the posted work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择家庭成员", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.requests().stream().anyMatch(r -> "add_member".equals(r.action)));

        add.findViewById(R.id.tv_add_members).performClick();
        ShadowLooper.idleMainLooper();
        // The relation picker is started for a result; the same intent builds the picker and
        // routes its answer back to the add screen.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        AddPersonActivity person = Robolectric.buildActivity(AddPersonActivity.class, pick).setup().get();
        final ListView tags = person.findViewById(R.id.listView);
        // The tag list fills asynchronously, so wait for all three tags before counting the shown
        // rows.
        await(() -> tags.getAdapter().getCount() == 3);
        assertEquals(3, shownRows(tags));
        // The second of the three tags is picked; the add_member check below expects tag "2" for
        // it.
        tags.performItemClick(null, 1, 1);
        Intent result = shadowOf(person).getResultIntent();
        // Delivering the picker's result through receiveResult is what sets the relation; without
        // it the next submit would stop at the same toast again.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, result);

        ((EditText) add.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) add.findViewById(R.id.et_geyan)).setText("家和万事兴");
        add.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        // Wait for the request to arrive, then check every field it carries in a single match.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "add_member".equals(r.action)));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "add_member".equals(r.action)
                && "2".equals(r.field("tag")) && "王芳".equals(r.field("username")) && "家和万事兴".equals(r.field("geyan"))
                && "8".equals(r.field("g_id")) && "10001".equals(r.field("user_id"))));
    }

    @Test
    public void memberWorksShowTheirTime() throws Exception {
        // gr_id 10 selects the member whose works BackendServer returns; title and geyan are
        // passed as extras.
        Intent start = new Intent().putExtra("gr_id", "10").putExtra("title", "王芳的作品").putExtra("geyan", "家和万事兴");
        MyGemealogWorksListsActivity works = Robolectric.buildActivity(MyGemealogWorksListsActivity.class, start).setup().get();
        final RecyclerView rows = works.findViewById(R.id.recyclerView);
        // Four entries are expected; the checks read rows 0, 2 and 3, with row 0 as the year
        // header.
        await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 4);
        assertEquals(4, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // a year header, then the works with the time as the stand-in gives it
        assertEquals("2026", ((TextView) row(rows, 0).findViewById(R.id.tv_year)).getText().toString());
        assertEquals("爷爷讲的故事", ((TextView) row(rows, 2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-01-01 08:00", ((TextView) row(rows, 2).findViewById(R.id.tv_in_time)).getText().toString());
        assertEquals("2026-01-02 08:00", ((TextView) row(rows, 3).findViewById(R.id.tv_in_time)).getText().toString());
        // a work with a voice shows its play picture with 播放 over it; the archive's explanation shows with its word
        View play = row(rows, 2).findViewById(R.id.iv_paly);
        // Besides being shown, the play picture needs a nonzero width, and its parent's second
        // child must hold 播放.
        assertTrue(play.isShown() && play.getWidth() > 0 && "播放".contentEquals(((TextView) ((ViewGroup) play.getParent()).getChildAt(1)).getText()));
        assertEquals(2, shownRows((ViewGroup) works.findViewById(R.id.iv_banner).getParent()));
    }

    @Test
    public void aCheckedWorkIsDeletedAfterTheRowsAreBoundAgain() throws Exception {
        Intent start = new Intent().putExtra("gr_id", "10").putExtra("title", "王芳的作品").putExtra("geyan", "家和万事兴");
        MyGemealogWorksListsActivity works = Robolectric.buildActivity(MyGemealogWorksListsActivity.class, start).setup().get();
        final RecyclerView rows = works.findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 4);
        // The add button opens a popup whose delete entry puts the list into check mode.
        works.findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(works.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete_works).performClick();
        // Checks the work shown at row 2.
        row(rows, 2).findViewById(R.id.iv_check).performClick();
        // the rows are bound again, as after scrolling or a play tap
        rows.getAdapter().notifyDataSetChanged();
        // Row 2 is fetched again after the rebind; the check must still hold for the delete below
        // to include that work.
        row(rows, 2);
        works.findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        // The confirm button of the second popup sends the sound_del request.
        shadowOf(works.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete_sure).performClick();
        await(() -> last("sound_del") != null);
        // Only the checked work's id is expected in gd_ids.
        assertEquals("402", last("sound_del").field("gd_ids"));
    }

    @Test
    public void messagesListedAndAJoinAccepted() throws Exception {
        MessageNotificationActivity messages = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        final RecyclerView rows = messages.findViewById(R.id.recyclerView);
        // Two messages are expected; row 0 is the pending join request.
        await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2);
        assertTrue(((ImageView) messages.findViewById(R.id.iv_back)).getDrawable() != null); // the back button shows its arrow
        View pending = row(rows, 0);
        assertEquals("申请加入家庭：王家", ((TextView) pending.findViewById(R.id.tv_remark)).getText().toString());
        // The row is tapped before its accept button; the accept goes out as change_group_msg with
        // status 1 for message 71.
        pending.findViewById(R.id.rl_item).performClick();
        pending.findViewById(R.id.tv_adopt).performClick();
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "change_group_msg".equals(r.action)
                && "71".equals(r.field("gm_id")) && "1".equals(r.field("status")) && "10001".equals(r.field("user_id"))));
    }

    @Test
    public void deletingTheLoadedVideoSavesTheWorkWithoutIt() throws Exception {
        // The work-detail answer is rewritten before the activity is built, so the work loads
        // outside edit mode and with a video. Each replace only takes effect if the body holds
        // that exact text.
        BackendServer.change("appShuohua/group/edit_works_copy", body -> body.replace("\"is_edit\":1", "\"is_edit\":0")
                .replace("\"video_url\":\"\"", "\"video_url\":\"http://media.example/uploads/jiapu/w1.mp4\""));
        Intent start = new Intent().putExtra("gd_id", "61");
        MyGemealogWorksDetailActivity work = Robolectric.buildActivity(MyGemealogWorksDetailActivity.class, start).setup().get();
        // tv_edit is clicked twice below: once to start editing and once to save.
        final View edit = work.findViewById(R.id.tv_edit);
        final TextView title = work.findViewById(R.id.tv_title);
        // the work is loaded: its title shows
        await(() -> title.length() > 0);
        // edit, delete the video, save
        edit.performClick();
        ShadowLooper.idleMainLooper();
        // Removes the loaded video while in edit mode.
        work.findViewById(R.id.iv_videoplayer_delete).performClick();
        ShadowLooper.idleMainLooper();
        edit.performClick();
        await(() -> last("update_works") != null);
        assertEquals("61", last("update_works").field("gd_id"));
        // The saved work must carry an empty video_url, not the loaded one.
        assertEquals("", last("update_works").field("video_url"));
    }
}
