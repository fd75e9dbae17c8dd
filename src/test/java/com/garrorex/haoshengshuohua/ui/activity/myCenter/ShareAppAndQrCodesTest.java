package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import static com.garrorex.haoshengshuohua.testing.Ui.await;

import org.junit.Rule;
import com.garrorex.haoshengshuohua.testing.FreshAppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.stubserver.BackendServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A user who is no VIP gets the promotion QR code, which a scanner reads as the user's invitation link; regenerating asks the server for new codes and shows them. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppAndQrCodesTest {
    private static final String INVITE = "http://app.voiceapp.example/appShuohua/share.php?action=index&user_id=10001";

    @Rule
    public final FreshAppState freshAppState = new FreshAppState();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        PreferenceManager.getInstance().setUserId("10001");
    }

    @Test
    public void promotionCodeShownAndRegenerated() throws Exception {
        final QRCode2Activity qr = Robolectric.buildActivity(QRCode2Activity.class).setup().get();
        await(() -> "声音教练推广二维码".equals(qr.mTvTitle.getText().toString()));
        assertEquals("声音教练推广二维码", qr.mTvTitle.getText().toString());
        assertEquals("推广二维码", qr.mRbMarktin.getText().toString());
        assertEquals(View.GONE, qr.mRbPay.getVisibility());
        assertEquals(0, PreferenceManager.getInstance().getIsVip());
        await(() -> qrLink(qr.mIvQrcode) != null);
        assertEquals(INVITE, qrLink(qr.mIvQrcode));

        BackendServer.clearRequests();
        qr.mBtnRefresh.performClick();
        ShadowLooper.idleMainLooper();
        qr.mIvQrcode.setImageDrawable(null);
        await(() -> "二维码已重新生成".equals(ShadowToast.getTextOfLatestToast()) && qrLink(qr.mIvQrcode) != null);
        assertEquals("二维码已重新生成", ShadowToast.getTextOfLatestToast());
        // the reloaded code is the invitation link (share_info2 of the center answer) again
        assertEquals(INVITE, qrLink(qr.mIvQrcode));
        BackendServer.Request create = null;
        for (BackendServer.Request r : BackendServer.requests()) {
            if ("createQRcode".equals(r.action)) create = r;
        }
        assertNotNull(create);
        assertEquals("10001", create.field("user_id"));
    }

    @Test
    public void expiredSessionAnswerStillShowsThePage() throws Exception {
        // the user-info answer to an expired session carries no memberInfo
        BackendServer.change("appShuohua/kaiyan_member/center", body -> "{\"status\":0,\"info\":\"登录已过期\"}");
        final QRCode2Activity qr = Robolectric.buildActivity(QRCode2Activity.class).setup().get();
        await(() -> qr.mRbPay.getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper();
        assertEquals("声音教练推广二维码", qr.mTvTitle.getText().toString());
    }

    /**
     * What a scanner reads from the picture the view shows, or null when it shows no QR code. The
     * stand-in draws 240 px codes, the size of the 240 dp view here (mdpi): Robolectric's legacy
     * bitmaps scale a decoded picture's size, not its pixels.
     */
    private static String qrLink(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
