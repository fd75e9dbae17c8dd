package com.garrorex.haoshengshuohua.ui.activity.bless;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** J24: the video recorder offers the lip templates; a finished video's share ends as with no share app and the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class MakeVideoBlessingTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void lipTemplatesShownAndShareWithoutShareApp() throws Exception {
        Intent record = new Intent().putExtra("works_id", "0").putExtra("type", 0);
        BlessVideoRecordActivity recorder = Robolectric.buildActivity(BlessVideoRecordActivity.class, record).setup().get();
        final RecyclerView lips = recorder.findViewById(R.id.recyclerView);
        await(() -> lips.getAdapter() != null);
        assertTrue(lips.getAdapter().getItemCount() >= 2);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "lipsync_example".equals(r.action)));

        Intent choose = new Intent().putExtra("video_id", "61").putExtra("work_id", "0");
        ChooseBackgroundActivity background = Robolectric.buildActivity(ChooseBackgroundActivity.class, choose).setup().get();
        final JCVideoPlayerSimple player = background.findViewById(R.id.videoplayer);
        await(() -> player.url != null);
        assertEquals("http://media.example/video_61.mp4", player.url);
        background.findViewById(R.id.iv_share).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(background.isFinishing());
    }
}
