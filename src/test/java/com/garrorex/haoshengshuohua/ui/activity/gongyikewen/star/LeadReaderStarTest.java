/*
 * Follows a text's reading ranking to the lead-reader star page and its certificate payment. The
 * detail page for text 201 is moved to its second page, where the TextBookShowFragment's ranking
 * must fill with ten served rows. The user's first row opens star 701; its title, its star_info
 * request and its top image lead on to LdzxPayActivity. There the form is filled, the doupay
 * switch is turned on and pay is clicked. The test checks the changing_star_certificate request
 * and that the pay page stays open.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen.star;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.TextBookDetailActivity;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.detail.TextBookShowFragment;


/** In a text's reading ranking, the user's own top-three reading opens the lead-reader star page; the star certificate pay stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LeadReaderStarTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    /**
     * Returns the list of the first TextBookShowFragment whose view exists, or null until there is
     * one. The await below calls it on every poll because the fragment may only appear later.
     */
    private static RecyclerView ranking(TextBookDetailActivity text) {
        for (Fragment f : text.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextBookShowFragment && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    @Test
    public void starCertificateStaysUnpaid() throws Exception {
        TextBookDetailActivity text = Robolectric.buildActivity(TextBookDetailActivity.class,
                new Intent().putExtra("id", "201").putExtra("title", "小小的船")).setup().get();
        // smoothScroll false switches to page 1 without animation, so the ranking fragment is
        // shown at once.
        text.mViewPager.setCurrentItem(1, false);
        await(() -> ranking(text) != null && ((BaseQuickAdapter) ranking(text).getAdapter()).getData().size() == 10);
        // a ranking row lies in one line: rank, picture, name and player, then praise, comment and share
        assertTrue(row(ranking(text), 0).getHeight() <= 120);
        // ten rows or more: the top three open star pages; the user's own reading (rank 1) opens his own
        row(ranking(text), 0).findViewById(R.id.layout_user).performClick();
        Intent own = shadowOf(text).getNextStartedActivity();
        assertEquals(LdzxActivity.class.getName(), own.getComponent().getClassName());
        LdzxActivity star = Robolectric.buildActivity(LdzxActivity.class, own).setup().get();
        final TextView title = star.findViewById(R.id.tv_title);
        // The title changes after setup returns, so it is awaited before the star_info request is
        // checked.
        await(() -> "《小小的船》".contentEquals(title.getText()));
        assertTrue(sent("star_info", "id", "701"));
        star.findViewById(R.id.iv_wz_top).performClick();
        Intent next = shadowOf(star).getNextStartedActivity();
        assertEquals(LdzxPayActivity.class.getName(), next.getComponent().getClassName());

        LdzxPayActivity pay = Robolectric.buildActivity(LdzxPayActivity.class, next).setup().get();
        await(() -> sent("star_pay_info", "id", "701"));
        ((EditText) pay.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) pay.findViewById(R.id.et_name)).setText("张三");
        ((EditText) pay.findViewById(R.id.et_address)).setText("北京");
        assertEquals(2, shownRows((ViewGroup) pay.findViewById(R.id.switchView_doupay).getParent())); // 金豆支付 and its switch in one line
        // The switch is clicked and the looper idled before pay, so the payment choice is applied
        // first.
        pay.findViewById(R.id.switchView_doupay).performClick();
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> sent("changing_star_certificate", "tel", "13800138000"));
        // About 400 ms of idling and sleeping let any pay answer arrive before isFinishing is
        // checked.
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        assertFalse(pay.isFinishing());
    }
}
