/*
 * Exercises the profile screen and the two screens it opens, checking both what is shown and the
 * requests the BackendServer recorded. The nickname test loads the served account and opens the
 * edit screen with the current nickname in the info extra. It rejects an empty value, then saves
 * and checks the edit_info request, the stored nickname and the OK result. The avatar test picks
 * an album image through the popup, returns a downloaded file as the result, and checks the
 * upload_photo request and the stored photo URL. The password test checks that a mismatched pair
 * is refused before a matching pair is sent.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.ui.activity.ModifyUserInfoActivity;
import com.garrorex.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The profile shows the served account; the nickname is edited and sent to the stand-in; a new password is sent through the button; a new avatar is picked and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class EditMyProfileTest {
    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        // Clears the recorded requests so that the searches below see only this test's calls; an
        // edit_info or upload_photo left from an earlier test could otherwise match.
        BackendServer.clearRequests();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void editNickname() throws Exception {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final TextView nick = profile.findViewById(R.id.tv_nick);
        // The nickname is filled from the account answer after setup, so the exact checks below
        // wait for it first.
        await(() -> "小声".equals(nick.getText().toString()));
        assertEquals("小声", nick.getText().toString());
        assertEquals("13800000001", ((TextView) profile.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("VC10001", ((TextView) profile.findViewById(R.id.tv_code)).getText().toString());

        profile.findViewById(R.id.layout_nick).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ModifyUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The edit screen receives the current nickname in the info extra.
        assertEquals("小声", next.getStringExtra("info"));

        final ModifyUserInfoActivity modify = Robolectric.buildActivity(ModifyUserInfoActivity.class, next).setup().get();
        EditText input = modify.findViewById(R.id.et_modify);
        input.setText("");
        modify.findViewById(R.id.btn_save).performClick();
        // The empty value is refused on the click itself: the toast is read without any wait.
        assertEquals("修改数据不能为空！", ShadowToast.getTextOfLatestToast());

        input.setText("大声");
        modify.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen only later, so the request checks wait for isFinishing.
        await(() -> modify.isFinishing());

        // The loop keeps the last edit_info request it finds. If none was recorded, sent stays
        // null and the field read below throws.
        BackendServer.Request sent = null;
        for (BackendServer.Request r : BackendServer.requests()) {
            if ("edit_info".equals(r.action)) sent = r;
        }
        assertEquals("10001", sent.field("user_id"));
        assertEquals("大声", sent.field("nickname"));
        // The new nickname is also stored locally in PreferenceManager, not only sent.
        assertEquals("大声", PreferenceManager.getInstance().getNickName());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final TextView nick = profile.findViewById(R.id.tv_nick);
        await(() -> "小声".equals(nick.getText().toString()));
        profile.findViewById(R.id.layout_headimg).performClick();
        ShadowLooper.idleMainLooper();
        // The avatar row shows a chooser popup, which is reached through the application's shadow
        // rather than through the activity.
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choose != null && choose.isShowing());
        choose.getContentView().findViewById(R.id.btn_select_album).performClick();
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        // Either pick action is accepted, so this test does not depend on which one the screen
        // uses to open the album.
        assertTrue(Intent.ACTION_PICK.equals(gallery.getAction()) || Intent.ACTION_GET_CONTENT.equals(gallery.getAction()));

        // A real file in the cache directory is needed so the upload has a known length. The loop
        // copies in 8 KB blocks until read stops returning a positive count.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (InputStream in = new URL("http://media.example/me.png").openStream();
             FileOutputStream out = new FileOutputStream(picture)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        // Delivers the file URI as the result of the gallery request, as the album would.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> BackendServer.requests().stream().anyMatch(r -> "upload_photo".equals(r.action)));
        BackendServer.Request sent = BackendServer.requests().stream().filter(r -> "upload_photo".equals(r.action)).findFirst().get();
        assertEquals("10001", sent.field("user_id"));
        // The size recorded for the photo_url part must equal the file length, so the whole file
        // has to be uploaded.
        assertEquals(Long.valueOf(picture.length()), sent.files.get("photo_url"));
        await(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The stored photo URL is the address named in the upload answer.
        assertEquals("http://media.example/uploads/avatar/u10001_new.png", PreferenceManager.getInstance().getPhoptoUrl());
    }

    @Test
    public void changePassword() throws Exception {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.layout_modifyPass).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), next.getComponent().getClassName());

        final ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();
        // the code reads both fields as the new password and its repeat
        assertEquals("请输入6-20位新密码", ((EditText) pwd.findViewById(R.id.et_pwd)).getHint().toString());
        assertEquals("请重输一次新密码", ((EditText) pwd.findViewById(R.id.et_newPwd)).getHint().toString());
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) pwd.findViewById(R.id.et_newPwd)).setText("abc124");
        // abc123 against abc124 is refused at once with the mismatch toast.
        pwd.findViewById(R.id.btn_modify).performClick();
        assertEquals("两个密码不相同", ShadowToast.getTextOfLatestToast());

        ((EditText) pwd.findViewById(R.id.et_newPwd)).setText("abc123");
        pwd.findViewById(R.id.btn_modify).performClick();
        await(pwd::isFinishing);
        // The request must carry the member id, and the repeated value in both password and
        // new_password.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "set_new_password".equals(r.action)
                && "10001".equals(r.field("member_id")) && "abc123".equals(r.field("password"))
                && "abc123".equals(r.field("new_password"))));
    }
}
