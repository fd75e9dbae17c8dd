/*
 * Drives the app's launch chain under Robolectric, with native graphics on a 480 x 800 mdpi
 * screen. Control starts at SplashActivity, where any showing privacy dialog is agreed to. Each
 * step then idles the main looper for six seconds, reads the next started intent from the current
 * activity's shadow, builds that activity and makes it current. The shot counter is shared by
 * every screenshot, so file names number in capture order. Nothing is asserted; a failure shows
 * only as a thrown exception.
 */
package com.garrorex.haoshengshuohua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garrorex.haoshengshuohua.testing.FreshAppState;
import com.garrorex.haoshengshuohua.ui.activity.splash.SplashActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the host's part and no more. Starts the backend stand-in, sets up the host's
 * device (media, permissions granted: FreshAppState.hostDevice), launches the
 * launcher, agrees to the privacy dialog and follows each activity the app starts, printing the
 * chain and writing a screenshot of each screen under target/screens.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {
    /**
     * Resolved against the working directory of the test run.
     */
    private final File dir = new File("target/screens");
    /**
     * Incremented before each write, so file numbers start at 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        BackendServer.ensureStarted();
        FreshAppState.hostDevice(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("START " + activity.getClass().getName());
        screenshot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        // getLatestDialog returns the most recently created dialog. The isShowing check skips one
        // that is already closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screenshot(dialog.getWindow().getDecorView(), "privacy-dialog");
            System.out.println("  privacy dialog shown: agree");
            // If the dialog's layout has no tv_agree, findViewById returns null and this call
            // throws.
            dialog.getWindow().findViewById(R.id.tv_agree).performClick();
        }
        // At most eight hops, so a chain that keeps starting activities still ends.
        for (int step = 0; step < 8; step++) {
            // Six seconds of looper time lets delayed posts run before the next started intent is
            // read.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with no explicit component ends the walk, as does having none.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The named class must load and be an Activity, or forName or asSubclass throws.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Built from the intent, so its extras reach the new activity.
            activity = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            System.out.println("  -> " + cls.getName());
            screenshot(activity.getWindow().getDecorView(), cls.getSimpleName());
        }
        System.out.println("END " + activity.getClass().getName());
    }

    /** Lets the screen's requests to the backend stand-in come back and show. */
    private void settle() throws InterruptedException {
        // Thirty rounds of idling with 100 ms real sleeps, about three seconds in total, give
        // background replies from BackendServer time to post back to the main thread.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private void screenshot(View root, String name) throws Exception {
        // A view that was never laid out has zero size. It is laid out at 480 x 800 px, which
        // matches the configured w480dp-h800dp at mdpi, where 1 dp is 1 px.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // %02d pads the counter, so the third capture of a screen X is written as 03-X.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file.getPath());
    }
}
