/*
 * Exercises free recording end to end under Robolectric: pick a script from the library, pass in a
 * background track, record over it, and hand the take to the upload screen, whose request is then
 * checked on the local backend. Each hop builds the next activity from the intent the previous one
 * started, and results are fed back with receiveResult, because separately built activities do not
 * hand results to each other on their own. The recording tests watch the PCM files under the
 * external storage folder held in base and use their sizes to tell when the track is ready and the
 * take has grown. The other tests cover re-recording mid-take, a storage grant that returns from
 * settings, and freeing the player when the listen screen is left.
 */
package com.garrorex.haoshengshuohua.ui.activity.recordSelf;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.row;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.superRecorder.config.Config;
import com.garrorex.haoshengshuohua.superRecorder.ui.ExtraParameter;
import com.garrorex.haoshengshuohua.superRecorder.ui.SettingAudioActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperListenActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.music.MusicSortActivity;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.lib.FreeRecordLibActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Choose a script and a background track, record over it and upload the work. */
@RunWith(RobolectricTestRunner.class)
public class RecordOverBackgroundMusicTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
        // Registers an external storage directory so the recorder's paths under it can be created.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /**
     * True if any recorded upload request carries value in the given field; each call rescans the
     * whole list, and a missing field compares false because value is the receiver of equals.
     */
    private static boolean uploaded(String field, String value) {
        return BackendServer.requests().stream().anyMatch(r -> "upload_interRead_copy".equals(r.action) && value.equals(r.field(field)));
    }

    @Test
    public void recordsOverTheChosenMusicAndUploads() throws Exception {
        FreeRecordActivity free = Robolectric.buildActivity(FreeRecordActivity.class).setup().get();
        free.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        Intent toLib = shadowOf(free).getNextStartedActivity();
        assertEquals(FreeRecordLibActivity.class.getName(), toLib.getComponent().getClassName());
        FreeRecordLibActivity lib = Robolectric.buildActivity(FreeRecordLibActivity.class, toLib).setup().get();
        final RecyclerView articles = lib.findViewById(R.id.recyclerView);
        // Tapping the first article sets the library's result, which is delivered to the
        // free-record screen by hand; the add button then shows the chosen title.
        await(() -> articles.getAdapter().getItemCount() >= 2);
        row(articles, 0).performClick();
        shadowOf(free).receiveResult(toLib, shadowOf(lib).getResultCode(), shadowOf(lib).getResultIntent());
        assertTrue(((Button) free.findViewById(R.id.btn_add)).getText().toString().contains("春"));

        free.findViewById(R.id.btn_choose).performClick();
        ShadowLooper.idleMainLooper();
        Intent toMusic = shadowOf(free).getNextStartedActivity();
        assertEquals(MusicSortActivity.class.getName(), toMusic.getComponent().getClassName());
        // The track is copied into the cache directory so the recorder gets a real local file
        // path; the loop stops at end of stream.
        File music = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bgm.mp3");
        try (InputStream in = new URL("http://media.example/bgm_morning.mp3").openStream();
             FileOutputStream out = new FileOutputStream(music)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        // The music screen is never run; its result is simulated with a path and a name.
        shadowOf(free).receiveResult(toMusic, Activity.RESULT_OK,
                new Intent().putExtra("musicPath", music.getPath()).putExtra("musicName", "清晨"));

        free.findViewById(R.id.btn_record).performClick();
        ShadowLooper.idleMainLooper();
        Intent toRecord = shadowOf(free).getNextStartedActivity();
        // The recorder receives everything in one serializable ExtraParameter, whose id must be
        // the chosen article's and whose music path must be the copied file.
        ExtraParameter extra = (ExtraParameter) toRecord.getSerializableExtra("extra");
        assertEquals("31", extra.getId());
        assertEquals(music.getPath(), extra.getMusicPath());

        SuperRecordActivity record = Robolectric.buildActivity(SuperRecordActivity.class, toRecord).setup().get();
        final String base = Environment.getExternalStorageDirectory().getPath() + "/声音教练";
        // Recording is tapped only once the background PCM file exists and is non-empty.
        await(() -> new File(base + Config.bgFilePCM).length() > 0);
        ViewGroup recordButton = (ViewGroup) record.findViewById(R.id.ctv_record_pause).getParent();
        // The record button's parent holds the picture and its label, so the label is the second
        // child.
        assertEquals(2, shownRows(recordButton)); // the picture with its word over it
        assertEquals("录音/暂停", ((TextView) recordButton.getChildAt(1)).getText().toString());
        record.findViewById(R.id.ctv_record_pause).performClick();
        ShadowLooper.idleMainLooper();
        // The take counts as recorded once the mix file passes 88200 bytes, the amount the listen
        // test below writes per second of audio.
        await(() -> new File(base + Config.mixPCM).length() > 88200);
        ViewGroup listen = (ViewGroup) record.findViewById(R.id.ctv_listen).getParent();
        ViewGroup next = (ViewGroup) record.findViewById(R.id.ctv_next).getParent();
        assertEquals(4, shownRows(listen) + shownRows(next)); // each picture with its word over it
        // Joining both labels checks the listen and next words in one assertion.
        assertEquals("试听下一步", ((TextView) listen.getChildAt(1)).getText() + "" + ((TextView) next.getChildAt(1)).getText());
        record.findViewById(R.id.ctv_next).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the confirm tap lets the move to the upload screen run before its intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent toUpload = shadowOf(record).getNextStartedActivity();
        assertEquals(SettingAudioActivity.class.getName(), toUpload.getComponent().getClassName());

        SettingAudioActivity upload = Robolectric.buildActivity(SettingAudioActivity.class, toUpload).setup().get();
        assertEquals(2, shownRows((ViewGroup) upload.findViewById(R.id.play).getParent())); // 播放/暂停 over its picture
        upload.findViewById(R.id.upload).performClick();
        ShadowLooper.idleMainLooper();
        // The upload is asynchronous, so the test waits for article_id before checking the other
        // fields on the recorded requests.
        await(() -> uploaded("article_id", "31"));
        assertTrue(uploaded("member_id", "10001"));
        assertTrue(uploaded("zl_type", "1"));
        // sound_duration is parsed as an int, so a missing or non-numeric value ends the test with
        // an exception rather than this message.
        assertTrue("the recorded length is sent", BackendServer.requests().stream().anyMatch(r -> "upload_interRead_copy".equals(r.action)
                && Integer.parseInt(r.field("sound_duration")) > 0));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "upload_interRead_copy".equals(r.action)
                && r.field("sound_url").startsWith("http")));
    }

    @Test
    public void reRecordingWhileRecordingStartsFromAnEmptyTake() throws Exception {
        // Opens the recorder directly with a ready ExtraParameter, skipping the library and music
        // screens.
        Intent toRecord = new Intent().putExtra("extra", new ExtraParameter(2, 1, "春", "春天来了。", "31",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.mp3").getPath()));
        SuperRecordActivity record = Robolectric.buildActivity(SuperRecordActivity.class, toRecord).setup().get();
        String base = Environment.getExternalStorageDirectory().getPath() + "/声音教练";
        File mix = new File(base + Config.mixPCM);
        record.findViewById(R.id.ctv_record_pause).performClick();
        ShadowLooper.idleMainLooper();
        // Waits until the take has grown past one second before re-recording.
        await(() -> mix.length() > 88200);
        record.findViewById(R.id.ctv_record).performClick(); // 重录, while recording
        ShadowLooper.idleMainLooper();
        // The sleep gives any work off the main thread time to finish, and the second idle runs
        // what it posts back.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        for (File left : new File[]{mix, new File(base + "/temp_bg_music.pcm"), new File(base + "/temp_mic.pcm")}) {
            assertFalse(left.getName() + ": nothing of the dropped take is left to prefix the next one", left.exists());
        }
    }

    @Test
    public void storageGrantedAtOnceLeavesNoPermissionNoticeShown() throws Exception {
        // the microphone is granted, all-files access not yet
        Application app = RuntimeEnvironment.getApplication();
        // All-files access is set to errored, so pressing record leads to the settings request
        // first.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Intent toRecord = new Intent().putExtra("extra", new ExtraParameter(2, 1, "春", "春天来了。", "31",
                new File(app.getCacheDir(), "work.mp3").getPath()));
        ActivityController<SuperRecordActivity> screen = Robolectric.buildActivity(SuperRecordActivity.class, toRecord).setup();
        SuperRecordActivity record = screen.get();
        record.findViewById(R.id.ctv_record_pause).performClick();
        ShadowLooper.idleMainLooper();
        // the all-files access page is granted and left at once
        ShadowActivity.IntentForResult settings = shadowOf(record).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // The mode turns to allowed before the result arrives, as if it were granted on that page,
        // and only then is the result delivered.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(record).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // Up to one second of delayed main-looper work runs before the notice is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("the permission notice is hidden", View.GONE, record.findViewById(R.id.ll_pro_item).getVisibility());
        screen.pause().stop().destroy(); // leaving ends the recording that started
    }

    @Test
    public void leavingTheListenScreenFreesItsPlayer() throws Exception {
        File mix = new File(Environment.getExternalStorageDirectory().getPath() + "/声音教练" + Config.mixPCM);
        // The parent folder may not exist yet in a fresh storage directory, so it is created
        // before writing.
        mix.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(mix)) {
            // The zero-filled buffer plays as silence, which still reaches the audio listener.
            out.write(new byte[88200 * 2]); // a take of two seconds
        }
        // Every AudioTrack that receives data is kept; the list is copy-on-write in case the
        // listener is called from a thread other than the test's.
        final List<AudioTrack> played = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.OnAudioDataWrittenListener heard = (track, bytes, format) -> played.add(track);
        ShadowAudioTrack.addAudioDataListener(heard);
        Intent toListen = new Intent().putExtra("extra", new ExtraParameter(2, 1, "春", "春天来了。", "31",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.mp3").getPath()));
        ActivityController<SuperListenActivity> screen = Robolectric.buildActivity(SuperListenActivity.class, toListen).setup();
        screen.get().findViewById(R.id.play).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> !played.isEmpty());
        screen.pause().stop().destroy();
        // The listener is registered statically, so it is removed before the assertions to keep it
        // out of later tests.
        ShadowAudioTrack.removeAudioDataListener(heard);
        // AudioTrack reports STATE_UNINITIALIZED after release, so the first track that played
        // must be in that state once the screen is destroyed.
        assertEquals("the audio track is given back", AudioTrack.STATE_UNINITIALIZED, played.get(0).getState());
    }
}
