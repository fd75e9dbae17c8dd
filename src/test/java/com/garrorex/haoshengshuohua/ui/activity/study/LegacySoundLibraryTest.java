package com.garrorex.haoshengshuohua.ui.activity.study;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.database.MusicDao;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import com.garrorex.haoshengshuohua.ui.activity.PlayerActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordActivity;
import com.garrorex.haoshengshuohua.ui.activity.UploadVoiceActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.fragment.main.homepage.RepeatFragment;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** J59: the study block lists the served sounds; one opens in the player, which loads its detail and plays; recording stays VIP-only, and a VIP records against that sound's own lines. */
@RunWith(RobolectricTestRunner.class)
public class LegacySoundLibraryTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void soundFromTheStudyListOpensAndPlays() throws Exception {
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        View page = null;
        for (Fragment f : study.getSupportFragmentManager().getFragments()) {
            if (f instanceof RepeatFragment) page = f.getView();
        }
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());

        clickItem(list, 0);
        Intent next = shadowOf(study).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("411", next.getStringExtra("id"));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        final TextView title = player.findViewById(R.id.tv_title);
        await(() -> "跟读：咏鹅".contentEquals(title.getText()));
        assertEquals("跟读：咏鹅", title.getText().toString());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "sound_details".equals(r.action)
                && "411".equals(r.field("id")) && "10001".equals(r.field("user_id"))));

        player.findViewById(R.id.play).performClick();
        final View pause = player.findViewById(R.id.pause);
        await(() -> pause.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.play).getVisibility());
        await(() -> BackendServer.requests().stream().anyMatch(r -> "browse".equals(r.action)));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "browse".equals(r.action) && "411".equals(r.field("id"))));

        // the served member is not VIP: recording leads to the VIP page, not the recorder
        player.findViewById(R.id.go_record).performClick();
        assertEquals(VipIntroduceNewActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // the test makes its user a VIP (category 1 asks is_vip3): the recorder reads 咏鹅's own lines
        BackendServer.change("appShuohua/kaiyan_sound/sound_details", body -> body.replace("\"is_vip3\": 0", "\"is_vip3\": 1"));
        PlayerActivity vip = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        final TextView vipTitle = vip.findViewById(R.id.tv_title);
        await(() -> "跟读：咏鹅".contentEquals(vipTitle.getText()));
        vip.findViewById(R.id.go_record).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        final TextView line = recorder.findViewById(R.id.tv_content);
        await(() -> "鹅，鹅，鹅，".contentEquals(line.getText()));
        assertEquals("鹅，鹅，鹅，", line.getText().toString());
        assertEquals(2, shownRows((ViewGroup) recorder.findViewById(R.id.startRecord).getParent())); // 开始 over its picture
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "sound_children_list".equals(r.action) && "411".equals(r.field("id"))));
    }

    @Test
    public void composedSoundIsUploadedAndKept() throws Exception {
        // what ComposeActivity hands on: the sound, the composed file and the music type
        File composed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compose.mp3");
        try (InputStream in = new URL("http://media.example/s411.mp3").openStream()) {
            Files.copy(in, composed.toPath());
        }
        Sound sound = new Sound();
        sound.setId("411");
        sound.setSound_title("跟读：咏鹅");
        Intent done = new Intent().putExtra("sound", sound).putExtra("composeFilePath", composed.getPath()).putExtra("music_type", 1);
        UploadVoiceActivity upload = Robolectric.buildActivity(UploadVoiceActivity.class, done).setup().get();
        assertEquals(2, shownRows((ViewGroup) upload.findViewById(R.id.upload).getParent())); // 上传 over its picture
        upload.findViewById(R.id.upload).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        BackendServer.Request sent = BackendServer.requests().stream().filter(r -> "add_sound".equals(r.action)).findFirst().get();
        assertEquals("10001", sent.field("user_id"));
        assertEquals("411", sent.field("sound_id"));
        assertEquals("1", sent.field("music_type"));
        assertEquals(Long.valueOf(composed.length()), sent.files.get("sound_url"));
        // the uploaded take is kept with the id the stand-in gave it
        assertEquals("9101", MusicDao.getMusicByUrl(composed.getPath(), "10001").getUploadId());
    }
}
