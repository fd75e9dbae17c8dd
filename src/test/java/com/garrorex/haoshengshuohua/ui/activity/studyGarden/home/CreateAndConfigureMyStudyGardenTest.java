/*
 * Tests the two screens that build a new garden and a screen that records a study-effect clip.
 * StudyGardenUpdataNameActivity checks the name, finishes with result code 90, and hands back an
 * intent. The test feeds that intent to StudyGardenCreatActivity through onActivityResult, as it
 * does for the other fields and for an icon from takeSuccess. It then taps create and looks for a
 * single create_classroom_copy request that carries every field. StudyEffectActivity is checked
 * for returning no audio after its take is discarded.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** An empty garden name is refused; a filled-in paid garden is created with the fields set. */
@RunWith(RobolectricTestRunner.class)
public class CreateAndConfigureMyStudyGardenTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void emptyNameIsRefusedAndGardenIsCreated() throws Exception {
        StudyGardenUpdataNameActivity name = Robolectric.buildActivity(StudyGardenUpdataNameActivity.class).setup().get();
        // With the name box still empty, a tap shows a toast and leaves the screen open.
        name.findViewById(R.id.tv_comment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("您还没有输入园地名称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.et_inroduce)).setText("晨读园地");
        name.findViewById(R.id.tv_comment).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(name.isFinishing());
        assertEquals(90, shadowOf(name).getResultCode());
        // This result intent carries the typed name "晨读园地", which the request is later checked to
        // send as tname.
        Intent named = shadowOf(name).getResultIntent();

        StudyGardenCreatActivity create = Robolectric.buildActivity(StudyGardenCreatActivity.class).setup().get();
        // Three bytes are enough, since the test only checks that a file was uploaded under
        // "icon", not what it holds.
        File icon = File.createTempFile("icon", ".png");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        // takeSuccess is called directly with a TResult, so no photo picker is launched.
        create.takeSuccess(TResult.of(TImage.of(icon.getPath())));
        create.onActivityResult(90, 90, named);
        // Each answer uses the same value as both request and result code; for example, code 111
        // with data "4" and priceNum "99" becomes join_way 4 and tuition_fee 99.
        create.onActivityResult(112, 112, new Intent().putExtra("data", "朗读"));
        create.onActivityResult(StudyGardenCreatActivity.REQUEST_CODE_INTRODUCE, StudyGardenCreatActivity.REQUEST_CODE_INTRODUCE, new Intent().putExtra("data", "每天晨读十分钟"));
        create.onActivityResult(111, 111, new Intent().putExtra("data", "4").putExtra("priceNum", "99"));
        create.onActivityResult(123, 123, new Intent().putExtra("if_comment_pay", "1").putExtra("comment_fee", "30"));
        create.findViewById(R.id.tv_create).performClick();
        ShadowLooper.idleMainLooper();
        // create::isFinishing only becomes true once the create request has been answered and the
        // screen closes.
        await(create::isFinishing);
        // All fields must match within a single recorded request, so the values cannot be spread
        // across several calls.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "create_classroom_copy".equals(r.action)
                && "晨读园地".equals(r.field("tname")) && "朗读".equals(r.field("category_name"))
                && "每天晨读十分钟".equals(r.field("intro")) && "4".equals(r.field("join_way"))
                && "99".equals(r.field("tuition_fee")) && "1".equals(r.field("if_comment_pay"))
                && "30".equals(r.field("comment_fee")) && r.files.containsKey("icon")));
    }

    @Test
    public void discardedTakeIsNotSavedAsTheStudyEffectAudio() throws Exception {
        StudyEffectActivity effect = Robolectric.buildActivity(StudyEffectActivity.class).setup().get();
        effect.findViewById(R.id.tv_record_start).performClick();
        // The stop control is only visible while recording, so this wait shows that the recording
        // has started.
        await(() -> effect.findViewById(R.id.ll_record_stop).getVisibility() == View.VISIBLE);
        effect.findViewById(R.id.ll_record_stop).performClick();
        await(() -> effect.findViewById(R.id.ll_play_control).getVisibility() == View.VISIBLE);
        // 重录 discards the take; saving without a new one returns no audio
        effect.findViewById(R.id.tv_record_restart).performClick();
        // Runs any work the restart posted before save is tapped, so save sees the discarded
        // state.
        ShadowLooper.idleMainLooper();
        effect.findViewById(R.id.tv_save).performClick();
        // Save finishes the screen during the click itself, with no wait needed.
        assertTrue(effect.isFinishing());
        // A result intent is still set, but it holds no audio_url for the discarded take.
        assertNull(shadowOf(effect).getResultIntent().getStringExtra("audio_url"));
    }
}
