/*
 * Checks the privacy dialog that SplashActivity shows on a first launch. Agreeing clears the
 * first-launch flag, starts SplashVideoActivity and finishes the splash. Refusing keeps the flag,
 * closes the dialog, starts nothing and still finishes. The launch helper builds the activity,
 * takes the latest dialog Robolectric recorded and asserts it is showing.
 */
package com.garrorex.haoshengshuohua.ui.activity.splash;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Accept the privacy terms and enter the app. */
@RunWith(RobolectricTestRunner.class)
public class AcceptPrivacyTermsTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();


    /**
     * The one-slot array lets the helper hand back the activity along with the dialog. The
     * FreshAppState rule is what makes each launch count as a first one.
     */
    private Dialog launch(SplashActivity[] out) {
        out[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy dialog shows on first launch", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingSavesTheFlagAndOpensTheSplash() {
        SplashActivity[] activity = new SplashActivity[1];
        Dialog dialog = launch(activity);
        TextView links = dialog.getWindow().findViewById(R.id.tv_1);
        // The terms text must contain at least one 《, the mark that opens a document title.
        assertTrue(links.getText().toString().contains("《"));

        dialog.getWindow().findViewById(R.id.tv_agree).performClick();
        // Runs work the click posted, so the flag, started intent and finishing state are settled
        // before they are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(SplashActivity.isFirstEnterApp());
        Intent next = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(SplashVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity[0].isFinishing());
    }

    @Test
    public void refusingKeepsTheFlagAndLeaves() {
        SplashActivity[] activity = new SplashActivity[1];
        Dialog dialog = launch(activity);

        dialog.getWindow().findViewById(R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(SplashActivity.isFirstEnterApp());
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity[0]).getNextStartedActivity());
        assertTrue(activity[0].isFinishing());
    }
}
