/*
 * Walks the blessing video flow as member 10001 against the stub backend. The first test goes from
 * the blessing home to the recorder and checks its lip templates and that the first template's
 * song plays from external storage. It then picks a video in the library, opens the background
 * choice and shares. The other tests build the recorder directly, with type 1 and no music or type
 * 0 with an mp3 template, register fake cameras through cameraDevice where they need them, start
 * through startRecording and advance the looper 31 s. They then check whether an upload screen was
 * started and which video path it got.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.shownRows;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The video-blessing button opens the recorder, which offers the lip templates and plays the first; its video library's chosen video opens the background choice; a finished video's share ends as with no share app and the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class MakeVideoBlessingTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void lipTemplatesShownAndShareWithoutShareApp() throws Exception {
        BlessNewActivity bless = Robolectric.buildActivity(BlessNewActivity.class).setup().get();
        bless.findViewById(R.id.iv_video2).performClick();
        ShadowLooper.idleMainLooper();
        // The click only queues an intent and Robolectric does not launch the target, so the test
        // builds the recorder itself from that intent.
        Intent record = shadowOf(bless).getNextStartedActivity();
        assertEquals(BlessVideoRecordActivity.class.getName(), record.getComponent().getClassName());
        BlessVideoRecordActivity recorder = Robolectric.buildActivity(BlessVideoRecordActivity.class, record).setup().get();
        final RecyclerView lips = recorder.findViewById(R.id.recyclerView);
        // The adapter may still be null right after setup, and this wait avoids calling
        // getItemCount on null.
        await(() -> lips.getAdapter() != null);
        assertTrue(lips.getAdapter().getItemCount() >= 2);
        assertTrue("the templates show", shownRows(lips) >= 2);
        ViewGroup recordButton = recorder.findViewById(R.id.record_bg);
        assertEquals("录制/停止", ((TextView) recordButton.getChildAt(0)).getText().toString());
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "lipsync_example".equals(r.action)));
        // the first template's song is fetched and plays under the lyrics
        Field field = BlessVideoRecordActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        // The field is read by reflection on its declared name, and the wait passes only once a
        // player exists and is already playing.
        await(() -> field.get(recorder) != null && ((MediaPlayer) field.get(recorder)).isPlaying());
        MediaPlayer template = (MediaPlayer) field.get(recorder);
        assertTrue(template.isPlaying());
        // The data source must be lip_51.mp3 in the app folder on external storage, so the
        // template plays a local file.
        assertTrue(shadowOf(template).getDataSource().equals(DataSource.toDataSource(
                new File(Environment.getExternalStorageDirectory(), "声音教练/歌词/lip_51.mp3").getPath())));

        // the video library: choosing a row shows 已选 and its 编辑, which opens the background choice
        recorder.findViewById(R.id.tv_video_library).performClick();
        // The library intent is replayed by hand in the same way to build the library screen.
        BlessVideoListActivity library = Robolectric.buildActivity(BlessVideoListActivity.class,
                shadowOf(recorder).getNextStartedActivity()).setup().get();
        final RecyclerView videos = library.findViewById(R.id.recyclerView);
        await(() -> videos.getAdapter().getItemCount() >= 2);
        assertTrue("the videos show", shownRows(videos) >= 2);
        View choice = videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_no_choose);
        // The choice button must be shown and have a nonempty on-screen rectangle, so it can
        // really be tapped and does not merely exist in the view tree.
        assertTrue(choice.isShown() && !bounds(choice).isEmpty());
        choice.performClick();
        ShadowLooper.idleMainLooper();
        shownRows(videos);
        View chosen = videos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已选", ((TextView) chosen.findViewById(R.id.tv_choose)).getText().toString());
        View edit = chosen.findViewById(R.id.tv_edit);
        assertTrue(edit.isShown() && !bounds(edit).isEmpty());
        edit.performClick();
        Intent choose = shadowOf(library).getNextStartedActivity();
        assertEquals(ChooseBackgroundActivity.class.getName(), choose.getComponent().getClassName());
        ChooseBackgroundActivity background = Robolectric.buildActivity(ChooseBackgroundActivity.class, choose).setup().get();
        final JCVideoPlayerSimple player = background.findViewById(R.id.videoplayer);
        // The player's url is filled in later, so the wait ends once it is nonempty.
        await(() -> player.url != null && !player.url.isEmpty());
        // The expected url is the video the stub backend serves for the chosen row.
        assertEquals("http://media.example/video_61.mp4", player.url);
        background.findViewById(R.id.iv_share).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the share panel is picked, and with no app to share to, the share ends in the
        // failure toast.
        shadowOf(panel).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        // The toast text begins with a space and must match exactly.
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
        // A failed share leaves the background choice open and does not finish it.
        assertFalse(background.isFinishing());
    }

    private static BlessVideoRecordActivity recorderWithoutMusic() {
        // With works_id 0 and type 1 there is no template song to wait for, so recording can start
        // right after setup.
        Intent record = new Intent(RuntimeEnvironment.getApplication(), BlessVideoRecordActivity.class)
                .putExtra("works_id", "0").putExtra("type", 1);
        return Robolectric.buildActivity(BlessVideoRecordActivity.class, record).setup().get();
    }

    /** Taps 录制/停止 and lets the 4 s countdown run out, which starts the recording. */
    private static void startRecording(BlessVideoRecordActivity recorder) {
        // The first idle runs the work the click posts, so the countdown is in place before the
        // clock is moved.
        recorder.findViewById(R.id.record_bg).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @Test
    public void recordingWithoutAFrontCameraStartsNothing() {
        // the host's device has no camera
        BlessVideoRecordActivity recorder = recorderWithoutMusic();
        startRecording(recorder);
        // With no cameras registered, the recorder finds no front camera and shows this toast
        // instead of recording.
        assertEquals("您手机没有前置摄像头", ShadowToast.getTextOfLatestToast());
        // Even after 31 s of looper time, nothing has been started.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertNull("no recording goes to the upload", shadowOf(recorder).getNextStartedActivity());
    }

    /** The device's front and back cameras, its 480p profile and mounted external storage. */
    private static void cameraDevice() {
        // Camera ids 0 and 1 become the back and front cameras, and the front one is the camera
        // the recorder looks for.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // The profile is registered for camera id 0 at QUALITY_480P.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_480P, 2, 2, 1500000, 30, 720, 480, 3, 96000, 44100, 1));
        // External storage is mounted so that the recorder can write under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void recordingThatRunsOutAfterTheAppWentToTheBackgroundGoesToTheUpload() {
        cameraDevice();
        BlessVideoRecordActivity recorder = recorderWithoutMusic();
        startRecording(recorder);
        // going to the background destroys the preview surface, which releases the camera
        SurfaceView preview = recorder.findViewById(R.id.record_surfaceView);
        SurfaceHolder holder = preview.getHolder();
        // Every callback registered on the fake holder gets surfaceDestroyed, as happens when the
        // activity goes to the background.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // Even with the camera released, the recording must still run out and hand its video to
        // the upload screen.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        Intent upload = shadowOf(recorder).getNextStartedActivity();
        assertEquals(BlessVideoUploadActivity.class.getName(), upload.getComponent().getClassName());
    }

    @Test
    public void firstRecordingWithoutMusicIsWrittenIntoACreatedVideoFolder() throws Exception {
        cameraDevice();
        // the app's folder is not there yet on a first run without music templates
        File app = new File(Environment.getExternalStorageDirectory(), "声音教练");
        if (app.exists()) {
            try (Stream<Path> files = Files.walk(app.toPath())) {
                // Reverse path order deletes each file before its folder, because a folder that
                // still holds files cannot be deleted.
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        // The recorder, and not an earlier test, must therefore create the folder.
        assertFalse(app.exists());
        BlessVideoRecordActivity recorder = recorderWithoutMusic();
        startRecording(recorder);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        Intent upload = shadowOf(recorder).getNextStartedActivity();
        assertEquals(BlessVideoUploadActivity.class.getName(), upload.getComponent().getClassName());
        // videoPath names the written video, and its parent must be a directory that the recorder
        // made.
        File video = new File(upload.getStringExtra("videoPath"));
        assertTrue("the recorder's folder exists", video.getParentFile().isDirectory());
    }

    @Test
    public void recordingOnAnMp3TemplateSendsTheRecordingToTheUpload() throws Exception {
        cameraDevice();
        Intent record = new Intent(RuntimeEnvironment.getApplication(), BlessVideoRecordActivity.class)
                .putExtra("works_id", "0").putExtra("type", 0);
        BlessVideoRecordActivity recorder = Robolectric.buildActivity(BlessVideoRecordActivity.class, record).setup().get();
        // the first template's song (lip_51.mp3) is fetched and plays
        Field player = BlessVideoRecordActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // Recording starts only once the song plays, as in the first test.
        await(() -> player.get(recorder) != null && ((MediaPlayer) player.get(recorder)).isPlaying());
        startRecording(recorder);
        // the recorder writes its video (Robolectric's MediaRecorder writes nothing)
        Field output = BlessVideoRecordActivity.class.getDeclaredField("currentVideoFilePath");
        output.setAccessible(true);
        // The path is read after recording started, and createNewFile must return true, so the
        // file did not exist before the test made it.
        assertTrue(new File((String) output.get(recorder)).createNewFile());
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        Intent upload = shadowOf(recorder).getNextStartedActivity();
        assertEquals(BlessVideoUploadActivity.class.getName(), upload.getComponent().getClassName());
        // The upload gets that same path, so the file must exist.
        assertTrue("the upload gets a video that exists", new File(upload.getStringExtra("videoPath")).exists());
    }
}
