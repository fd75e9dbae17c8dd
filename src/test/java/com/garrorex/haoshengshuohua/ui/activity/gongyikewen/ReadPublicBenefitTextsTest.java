/*
 * Exercises the text-reading screens against BackendServer and the local recording database. The
 * first test opens the home page for category 1 and follows its first text, id 201, to the detail
 * page. It seeds a recording of that text into TextBookVoiceDao, backed by a file in the app
 * cache, and uploads it from the local tab of the history screen. It then checks the
 * uploading_works fields and that the stored row becomes marked uploaded. The second test praises
 * one row in an author's works list and one in the top works list, rebinds both adapters, and
 * checks that each row still reads praised and no longer takes a click.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.database.TextBookVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;
import com.garrorex.haoshengshuohua.javaBean.KwUserBean;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.history.TextBookLocalsFragment;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The text-reading home lists the texts of a tab; a text opens its detail with recording and ranking. */
@RunWith(RobolectricTestRunner.class)
public class ReadPublicBenefitTextsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void textsOpenDetailWithRanking() throws Exception {
        GykwNewActivity home = Robolectric.buildActivity(GykwNewActivity.class).setup().get();
        // findViewById may return null until the content exists, so the await checks for the view
        // before asking its adapter for at least two rows.
        await(() -> home.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
        assertTrue(sent("category_index", "category", "1"));
        clickItem((RecyclerView) home.findViewById(R.id.recyclerView), 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TextBookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("id"));

        // a reading the recorder kept on the phone is uploaded from the history
        File take = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take201.mp3");
        // 2048 zero bytes give the file some content. Later the test matches the recording by its
        // path only, never by its bytes.
        Files.write(take.toPath(), new byte[2048]);
        TextBookVoice kept = new TextBookVoice();
        kept.setCourseware_id("201");
        kept.setSound_duration(20);
        kept.setSound_url(take.getPath());
        kept.setTitle("静夜思");
        kept.setUser_id("10001");
        // The row is stored before the detail activity is built, so the history screen opened from
        // it can list the recording.
        TextBookVoiceDao.createOrUpdate(kept);
        TextBookDetailActivity detail = Robolectric.buildActivity(TextBookDetailActivity.class, next).setup().get();
        detail.findViewById(R.id.tv_history).performClick();
        ShadowLooper.idleMainLooper();
        HistoryListsActivity history = Robolectric.buildActivity(HistoryListsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the pager is selected and the looper idled, so the local fragment is created
        // and bound before its list is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView local = null;
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            // The last TextBookLocalsFragment found wins. If none is found, local stays null and
            // the next line throws a NullPointerException.
            if (f instanceof TextBookLocalsFragment) local = f.getView().findViewById(R.id.recyclerView);
        }
        assertEquals(1, local.getAdapter().getItemCount());
        clickItem(local, 0);
        // Clicking the row opens a popup window, so its upload item is reached through the
        // application's latest popup rather than through the activity.
        shadowOf(history.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_upload).performClick();
        await(() -> sent("uploading_works", "courseware_id", "201"));
        // getMusicByUrl finds the row by the same file path, and the wait lasts until that row
        // reports it is uploaded.
        await(() -> TextBookVoiceDao.getMusicByUrl(take.getPath()).isUpload());
        assertTrue(sent("uploading_works", "user_id", "10001"));
        assertTrue(sent("uploading_works", "sound_duration", "20"));
        assertTrue(TextBookVoiceDao.getMusicByUrl(take.getPath()).isUpload());
    }

    @Test
    public void praisedWorksOfAnAuthorStayPraisedWhenTheRowsAreBoundAgain() throws Exception {
        KwUserBean author = new KwUserBean();
        author.setAuthor_id("a1");
        author.setNickname("李老师");
        GykwUsersActivity page = Robolectric.buildActivity(GykwUsersActivity.class, new Intent().putExtra("KwUserBean", author)).setup().get();
        final RecyclerView works = page.findViewById(R.id.recyclerView);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) works.getAdapter();
        final RecyclerView top = page.findViewById(R.id.up_recyclerView); // the author's top works, heading the list
        await(() -> adapter.getData().size() == 2 && top.getAdapter() != null && top.getAdapter().getItemCount() == 2);
        // Header views come before the data rows, so the header count is the adapter position of
        // the first work. With no header it is 0.
        final int first = adapter.getHeaderLayoutCount();
        row(works, first).findViewById(R.id.layout_praise).performClick();
        // The label changes after the click returns, so each click is followed by a wait for the
        // text.
        await(() -> "已点赞".contentEquals(((TextView) row(works, first).findViewById(R.id.tv_paise)).getText()));
        row(top, 1).findViewById(R.id.layout_praise).performClick();
        await(() -> "已点赞".contentEquals(((TextView) row(top, 1).findViewById(R.id.tv_paise)).getText()));
        assertTrue(sent("give_praise", "id", "801") && sent("give_praise", "id", "802"));
        // both lists are bound again, as after scrolling the rows off the screen and back
        adapter.notifyDataSetChanged();
        top.getAdapter().notifyDataSetChanged();
        assertEquals("已点赞", ((TextView) row(works, first).findViewById(R.id.tv_paise)).getText().toString());
        // performClick returns true only when a click listener ran, so false here shows that the
        // rebound row has no listener left to praise again.
        assertFalse(row(works, first).findViewById(R.id.layout_praise).performClick()); // a tap praises it no second time
        assertEquals("已点赞", ((TextView) row(top, 1).findViewById(R.id.tv_paise)).getText().toString());
        assertFalse(row(top, 1).findViewById(R.id.layout_praise).performClick());
    }
}
