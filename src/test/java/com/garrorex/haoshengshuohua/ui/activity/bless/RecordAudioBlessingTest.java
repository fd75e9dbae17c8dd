/*
 * Follows an audio blessing from the template lists to the upload and then shares a finished one,
 * all as member 10001. It checks the blessing home's two lists, opens self-creation with category
 * 21, changes the category through the bottom sheet, writes a title and text, and goes to
 * SuperRecordActivity. There it records until the mixed PCM file has content, confirms the dialog,
 * uploads from SettingAudioActivity and checks the upload request's fields. Last it opens the
 * product list with share extras and shares the second work.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import static com.garrorex.haoshengshuohua.testing.Ui.await;
import static com.garrorex.haoshengshuohua.testing.Ui.bounds;
import static com.garrorex.haoshengshuohua.testing.Ui.row;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.superRecorder.config.Config;
import com.garrorex.haoshengshuohua.superRecorder.ui.SettingAudioActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Pick a blessing template, choose its category from the sheet, write it, record it and upload it; sharing a finished one ends as with no share app. */
@RunWith(RobolectricTestRunner.class)
public class RecordAudioBlessingTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void templatesToRecorderAndShareWithoutShareApp() throws Exception {
        BlessNewActivity bless = Robolectric.buildActivity(BlessNewActivity.class).setup().get();
        final RecyclerView festivals = bless.findViewById(R.id.recyclerView1);
        final RecyclerView people = bless.findViewById(R.id.recyclerView2);
        // Only people is awaited, with an exact count of 3, so the festivals count is checked once
        // that list has arrived.
        await(() -> people.getAdapter().getItemCount() == 3);
        assertEquals(2, festivals.getAdapter().getItemCount());
        assertEquals(3, people.getAdapter().getItemCount());
        assertEquals("给爸妈", ((TextView) row(people, 0).findViewById(R.id.tv_name)).getText().toString()); // the card's word

        Intent create = new Intent().putExtra("category_id", "21");
        BlessSelfCreationActivity self = Robolectric.buildActivity(BlessSelfCreationActivity.class, create).setup().get();
        final TextView category = self.findViewById(R.id.tv_category_name);
        // Category 21 shows as 给爸妈 once the served categories have arrived.
        await(() -> "给爸妈".equals(category.getText().toString()));
        self.findViewById(R.id.fl_category).performClick();
        ShadowLooper.idleMainLooper();
        // The bottom sheet is found by its tag, and its root view is the RecyclerView of
        // categories.
        RecyclerView sheet = (RecyclerView) self.getSupportFragmentManager().findFragmentByTag("ItemListDialogFragment").getView();
        // Row 1 is 给老师, so the upload below must send category_id 22 and not the 21 the screen
        // opened with.
        row(sheet, 1).findViewById(R.id.rl_bless).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("给老师", category.getText().toString());
        ((EditText) self.findViewById(R.id.et_title)).setText("新年快乐");
        ((EditText) self.findViewById(R.id.et_content)).setText("祝爸妈身体健康，万事如意。");
        self.findViewById(R.id.tv_record).performClick();
        ShadowLooper.idleMainLooper();
        Intent toRecord = shadowOf(self).getNextStartedActivity();
        assertEquals(SuperRecordActivity.class.getName(), toRecord.getComponent().getClassName());

        // record it and upload the blessing
        ShadowEnvironment.addExternalDir("sdcard");
        SuperRecordActivity record = Robolectric.buildActivity(SuperRecordActivity.class, toRecord).setup().get();
        // This is the app folder on external storage, and Config.mixPCM is appended to it.
        final String base = Environment.getExternalStorageDirectory().getPath() + "/声音教练";
        record.findViewById(R.id.ctv_record_pause).performClick();
        ShadowLooper.idleMainLooper();
        // Waits until the mix file exceeds 88200 bytes, so the take has content before next is
        // tapped.
        await(() -> new File(base + Config.mixPCM).length() > 88200);
        record.findViewById(R.id.ctv_next).performClick();
        ShadowLooper.idleMainLooper();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload screen is read from the record shadow only after the positive button has been
        // clicked and the looper has run.
        ShadowLooper.idleMainLooper();
        SettingAudioActivity upload = Robolectric.buildActivity(SettingAudioActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        assertEquals("播放/暂停", ((TextView) ((ViewGroup) upload.findViewById(R.id.play).getParent()).getChildAt(1)).getText().toString());
        upload.findViewById(R.id.upload).performClick();
        ShadowLooper.idleMainLooper();
        // The upload screen finishing is the signal that the upload has gone through.
        await(() -> upload.isFinishing());
        // A sound_url that begins with http shows that the recording was uploaded and its address
        // was sent with the blessing.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "member_upload_wish_works_new".equals(r.action)
                && "22".equals(r.field("category_id")) && "新年快乐".equals(r.field("sound_title"))
                && "10001".equals(r.field("member_id")) && r.field("sound_url").startsWith("http")));

        Intent product = new Intent().putExtra("share_title", "祝福").putExtra("share_cons", "新年快乐")
                .putExtra("share_img", "http://media.example/share.png").putExtra("share_url", "http://media.example/bless.html?from=app");
        BlessProductActivity library = Robolectric.buildActivity(BlessProductActivity.class, product).setup().get();
        final RecyclerView works = library.findViewById(R.id.recyclerView);
        // The stub server serves five works.
        await(() -> works.getAdapter().getItemCount() == 5);
        // select, play, title with its figures, share: one line
        assertTrue(bounds(row(works, 1).findViewById(R.id.iv_go)).top < bounds(row(works, 1).findViewById(R.id.iv_check)).bottom);
        // Tapping iv_go on the second work opens the share panel, and item 0 of that panel is
        // picked next.
        row(works, 1).findViewById(R.id.iv_go).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        // The share ends in the same failure toast, leading space included, as when no app can
        // take the share.
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
    }
}
