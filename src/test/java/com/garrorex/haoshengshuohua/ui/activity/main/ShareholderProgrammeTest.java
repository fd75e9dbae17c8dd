/*
 * Covers the shareholder flow: the programme home's two picture entries, the offer page, the team
 * list and a team's detail. The detail is opened first as a non-shareholder who cannot edit. After
 * BackendServer's gudong_info answer is rewritten, it is opened again as the owner, who edits and
 * submits the intro. A second test removes the team's video before submitting, and a third drives
 * a withdrawal through its confirm dialog to the success page. Request checks filter
 * BackendServer.requests() by action.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamListBean;
import com.garrorex.haoshengshuohua.javaBean.ShouYiBean;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.WithDrawalsSucessActivity;
import com.garrorex.haoshengshuohua.ui.activity.agent.AgentWithdrawActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.stream.Collectors;

/** From the shareholder page a user who is no shareholder signs up through the team list and opens a team, not theirs to edit; the test makes its user the shareholder who owns the team, and the owner edits its intro; a shareholder withdraws. */
@RunWith(RobolectricTestRunner.class)
public class ShareholderProgrammeTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void teamListOpensTheTeam() throws Exception {
        ShouYiBean shouyi = new ShouYiBean();
        // is_gudong 0 makes the home screen treat the user as no shareholder.
        shouyi.setIs_gudong(0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GuDongMainActivity.class);
        start.putExtra("shouyibean", shouyi);
        // An empty ShouYiBean fills the guDanBean extra.
        start.putExtra("guDanBean", new ShouYiBean());
        GuDongMainActivity home = Robolectric.buildActivity(GuDongMainActivity.class, start).setup().get();
        // the two entries show their words over their pictures on the 480x800 screen
        assertWorded(home.findViewById(R.id.iv_yc), "股单中心");
        assertWorded(home.findViewById(R.id.iv_zd), "股东中心");
        // iv_zd opens the offer page, GuDongActivity.
        home.findViewById(R.id.iv_zd).performClick();
        Intent offer = shadowOf(home).getNextStartedActivity();
        assertEquals(GuDongActivity.class.getName(), offer.getComponent().getClassName());

        GuDongActivity gudong = Robolectric.buildActivity(GuDongActivity.class, offer).setup().get();
        // the pictures of the offer show at the height the stand-in gives them
        final RecyclerView pictures = gudong.findViewById(R.id.recyclerView);
        // The offer's two pictures load asynchronously before any rows are counted.
        await(() -> ((BaseQuickAdapter) pictures.getAdapter()).getData().size() == 2);
        org.junit.Assert.assertTrue(com.garrorex.haoshengshuohua.testing.Ui.shownRows(pictures) >= 1);
        TextView sign = gudong.findViewById(R.id.btn_sign);
        assertEquals("立即报名", sign.getText().toString());
        // The sign-up button starts the team list.
        sign.performClick();
        Intent teams = shadowOf(gudong).getNextStartedActivity();
        assertEquals(GuDongTeamListActivity.class.getName(), teams.getComponent().getClassName());

        GuDongTeamListActivity list = Robolectric.buildActivity(GuDongTeamListActivity.class, teams).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Two teams are expected, with the first named 声音股东一队.
        await(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        assertEquals("声音股东一队", ((GuDongTeamListBean) adapter.getData().get(0)).getNickname());
        // a team row: picture beside its name, intro and five stars
        View teamRow = com.garrorex.haoshengshuohua.testing.Ui.row(rv, 0);
        // The nested star list holds five children, and a title whose left edge is above 0 means
        // the picture sits beside it.
        assertTrue(((RecyclerView) teamRow.findViewById(R.id.recyclerView)).getChildCount() == 5
                && teamRow.findViewById(R.id.tv_title).getLeft() > 0);
        // Position 1 is the second team; its id 302 and its name travel as extras.
        clickItem(rv, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GuDongTeamDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("syjz_id"));
        assertEquals("声音股东二队", detail.getStringExtra("username"));

        // a user who is no shareholder may not edit the team
        GuDongTeamDetailActivity visit = Robolectric.buildActivity(GuDongTeamDetailActivity.class, detail).setup().get();
        TextView intro = visit.findViewById(R.id.tv_content);
        // Waiting for the intro text ensures the edit button's visibility reflects the server
        // answer and not the layout's default.
        await(() -> "少儿口才与配音".equals(intro.getText().toString()));
        assertEquals("少儿口才与配音", intro.getText().toString());
        assertEquals(View.GONE, visit.findViewById(R.id.tv_edit).getVisibility());

        // the test makes its user a shareholder who owns the team: its owner edits the intro and submits
        BackendServer.change("appShuohua/gudong_list/gudong_info/302",
                body -> body.replace("\"is_edit\": 0, \"is_gudong\": 0", "\"is_edit\": 1, \"is_gudong\": 1"));
        // A new detail activity is built from the same intent so that it fetches the rewritten
        // answer. The replace needs the body to hold that exact text, spaces included.
        GuDongTeamDetailActivity team = Robolectric.buildActivity(GuDongTeamDetailActivity.class, detail).setup().get();
        View edit = team.findViewById(R.id.tv_edit);
        // the layout shows the edit button before the answer: wait for the team's answer itself
        TextView teamIntro = team.findViewById(R.id.tv_content);
        await(() -> "少儿口才与配音".equals(teamIntro.getText().toString()));
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("复制", ((TextView) team.findViewById(R.id.tv_clip)).getText().toString());
        edit.performClick();
        ShadowLooper.idleMainLooper();
        // The edit button started the form; the form is built from that intent.
        GuDongTeamQequestActivity form = Robolectric.buildActivity(GuDongTeamQequestActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        RecyclerView tiles = form.findViewById(R.id.recycler_pic); // the last tile adds a picture and says so
        // The last tile is the add tile.
        View addTile = com.garrorex.haoshengshuohua.testing.Ui.row(tiles, tiles.getAdapter().getItemCount() - 1);
        assertEquals("添加", ((TextView) addTile.findViewById(R.id.tv_add)).getText().toString());
        // The second-to-last tile is the video tile.
        View videoTile = com.garrorex.haoshengshuohua.testing.Ui.row(tiles, tiles.getAdapter().getItemCount() - 2); // the video tile plays it
        assertEquals("播放", ((TextView) videoTile.findViewById(R.id.tv_add)).getText().toString());
        ((EditText) form.findViewById(R.id.et_content)).setText("少儿口才、配音与朗诵");
        form.findViewById(R.id.tv_submit).performClick();
        await(() -> BackendServer.requests().stream().anyMatch(r -> "edit_gudong_intel".equals(r.action)));
        // findFirst takes the earliest edit_gudong_intel request.
        BackendServer.Request sent = BackendServer.requests().stream().filter(r -> "edit_gudong_intel".equals(r.action)).findFirst().get();
        assertEquals("10001", sent.field("user_id"));
        assertEquals("少儿口才、配音与朗诵", sent.field("content"));
        // Fields the owner left untouched go out with the team's loaded values.
        assertEquals("声音股东二队", sent.field("username"));
        assertEquals("voice302", sent.field("wechat_card"));
        assertEquals("http://media.example/uploads/gudong/intro2.mp3", sent.field("sound_url"));
        assertEquals("http://media.example/uploads/gudong/intro2.mp4", sent.field("video_url"));
        // image_url holds JSON text, so each picture is checked by substring instead of by parsing
        // it.
        assertTrue(sent.field("image_url").contains("\"photo_url\":\"http://media.example/uploads/gudong/p3.png\""));
        assertTrue(sent.field("image_url").contains("\"photo_url\":\"http://media.example/uploads/gudong/p4.png\""));
    }

    @Test
    public void ownerWhoRemovesTheTeamVideoSubmitsNoVideo() throws Exception {
        // The answer is rewritten before the first detail is built, so this test starts directly
        // as the owner.
        BackendServer.change("appShuohua/gudong_list/gudong_info/302",
                body -> body.replace("\"is_edit\": 0, \"is_gudong\": 0", "\"is_edit\": 1, \"is_gudong\": 1"));
        // The intent carries the same extras the team list would pass.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GuDongTeamDetailActivity.class);
        detail.putExtra("syjz_id", "302");
        detail.putExtra("username", "声音股东二队");
        GuDongTeamDetailActivity team = Robolectric.buildActivity(GuDongTeamDetailActivity.class, detail).setup().get();
        TextView intro = team.findViewById(R.id.tv_content);
        await(() -> "少儿口才与配音".equals(intro.getText().toString()));
        team.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
        GuDongTeamQequestActivity form = Robolectric.buildActivity(GuDongTeamQequestActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        RecyclerView tiles = form.findViewById(R.id.recycler_pic);
        // the owner removes the team's video, keeps its pictures and submits
        com.garrorex.haoshengshuohua.testing.Ui.row(tiles, tiles.getAdapter().getItemCount() - 2).findViewById(R.id.ll_del).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.tv_submit).performClick();
        await(() -> BackendServer.requests().stream().anyMatch(r -> "edit_gudong_intel".equals(r.action)));
        BackendServer.Request sent = BackendServer.requests().stream().filter(r -> "edit_gudong_intel".equals(r.action)).findFirst().get();
        assertTrue(sent.field("image_url").contains("\"photo_url\":\"http://media.example/uploads/gudong/p3.png\""));
        // The request must carry no video_url value at all, not the loaded one.
        assertNull(sent.field("video_url"));
    }

    /** The entry's word lies over its picture, both on the 480x800 screen. */
    private static void assertWorded(View entry, String word) {
        // Measuring and laying out the whole window at 480x800 gives the views real positions, so
        // the visible rects below can be compared.
        View window = entry.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        // The word is the parent's second child, the picture's sibling.
        TextView label = (TextView) ((ViewGroup) entry.getParent()).getChildAt(1);
        assertEquals(word, label.getText().toString());
        Rect picture = new Rect();
        Rect text = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible, so each call
        // also checks visibility.
        assertTrue(entry.isShown() && label.isShown() && entry.getGlobalVisibleRect(picture) && label.getGlobalVisibleRect(text));
        // The picture must contain the word's rect, and the screen must contain the picture.
        assertTrue(picture.contains(text) && new Rect(0, 0, 480, 800).contains(picture));
    }

    @Test
    public void shareholderWithdrawalShowsItsOwnOrderOnce() throws Exception {
        // the shareholder earnings page (H5) opens the withdrawal with jumpType 1
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AgentWithdrawActivity.class).putExtra("jumpType", 1);
        AgentWithdrawActivity w = Robolectric.buildActivity(AgentWithdrawActivity.class, start).setup().get();
        // The account line loads asynchronously.
        await(() -> ((TextView) w.findViewById(R.id.tv_account)).getText().toString().contains("gudong@example.com"));
        ((EditText) w.findViewById(R.id.et_gold_bum)).setText("120");
        // Clearing here means the final check sees only the requests the submit causes.
        BackendServer.clearRequests();
        w.findViewById(R.id.tv_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Wait until the confirm has led to the success page being started.
        await(() -> shadowOf(w).peekNextStartedActivity() != null);
        WithDrawalsSucessActivity done = Robolectric.buildActivity(WithDrawalsSucessActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        TextView order = done.findViewById(R.id.tv_order_num);
        // The order number arrives asynchronously on the success page.
        await(() -> "G20231116002".equals(order.getText().toString()));
        assertEquals("G20231116002", order.getText().toString());
        // Comparing the list's text checks both that exactly one agent_succeed_details request
        // went out and that it went to the shareholder path.
        assertEquals("[/appShuohua/gudong_withdraw.php]", BackendServer.requests().stream()
                .filter(r -> "agent_succeed_details".equals(r.action)).map(r -> r.path).collect(Collectors.toList()).toString());
    }
}
