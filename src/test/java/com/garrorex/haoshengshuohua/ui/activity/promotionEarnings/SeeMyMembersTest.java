package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.MyMemberBean;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** J43: my friends list shows the invited members, their VIP state and my referee. */
@RunWith(RobolectricTestRunner.class)
public class SeeMyMembersTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void membersAndRefereeAreListed() throws Exception {
        MyMembersActivity activity = Robolectric.buildActivity(MyMembersActivity.class).setup().get();
        final MyMembersFragment fragment = activity.findFragment(MyMembersFragment.class);
        await(() -> adapter(fragment) != null && adapter(fragment).getData().size() == 2);
        List<MyMemberBean> members = adapter(fragment).getData();
        assertEquals(2, members.size());
        assertEquals("小明", members.get(0).getNickname());
        assertEquals(1, members.get(1).getIs_vip());
        assertTrue(shownRows(fragment.getView().findViewById(R.id.recyclerView)) >= 2);
        assertEquals("我的好友（2人）", ((TextView) field(fragment, "tv_friends_num")).getText().toString());
        assertEquals("推荐老师", ((TextView) field(fragment, "mTvNickname")).getText().toString());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<MyMemberBean, ?> adapter(MyMembersFragment fragment) throws Exception {
        return (BaseQuickAdapter<MyMemberBean, ?>) field(fragment, "mAdapter");
    }
}
