package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamListBean;
import com.garrorex.haoshengshuohua.javaBean.ShouYiBean;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J46: from the shareholder page a user who is no shareholder signs up through the team list and opens a team. */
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
        shouyi.setIs_gudong(0);
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GuDongMainActivity.class);
        start.putExtra("shouyibean", shouyi);
        start.putExtra("guDanBean", new ShouYiBean());
        GuDongMainActivity home = Robolectric.buildActivity(GuDongMainActivity.class, start).setup().get();
        home.findViewById(R.id.iv_zd).performClick();
        Intent offer = shadowOf(home).getNextStartedActivity();
        assertEquals(GuDongActivity.class.getName(), offer.getComponent().getClassName());

        GuDongActivity gudong = Robolectric.buildActivity(GuDongActivity.class, offer).setup().get();
        TextView sign = gudong.findViewById(R.id.btn_sign);
        assertEquals("立即报名", sign.getText().toString());
        sign.performClick();
        Intent teams = shadowOf(gudong).getNextStartedActivity();
        assertEquals(GuDongTeamListActivity.class.getName(), teams.getComponent().getClassName());

        GuDongTeamListActivity list = Robolectric.buildActivity(GuDongTeamListActivity.class, teams).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        assertEquals("声音股东一队", ((GuDongTeamListBean) adapter.getData().get(0)).getNickname());
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GuDongTeamDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("syjz_id"));
        assertEquals("声音股东二队", detail.getStringExtra("username"));
    }
}
