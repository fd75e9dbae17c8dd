/*
 * Walks the study block's sound paths: listing sounds, opening one in PlayerActivity and playing
 * it, the VIP gate on recording, searching with paging, recording against stored takes, composing
 * and uploading. Each test starts from FreshAppState with user 10001 and BackendServer running,
 * and some tests change served answers first. Several copy audio fetched with URL.openStream under
 * Variable.StorageDirectoryPath or the cache directory, so the screens find takes that already
 * exist. Private mPlayer fields are read by reflection to see whether playback is running.
 */
package com.garrorex.haoshengshuohua.ui.activity.study;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.clickItem;
import static com.garrorex.haoshengshuohua.testing.Ui.last;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.sent;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.database.MusicDao;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import com.garrorex.haoshengshuohua.ui.activity.ComposeActivity;
import com.garrorex.haoshengshuohua.ui.activity.PlayerActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordActivity;
import com.garrorex.haoshengshuohua.ui.activity.SearchActivity;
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
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

/** The study block lists the served sounds; one opens in the player, which loads its detail and plays; recording stays VIP-only, and a VIP records against that sound's own lines. */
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
            // Picks the RepeatFragment's view out of the study screen's fragments. If none
            // matched, page would stay null and the lookup below would throw.
            if (f instanceof RepeatFragment) page = f.getView();
        }
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());

        clickItem(list, 0);
        Intent next = shadowOf(study).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // Tapping row 0 must hand the player the id 411.
        assertEquals("411", next.getStringExtra("id"));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        final TextView title = player.findViewById(R.id.tv_title);
        await(() -> "跟读：咏鹅".contentEquals(title.getText()));
        assertEquals("跟读：咏鹅", title.getText().toString());
        // The detail request must carry both the sound id and the user id.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "sound_details".equals(r.action)
                && "411".equals(r.field("id")) && "10001".equals(r.field("user_id"))));

        player.findViewById(R.id.play).performClick();
        final View pause = player.findViewById(R.id.pause);
        await(() -> pause.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.play).getVisibility());
        // browse is awaited on its own because it is sent only after playback starts.
        await(() -> BackendServer.requests().stream().anyMatch(r -> "browse".equals(r.action)));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "browse".equals(r.action) && "411".equals(r.field("id"))));

        // the served member is not VIP: recording leads to the VIP page, not the recorder
        player.findViewById(R.id.go_record).performClick();
        assertEquals(VipIntroduceNewActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // the test makes its user a VIP (category 1 asks is_vip3): the recorder reads 咏鹅's own lines
        BackendServer.change("appShuohua/kaiyan_sound/sound_details", body -> body.replace("\"is_vip3\": 0", "\"is_vip3\": 1"));
        // A second player is built from the same intent so that it asks for the changed detail.
        PlayerActivity vip = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        final TextView vipTitle = vip.findViewById(R.id.tv_title);
        await(() -> "跟读：咏鹅".contentEquals(vipTitle.getText()));
        vip.findViewById(R.id.go_record).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the confirmation dialog leads on to the recorder, and idling lets
        // that start happen.
        ShadowLooper.idleMainLooper();
        RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        final TextView line = recorder.findViewById(R.id.tv_content);
        await(() -> "鹅，鹅，鹅，".contentEquals(line.getText()));
        assertEquals("鹅，鹅，鹅，", line.getText().toString());
        // shownRows here counts the shown children of the start button's parent, so 2 means both
        // its text and its picture are visible.
        assertEquals(2, shownRows((ViewGroup) recorder.findViewById(R.id.startRecord).getParent())); // 开始 over its picture
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "sound_children_list".equals(r.action) && "411".equals(r.field("id"))));
    }

    @Test
    public void composedSoundIsUploadedAndKept() throws Exception {
        // what ComposeActivity hands on: the sound, the composed file and the music type
        File composed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compose.mp3");
        // The composed file is copied into the cache so that its length can be compared with the
        // uploaded part.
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
        // A started next activity marks the end of the upload flow, so that is what the test waits
        // for.
        await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        BackendServer.Request sent = BackendServer.requests().stream().filter(r -> "add_sound".equals(r.action)).findFirst().get();
        assertEquals("10001", sent.field("user_id"));
        assertEquals("411", sent.field("sound_id"));
        assertEquals("1", sent.field("music_type"));
        // files maps each uploaded part's name to its byte length, which must equal the composed
        // file's length.
        assertEquals(Long.valueOf(composed.length()), sent.files.get("sound_url"));
        // the uploaded take is kept with the id the stand-in gave it
        assertEquals("9101", MusicDao.getMusicByUrl(composed.getPath(), "10001").getUploadId());
    }

    @Test
    public void searchAsksItsNextPageForTheSameTerm() throws Exception {
        // a full first page: 16 results for the term
        BackendServer.change("appShuohua/kaiyan_sound/search_sound", body -> {
            // Finds the first result object by its 401 id text and cuts it out together with its
            // closing "},". It puts it back followed by fourteen copies renumbered 500 to 513.
            int at = body.indexOf("{\"id\": \"401\"");
            String first = body.substring(at, body.indexOf("},", at) + 2);
            StringBuilder more = new StringBuilder(first);
            for (int i = 0; i < 14; i++) {
                more.append(first.replace("\"401\"", "\"" + (500 + i) + "\""));
            }
            return body.replace(first, more.toString());
        });
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("春天");
        // Sending IME_ACTION_SEARCH runs the search the way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView results = search.findViewById(R.id.lv_result);
        await(() -> results.getAdapter().getItemCount() >= 16);
        assertEquals("春天", last("search_sound").field("search_name"));

        // the end of the list asks for page 2 of the same search (page 2 is full too: if it lands while the list is
        // still 4000 px tall, its end shows and page 3 is asked at once, so page 2's own request is the one checked)
        row(results, 0);
        // Asking for page 2 shows up as lastId 2, so lastId carries a page number for this
        // request.
        await(() -> sent("search_sound", "lastId", "2"));
        assertEquals("春天", BackendServer.requests().stream().filter(r -> "search_sound".equals(r.action)
                && "2".equals(r.field("lastId"))).findFirst().get().field("search_name"));
    }

    @Test
    public void soundWhoseEveryLineIsRecordedOpensAtItsLastLine() throws Exception {
        // a one-line sound whose line was recorded before the user left the recorder
        BackendServer.change("appShuohua/kaiyan_sound/sound_children_list/411", body -> body.replaceFirst(",\\s*\\{\"id\":\"4112\"[^}]*\\}", ""));
        Sound sound = new Sound();
        sound.setId("411");
        sound.setSound_title("跟读：咏鹅");
        File take = new File(Variable.StorageDirectoryPath + "跟读：咏鹅411/mp3/1.mp3");
        take.getParentFile().mkdirs();
        try (InputStream in = new URL("http://media.example/s411_1.mp3").openStream()) {
            Files.copy(in, take.toPath());
        }
        RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class, new Intent().putExtra("sound", sound)).setup().get();
        final TextView line = recorder.findViewById(R.id.tv_content);
        await(() -> "鹅，鹅，鹅，".contentEquals(line.getText()));
        assertEquals("准备录制第1句", ((TextView) recorder.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void oneLineSoundIsComposedIntoTheFileItUploads() throws Exception {
        Sound sound = new Sound();
        sound.setId("411");
        sound.setSound_title("跟读：咏鹅");
        sound.setSound_duration("4");
        sound.setCount(1);
        String voicePath = Variable.StorageDirectoryPath + "跟读：咏鹅411";
        File take = new File(voicePath + "/mp3/1.mp3");
        take.getParentFile().mkdirs();
        try (InputStream in = new URL("http://media.example/s411_1.mp3").openStream()) {
            Files.copy(in, take.toPath());
        }
        File pcm = new File(voicePath + "/pcm/1.pcm");
        pcm.getParentFile().mkdirs();
        // A pcm file of 88200 bytes is written beside the mp3 take at pcm/1.pcm.
        Files.write(pcm.toPath(), new byte[88200]);
        // The take's length is saved before composing. The composed file must be exactly as long,
        // so a one-line sound without music passes its take through as it is.
        long recorded = take.length();

        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, new Intent().putExtra("sound", sound)).setup().get();
        compose.findViewById(R.id.compose).performClick();
        ShadowLooper.idleMainLooper();
        // without background music the composed file goes on to the upload
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent upload = shadowOf(compose).getNextStartedActivity();
        assertEquals(UploadVoiceActivity.class.getName(), upload.getComponent().getClassName());
        // The upload intent's composeFilePath must name a file of the recorded take's length.
        assertEquals(recorded, new File(upload.getStringExtra("composeFilePath")).length());
    }

    @Test
    public void pausedLineToComposePlaysAgainAfterAnother() throws Exception {
        Sound sound = new Sound();
        sound.setId("411");
        sound.setSound_title("跟读：咏鹅");
        // Two lines whose takes are copies of the same audio.
        sound.setCount(2);
        for (int i = 1; i <= 2; i++) {
            File take = new File(Variable.StorageDirectoryPath + "跟读：咏鹅411/mp3/" + i + ".mp3");
            take.getParentFile().mkdirs();
            try (InputStream in = new URL("http://media.example/s411_1.mp3").openStream()) {
                Files.copy(in, take.toPath());
            }
        }
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class, new Intent().putExtra("sound", sound)).setup().get();
        RecyclerView lines = compose.findViewById(R.id.recyclerView);
        final Object rows = lines.getAdapter();
        // The line adapter's mPlayer is read by reflection, since it is the only view into whether
        // playback is running.
        final Field player = rows.getClass().getDeclaredField("mPlayer");
        player.setAccessible(true);

        // play line 1, pause it, play line 2, then line 1 again: it plays
        row(lines, 0).findViewById(R.id.play_my).performClick();
        await(() -> ((Player) player.get(rows)).isPlaying());
        row(lines, 0).findViewById(R.id.pause_my).performClick();
        row(lines, 1).findViewById(R.id.play_my).performClick();
        await(() -> ((Player) player.get(rows)).isPlaying());
        row(lines, 0).findViewById(R.id.play_my).performClick();
        await(() -> ((Player) player.get(rows)).isPlaying());
        assertTrue(((Player) player.get(rows)).isPlaying());
    }
}
