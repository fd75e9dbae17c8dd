/*
 * Tests the older homework screens against the local BackendServer, with user id 10001.
 * HomeworkAssignActivity refuses an empty title, then publishes an audio homework and starts
 * HomeworkPracticeOwnerActivity, which the test builds from the started intent to check the list
 * and title bar layout. HomeworkDetailActivity is fed an error answer and must stay open with an
 * empty list. HomeworkWriteAudioActivity records a clip, plays it to the end twice, and must
 * release its player when destroyed.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A homework without a title is refused; an audio homework is published with the fields set and the homework list opens under its title bar. */
@RunWith(RobolectricTestRunner.class)
public class LegacyGardenHomeworkTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void emptyTitleIsRefusedAndHomeworkIsPublished() throws Exception {
        Intent intent = new Intent().putExtra("tid", "g1");
        HomeworkAssignActivity assign = Robolectric.buildActivity(HomeworkAssignActivity.class, intent).setup().get();
        // Sending with every field blank stops at the title check, so the toast names the title.
        assign.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("作业题目不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) assign.findViewById(R.id.et_title)).setText("春晓");
        ((EditText) assign.findViewById(R.id.et_content)).setText("朗读并录音");
        ((TextView) assign.findViewById(R.id.tv_time)).setText("2026-12-20");
        ((RadioButton) assign.findViewById(R.id.rb_audio)).setChecked(true);
        assign.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        await(assign::isFinishing);
        // The content box is sent as describe, and the path must go through the learning_center
        // endpoints.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "publish_exercises".equals(r.action)
                && r.path.contains("learning_center") && "g1".equals(r.field("tid")) && "10001".equals(r.field("member_id"))
                && "春晓".equals(r.field("title")) && "朗读并录音".equals(r.field("describe")) && "3".equals(r.field("type"))));

        Intent next = shadowOf(assign).getNextStartedActivity();
        assertEquals(HomeworkPracticeOwnerActivity.class.getName(), next.getComponent().getClassName());
        // The owner list is built from the intent the assign screen started, so it receives the
        // same extras.
        HomeworkPracticeOwnerActivity owner = Robolectric.buildActivity(HomeworkPracticeOwnerActivity.class, next).setup().get();
        final RecyclerView list = owner.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(shownRows(list) >= 2);
        // the title bar, with its assign button, heads the screen above the list
        ArrayList<View> title = new ArrayList<>();
        // findViewsWithText searches the whole window, so a size of 1 means only one view shows
        // the title text.
        owner.getWindow().getDecorView().findViewsWithText(title, "作业练习", View.FIND_VIEWS_WITH_TEXT);
        View send = owner.findViewById(R.id.tv_send);
        // A bottom edge at or above the list's top edge places the title above the list.
        assertTrue(title.size() == 1 && title.get(0).isShown() && bounds(title.get(0)).bottom <= bounds(list).top);
        assertTrue(send.isShown() && bounds(send).bottom <= bounds(list).top);
    }

    @Test
    public void deletedHomeworkShowsAnEmptyList() throws Exception {
        // the stand-in answers a homework that is gone without its dataInfo
        BackendServer.change("appShuohua/learning_center/exercises_details", body -> "{\"status\":0,\"info\":\"作业不存在\"}");
        Intent intent = new Intent().putExtra("id", "e9").putExtra("tid", "g1");
        HomeworkDetailActivity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup().get();
        final RecyclerView list = detail.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyViewCount() == 1);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The screen stays open and shows its empty view instead of closing on the error.
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void clipPlayedToTheEndIsFreedWhenTheScreenCloses() throws Exception {
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The controller is kept so the test can drive pause, stop and destroy later.
        ActivityController<HomeworkWriteAudioActivity> screen = Robolectric.buildActivity(HomeworkWriteAudioActivity.class,
                new Intent().putExtra("id", "e1").putExtra("tid", "g1")).setup();
        HomeworkWriteAudioActivity write = screen.get();
        write.findViewById(R.id.tv_record_start).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> write.findViewById(R.id.ll_record_stop).isShown());
        write.findViewById(R.id.ll_record_stop).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> write.findViewById(R.id.ll_play_control).isShown());
        // The second pass checks that a player in the completed state can be started again.
        for (int play = 0; play < 2; play++) { // to the end, and once more
            write.findViewById(R.id.tv_try_play).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(players.get(0).isPlaying());
            // Advancing the looper by the clip length plus 1000 ms lets playback reach its end.
            ShadowLooper.idleMainLooper(players.get(0).getDuration() + 1000, TimeUnit.MILLISECONDS);
            assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(players.get(0)).getState());
        }
        screen.pause().stop().destroy();
        ShadowMediaPlayer.setCreateListener(null);
        // END is the state a MediaPlayer enters after release(), so closing the screen freed the
        // completed player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }
}
