/*
 * Follows the home tab's entry into the famous-teacher page and on to the live player, with the
 * user set as 10001 and not VIP. The page's texts depend on what the local backend returns, so the
 * test waits for the info text before checking that the unpaid offer shows and that tapping it
 * opens a dialog. The live part calls launch directly with a hand-made camera, then builds the
 * player from the started intent and reads its first two child views for the camera name and the
 * unreachable message.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.mainScreen;
import static com.garrorex.haoshengshuohua.testing.Ui.tapHomeEntry;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home tab's famous-teacher entry opens a page that stays unpaid and VIP-only, and the live classroom says no camera is reachable. */
@RunWith(RobolectricTestRunner.class)
public class AskFamousTeacherTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        // The user is set as non-VIP before each test, so the offer's button takes the VIP-only
        // path.
        PreferenceManager.getInstance().setIsVip(0);
    }

    @Test
    public void unpaidPageVipOnlyAndCameraUnreachable() throws Exception {
        // The page is built from the intent that tapping the home entry started.
        Intent open = tapHomeEntry(mainScreen(), 56);
        assertEquals(ScanKnowMainActivity.class.getName(), open.getComponent().getClassName());
        ScanKnowMainActivity page = Robolectric.buildActivity(ScanKnowMainActivity.class, open).setup().get();
        final TextView info = page.findViewById(R.id.tv_info);
        await(() -> "名师一对一指导，直播课堂随时看".equals(info.getText().toString()));
        // is_pay 0: the offer shows instead of the paid list
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_sacn).getVisibility());
        page.findViewById(R.id.tv_ok).performClick();
        // The dialog appears only after the click's posted work runs.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        EZCameraInfo camera = new EZCameraInfo();
        camera.setDeviceSerial("D0001");
        camera.setCameraNo(1);
        camera.setCameraName("一号教室");
        // The camera gets a serial, a number and a name, and the device info is left empty, so no
        // device list is needed.
        page.launch(page, new EZDeviceInfo(), camera);
        Intent live = shadowOf(page).getNextStartedActivity();
        assertEquals(EZRealPlayActivity.class.getName(), live.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(EZRealPlayActivity.class, live).setup().get();
        // The player's layout is read by position: the first child of the content root holds the
        // camera name, the second the connection message.
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("一号教室", ((TextView) root.getChildAt(0)).getText().toString());
        assertTrue(((TextView) root.getChildAt(1)).getText().toString().contains("无法连接摄像头"));
    }
}
