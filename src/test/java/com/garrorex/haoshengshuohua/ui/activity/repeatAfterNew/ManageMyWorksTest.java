package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** J18: my follow-read works list from the server, next to the local recordings tab; one is deleted by its menu. */
@RunWith(RobolectricTestRunner.class)
public class ManageMyWorksTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        BackendServer.clearRequests();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void followReadWorksAndLocalTab() throws Exception {
        // the follow-read page's "my works" button
        RepeatAfterMainActivity main = Robolectric.buildActivity(RepeatAfterMainActivity.class,
                new Intent().putExtra("id", "158")).setup().get();
        final ViewPager tabs = main.findViewById(R.id.viewPager);
        await(() -> tabs.getAdapter() != null);
        RepeatAfterMainFragment first = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RepeatAfterMainFragment && first == null) first = (RepeatAfterMainFragment) f;
        }
        assertEquals(2, shownRows((ViewGroup) first.getView().findViewById(R.id.repeat_btn_share).getParent())); // 分享作品 over its picture
        first.getView().findViewById(R.id.repeat_btn_share).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FollowReadsActivity.class.getName(), intent.getComponent().getClassName());
        FollowReadsActivity works = Robolectric.buildActivity(FollowReadsActivity.class, intent).setup().get();
        ViewPager pager = works.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        SoundWorksFragment published = null;
        for (Fragment f : works.getSupportFragmentManager().getFragments()) {
            if (f instanceof SoundWorksFragment) published = (SoundWorksFragment) f;
        }
        // the list is a SwipeMenuRecyclerView, which wraps the fragment's adapter: read the fragment's own
        final Field rows = SoundWorksFragment.class.getDeclaredField("mAdapter");
        rows.setAccessible(true);
        final SoundWorksFragment shown = published;
        await(() -> rows.get(shown) != null && ((BaseQuickAdapter) rows.get(shown)).getData().size() == 2);
        assertEquals(2, ((BaseQuickAdapter) rows.get(shown)).getData().size());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "get_member_sound_works_copy".equals(r.action)
                && "1".equals(r.fields.get("show_type")) && "10001".equals(r.fields.get("user_id"))));

        // the end of the list: its load-more row says there is no more; then delete the first work by its menu
        RecyclerView list = published.getView().findViewById(R.id.recyclerView);
        row(list, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("没有更多数据", ((TextView) row(list, 2)).getText().toString());
        assertTrue(bounds(row(list, 0).findViewById(R.id.iv_more)).left > bounds(row(list, 0).findViewById(R.id.tv_name)).right); // one line
        row(list, 0).findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        ArrayList<View> delete = new ArrayList<>();
        row(list, 0).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ((BaseQuickAdapter) rows.get(shown)).getData().size() == 1);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "member_sound_del".equals(r.action)
                && "9101".equals(r.field("id")) && "10001".equals(r.field("user_id"))));
        assertEquals("春晓 跟读", ((OnlinesSoundDataBean) ((BaseQuickAdapter) rows.get(shown)).getData().get(0)).getSound_title());
        assertEquals("1", ((TextView) published.getView().findViewById(R.id.tv_work_num)).getText().toString());
    }
}
