/*
 * Follows VIP purchase paths for user 10001: card redemption on the VIP tab, the VipPayNewActivity
 * order paid by Alipay and by gold beans, and WXPayEntryActivity handling WeChat results. Each
 * path sends its request to BackendServer, whose answer refuses or does not complete the payment.
 * The test then checks the recorded fields and toast, that last("center") stays null and that
 * PreferenceManager's VIP flag stays 0. The two WeChat tests set pay type 0 and call onResp
 * directly with a PayResp. One passes a cancel code; the other reports success, after which the
 * member refresh fails.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;
import static com.garrorex.haoshengshuohua.testing.Ui.last;
import static com.garrorex.haoshengshuohua.testing.Ui.mainScreen;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipPayNewActivity;
import com.garrorex.haoshengshuohua.wxapi.WXPayEntryActivity;
import com.garrorex.stubserver.BackendServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The VIP tab leads to the order; paying reaches Alipay, which answers unpaid, and the user stays no VIP. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrRedeemVipTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void vipOrderReachesPayAndStaysUnpaid() throws Exception {
        // no garden pop-up on the home tab: it shows 500 ms after the home page's answer and would
        // cover the VIP card popup this test reads
        BackendServer.change("appShuohua/kaiyan_guide/home_page", body -> body.replace("\"popClassroom\": {", "\"popClassroom\": null, \"unused\": {"));
        // the home page's answer opens its own pop-up (pop_section): it is handled before the VIP tab, not over the card popup
        MainActivity main = mainScreen();
        MainFragment tabs = main.findFragment(MainFragment.class);
        // Opens the VIP tab and idles so VipFragment exists as a child of MainFragment.
        main.findViewById(R.id.tv_tab_vip).performClick();
        ShadowLooper.idleMainLooper();
        VipFragment vip = tabs.findChildFragment(VipFragment.class);
        final RecyclerView benefits = vip.getView().findViewById(R.id.recyclerView);
        // Waits for at least two items before asserting that two rows are shown.
        await(() -> benefits.getAdapter() != null && benefits.getAdapter().getItemCount() >= 2);
        assertTrue(shownRows(benefits) >= 2);
        // The title's top lies above the photo's bottom, so both sit on one line.
        assertTrue(bounds(row(benefits, 0).findViewById(R.id.tv_title1)).top < bounds(row(benefits, 0).findViewById(R.id.iv_photo)).bottom);
        // a VIP card: the code goes to the stand-in, which refuses it, and the popup stays open
        vip.getView().findViewById(R.id.tv_card_pay).performClick();
        ShadowLooper.idleMainLooper();
        // The card popup is taken from the application shadow as the latest popup window.
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) card.getContentView().findViewById(R.id.cet_card_num)).setText("VC-2024-0001");
        card.getContentView().findViewById(R.id.tv_card_num).performClick();
        // The toast follows the server's answer, so the wait needs both the recorded exchange
        // request and the refusal text.
        await(() -> last("exchange_vip_card") != null && "兑换码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("VC-2024-0001", last("exchange_vip_card").field("card_number"));
        assertEquals("10001", last("exchange_vip_card").field("member_id"));
        // A refused code keeps the popup open.
        assertTrue(card.isShowing());
        vip.getView().findViewById(R.id.tv_pay).performClick();
        ShadowLooper.idleMainLooper();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(VipPayNewActivity.class.getName(), order.getComponent().getClassName());

        final VipPayNewActivity pay = Robolectric.buildActivity(VipPayNewActivity.class, order).setup().get();
        final TextView name = pay.findViewById(R.id.tv_commodity_name);
        await(() -> "年度会员".equals(name.getText().toString()));
        assertEquals("198元", ((TextView) pay.findViewById(R.id.tv_money_num)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.checkbox)).setChecked(true);
        pay.findViewById(R.id.ll_ali_pay).performClick();
        ShadowLooper.idleMainLooper();
        // Clears the log after Alipay is chosen, so the scan below sees only requests from the pay
        // click.
        BackendServer.clearRequests();
        pay.findViewById(R.id.tv_pay).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.Request sign = null;
        // Keeps overwriting sign, so the last matching request wins.
        for (BackendServer.Request r : BackendServer.requests()) {
            if (r.path.endsWith("/alipay/signatures_url.php")) sign = r;
        }
        assertNotNull(sign);
        assertEquals("10001", sign.field("member_id"));
        assertEquals("api_vip_pay", sign.field("payAction"));
        // recharge_type 15 is sent both here and in the bean purchase below.
        assertEquals("15", sign.field("recharge_type"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // With the payment not done, no member refresh is requested and the VIP flag stays 0.
        assertEquals(null, last("center"));
        assertEquals(0, PreferenceManager.getInstance().getIsVip());

        // gold beans: the stand-in answers too few beans, the user stays on the order
        pay.findViewById(R.id.ll_gold_pay).performClick();
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.tv_pay).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "金豆不足，兑换失败".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.Request beans = last("doudou_bug_vip");
        assertEquals("10001", beans.field("pay_mid"));
        assertEquals("15", beans.field("recharge_type"));
        // Nothing starts after the refusal, so the user stays on the order.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        assertEquals(0, PreferenceManager.getInstance().getIsVip());
    }

    @Test
    public void wechatResultThatIsNotPaidSkipsTheVipRefresh() throws Exception {
        // pay type 0 (VIP) is what VipPayNewActivity stores before WeChat is called
        PreferenceManager.getInstance().setTypePayWx(0);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Cleared after the entry screen is built, so only onResp's requests can match center.
        BackendServer.clearRequests();
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel code; the screen must finish with the cancel toast.
        resp.errCode = -2;
        entry.onResp(resp);
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // Gives any refresh request 200 ms to arrive before checking that none came.
        Thread.sleep(200);
        assertEquals(null, last("center"));
        assertEquals(0, PreferenceManager.getInstance().getIsVip());
    }

    @Test
    public void paidWechatVipWhoseUserInfoFailsClosesTheResult() throws Exception {
        // the server answers the refresh after payment without memberInfo
        BackendServer.change("appShuohua/kaiyan_member/center", body -> "{\"status\": 0, \"info\": \"获取失败\"}");
        PreferenceManager.getInstance().setTypePayWx(0);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 reports success, so the refresh is requested; even when it fails, the screen
        // must finish and the VIP flag stay 0.
        resp.errCode = 0;
        entry.onResp(resp);
        // Waits for both the center request and the finish, since the finish follows the failed
        // answer.
        await(() -> last("center") != null && entry.isFinishing());
        assertEquals(0, PreferenceManager.getInstance().getIsVip());
    }
}
