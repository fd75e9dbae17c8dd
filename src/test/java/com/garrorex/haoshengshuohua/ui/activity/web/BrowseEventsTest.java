/*
 * Covers the events flow under Robolectric against the stub backend, as user 10001 with the VIP
 * flag at 0. The first test goes from the main screen's home pop-up to the events list and expects
 * exactly two events. It opens the first event in X5WebViewActivity and checks the loaded URL,
 * JavaScript and the share icon. It then calls the page's APPJS bridge directly and expects the
 * VIP-only dialog with no new screen started. The second test loads a second page itself and runs
 * a full pause-to-resume cycle, after which the last loaded URL must still be that second page.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.mainScreen;
import static com.garrorex.haoshengshuohua.testing.Ui.tapHomePopup;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home tab's pop-up opens the events list; an event opens its page in the X5 web view; the page's VIP-only bridge call stays behind the VIP check. */
@RunWith(RobolectricTestRunner.class)
public class BrowseEventsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        PreferenceManager.getInstance().setIsVip(0);
    }

    @Test
    public void eventPageLoadsAndBridgeKeepsVipCheck() throws Exception {
        // tapHomePopup gives back the intent that the pop-up started; that intent must target the
        // events list.
        Intent toEvents = tapHomePopup(mainScreen());
        assertEquals(EventActivity.class.getName(), toEvents.getComponent().getClassName());
        EventActivity events = Robolectric.buildActivity(EventActivity.class, toEvents).setup().get();
        final RecyclerView list = events.findViewById(R.id.recyclerView);
        // The test waits for any item first and then asserts exactly two, so the whole stub reply
        // is bound before the count is checked.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());

        clickItem(list, 0);
        Intent intent = shadowOf(events).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), intent.getComponent().getClassName());

        X5WebViewActivity web = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
        X5WebView webView = web.findViewById(R.id.webView);
        // Event id 31 comes from the first item in the stub list, and user_id must match the id
        // set in setUp.
        assertEquals("http://app.voicecoach.example/appShuohua/app_html.php?action=activity_info&id=31&user_id=10001",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_share).getVisibility());

        // the page asks for the talent application: a non-VIP gets the VIP prompt, not the form
        X5WebViewActivity.JSInterface bridge = (X5WebViewActivity.JSInterface) shadowOf(webView).getJavascriptInterface("APPJS");
        bridge.goApplicationTalent();
        // Lets any work the bridge call queued run before the dialog is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("此功能仅对VIP开放", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Null means no activity was started, so the application form was not opened.
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void comingBackKeepsThePageTheUserReached() throws Exception {
        // The starting URL is event 31 and carries no user_id.
        Intent intent = new Intent().putExtra("url", "http://app.voicecoach.example/appShuohua/app_html.php?action=activity_info&id=31");
        ActivityController<X5WebViewActivity> controller = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup();
        X5WebView webView = controller.get().findViewById(R.id.webView);
        // Stands in for the user moving to another page inside the view; the last loaded URL is
        // now event 32.
        webView.loadUrl("http://app.voicecoach.example/appShuohua/app_html.php?action=activity_info&id=32&user_id=10001");
        // another screen (a file picker, a share) comes in front and goes again
        controller.pause().stop().restart().start().resume();
        // If the activity loaded its intent URL again on restart, start or resume, the last URL
        // would be event 31 and this check would fail.
        assertEquals("http://app.voicecoach.example/appShuohua/app_html.php?action=activity_info&id=32&user_id=10001",
                shadowOf(webView).getLastLoadedUrl());
    }
}
