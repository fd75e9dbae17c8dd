/*
 * Opens the main screen, switches to the user tab and checks the account fields BackendServer
 * serves and the nine-entry menu. It also follows the menu to the collection screen at position 4
 * and to the correction form at position 8. Menu entries are reached by adapter position, so
 * reordering the menu changes which screen each test opens. The correction test checks that an
 * empty submit stops at a toast and that a full one sends add_jiucuo with the chosen type and
 * content.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.MyCollectionActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/** The 'Me' tab of the main screen shows the account the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void meTabShowsTheServedAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MainFragment tabs = main.findFragment(MainFragment.class);
        main.findViewById(R.id.tv_tab_user).performClick();
        ShadowLooper.idleMainLooper();
        // Tab index 3 is the user tab that tv_tab_user selects.
        assertEquals(3, tabs.getCurrentTab());

        final UserFragment me = tabs.findChildFragment(UserFragment.class);
        assertTrue(me.isSupportVisible());
        final TextView name = me.getView().findViewById(R.id.tv_username);
        // The fragment loads the profile asynchronously; the other fields are read only after the
        // name arrives.
        await(() -> "小声".equals(name.getText().toString()));
        assertEquals("小声", name.getText().toString());
        assertEquals("VC10001", ((TextView) me.getView().findViewById(R.id.tv_userCode)).getText().toString());
        assertEquals("2580", ((TextView) me.getView().findViewById(R.id.tv_jindouNum)).getText().toString());
        // not a VIP: the buy icon shows, the VIP expiry block stays hidden
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.iv_buy).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.layout_vip_info).getVisibility());
        RecyclerView menu = me.getView().findViewById(R.id.recyclerView);
        // Nine menu items must exist, and all nine must be rendered.
        assertEquals(9, menu.getAdapter().getItemCount());
        assertEquals(9, shownRows(menu));

        // 我的收藏 lists the collected sounds the stand-in serves
        clickItem(menu, 4);
        // Menu position 4 starts the collection screen; the intent it started is used to build
        // that screen.
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        final MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class, open).setup().get();
        final RecyclerView rows = collection.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() >= 2);
        // Row 1 holds the second collected sound.
        assertEquals("春晓", ((TextView) row(rows, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void correctionGoesOutWithTheChosenType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_user).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView menu = main.findFragment(MainFragment.class).findChildFragment(UserFragment.class)
                .getView().findViewById(R.id.recyclerView);
        // Wait for the menu to fill before clicking by position.
        await(() -> menu.getAdapter().getItemCount() == 9);
        clickItem(menu, 8); // 纠错有赏, always last
        JiuCuoActivity form = Robolectric.buildActivity(JiuCuoActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        Spinner types = form.findViewById(R.id.sp_type);
        // The type spinner gets its three entries from the server.
        await(() -> types.getCount() == 3);

        form.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // Submitting with no content stops at this toast.
        assertEquals("请输入纠错内容！", ShadowToast.getTextOfLatestToast());

        // The second type is chosen; the request check below expects type_id 2 for it.
        types.setSelection(1);
        ((EditText) form.findViewById(R.id.et_content)).setText("第三课的“朔”读音标错了");
        form.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        // The form finishing after submit is the signal that add_jiucuo has been sent.
        await(form::isFinishing);
        BackendServer.Request sent = BackendServer.requests().stream()
                .filter(r -> "add_jiucuo".equals(r.action)).findFirst().get();
        assertEquals("10001", sent.field("user_id"));
        assertEquals("2", sent.field("type_id"));
        assertEquals("第三课的“朔”读音标错了", sent.field("content"));
    }
}
