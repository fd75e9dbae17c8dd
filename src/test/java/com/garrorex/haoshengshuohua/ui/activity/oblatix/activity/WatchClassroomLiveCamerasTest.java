/*
 * Walks the camera section, using the Ui helpers to tap entries and to query the requests the
 * BackendServer recorded. One test reaches the camera page from the home tab, taps a paid camera,
 * confirms the prompt and starts a payment that never completes. Another opens the share panel and
 * the package list behind the banner. The last picks a province and a city and checks that the
 * list search sends both.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.mainScreen;
import static com.garrorex.haoshengshuohua.testing.Ui.tapHomeEntry;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;
import static com.garrorex.haoshengshuohua.testing.Ui.last;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


/** The home tab's camera entry lists the classroom cameras; a paid camera leads to the pay screen, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WatchClassroomLiveCamerasTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void paidCameraStaysUnpaid() throws Exception {
        // tapHomeEntry returns the intent the chosen home entry starts; the next line confirms it
        // opens the camera page.
        Intent open = tapHomeEntry(mainScreen(), 52);
        assertEquals(OblatixMainActivity.class.getName(), open.getComponent().getClassName());
        OblatixMainActivity cameras = Robolectric.buildActivity(OblatixMainActivity.class, open).setup().get();
        // the camera page's search button opens the camera list
        cameras.findViewById(R.id.tv_release).performClick();
        // The intent recorded by the search click is consumed here to build the list screen.
        OblatixListActivity list = Robolectric.buildActivity(OblatixListActivity.class, shadowOf(cameras).getNextStartedActivity()).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        // At least three cameras must be loaded before row 0, the paid one, is tapped.
        await(() -> rv.getAdapter().getItemCount() >= 3);
        clickItem(rv, 0);
        // the home tab's own pop-up came first: wait for the pay prompt
        await(() -> shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure) != null);
        // The tap on row 0 must already have asked is_play about room s_id 1.
        assertTrue(sent("is_play", "s_id", "1"));
        // Confirming the pay prompt starts the pay screen, with the camera's price passed as the
        // string extra 2.
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(QianLiPayNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("price"));

        QianLiPayNewActivity pay = Robolectric.buildActivity(QianLiPayNewActivity.class, next).setup().get();
        // Selects the ll_ali_pay option before pay, so the order carries payAction qianliyan_pay.
        pay.findViewById(R.id.ll_ali_pay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // The order is found by its payAction field, not by an action name.
        await(() -> sent(null, "payAction", "qianliyan_pay"));
        // the per-play order names the room chosen
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "qianliyan_pay".equals(r.field("payAction")) && "1".equals(r.field("id"))));
        // Twenty idle passes with 20 ms pauses, about 400 ms in all, let any late payment callback
        // run before the screen state is checked.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        assertFalse(pay.isFinishing());
        // The unfinished payment leaves the pay screen open with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }

    @Test
    public void shareAndPackages() throws Exception {
        // Built without an intent, since it is opened straight from the start here.
        final OblatixMainActivity cameras = Robolectric.buildActivity(OblatixMainActivity.class).setup().get();
        // the share text comes from the stand-in; once it is there a tap opens the platform panel
        await(() -> {
            // The click is repeated on each poll, because taps made before the share text arrives
            // show only the loading dialog.
            cameras.findViewById(R.id.iv_share).performClick();
            // the share list, not the loading dialog (a ProgressDialog is an AlertDialog too)
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getListView() != null;
        });
        // The share list offers five platforms.
        assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        // the banner leads to the packages
        await(() -> {
            cameras.findViewById(R.id.iv_banner).performClick();
            // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
            // still returns it.
            return shadowOf(cameras).peekNextStartedActivity() != null;
        });
        JoinEzviActivity join = Robolectric.buildActivity(JoinEzviActivity.class, shadowOf(cameras).getNextStartedActivity()).setup().get();
        final RecyclerView packages = join.findViewById(R.id.rv_taocan_content);
        await(() -> packages.getAdapter().getItemCount() == 2);
        // Both the package list and the device purchase list hold two entries from the answer.
        assertEquals(2, ((RecyclerView) join.findViewById(R.id.rv_shebeicaigou_content)).getAdapter().getItemCount());
        // The second package opens the order screen with id 2 and price 98 as string extras.
        clickItem(packages, 1);
        Intent order = shadowOf(join).getNextStartedActivity();
        assertEquals(TaocanForCertificateActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("id"));
        assertEquals("98", order.getStringExtra("price"));
    }

    @Test
    public void provinceFilterLoadsItsCities() throws Exception {
        OblatixMainActivity cameras = Robolectric.buildActivity(OblatixMainActivity.class).setup().get();
        cameras.findViewById(R.id.tv_release).performClick();
        final OblatixListActivity list = Robolectric.buildActivity(OblatixListActivity.class, shadowOf(cameras).getNextStartedActivity()).setup().get();
        final Spinner provinces = list.findViewById(R.id.spinner_provice);
        final Spinner cities = list.findViewById(R.id.spinner_city);
        // the first province's cities come with the page
        await(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 2 && cities.getAdapter() != null);
        // Keeps the first adapter so that the wait below can tell when the city list is replaced.
        final Object firstCities = cities.getAdapter();
        // choosing 上海 loads its cities, and the search then filters by the city chosen
        provinces.setSelection(1);
        // Choosing province position 1 must send get_city with id 2 and install a new two-city
        // adapter.
        await(() -> sent("get_city", "id", "2") && cities.getAdapter() != firstCities);
        assertEquals(2, cities.getAdapter().getCount());
        cities.setSelection(1);
        // Clears the recorded requests so that last() below returns the search made after the city
        // choice.
        BackendServer.clearRequests();
        // The search is retried until a list_qianliyan request carries city_id 12, the city at
        // position 1.
        await(() -> {
            list.findViewById(R.id.tv_release).performClick();
            return sent("list_qianliyan", "city_id", "12");
        });
        // The same search also carries the chosen province.
        assertEquals("2", last("list_qianliyan").field("province_id"));
    }
}
