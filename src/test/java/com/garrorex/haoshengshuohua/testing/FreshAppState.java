package com.garrorex.haoshengshuohua.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.database.db.SQLiteHelper;
import com.garrorex.stubserver.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Static state survives from one test to the next in a Robolectric sandbox: ButterKnife's click
 * debounce flag (reset by a Runnable that a finished test never ran), the preferences singleton
 * bound to the previous test's application, EventBus's default instance holding finished
 * screens, the database helper bound to the previous test's files, the utilcode stand-in's application and activity list (else getTopActivity() answers
 * a finished screen of an earlier test) and its SPUtils instance (the privacy flag), and the stand-in's answers a test changed. This rule starts each test from a
 * fresh state, on the host's device (see {@link #hostDevice}).
 */
public class FreshAppState extends ExternalResource {
    @Override
    protected void before() throws Exception {
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        set(PreferenceManager.class, "mPreferencemManager", null);
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        set(EventBus.class, "defaultInstance", null);
        set(SQLiteHelper.class, "mInstance", null);
        Class<?> utils = Class.forName("com.blankj.utilcode.util.Utils");
        set(utils, "app", null);
        set(utils, "startedCount", 0);
        Field activities = utils.getDeclaredField("ACTIVITIES");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        set(Class.forName("com.blankj.utilcode.util.SPUtils"), "instance", null);
        BackendServer.clearChanges();
        hostDevice(RuntimeEnvironment.getApplication());
    }

    /** What the finished screens still load (pictures, answers) lands in this test, not in the next one's setup. */
    @Override
    protected void after() {
        try {
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The host's part of a device, for the tests and the start: every media source plays (HostMedia
     * gives its real length), and the permissions the app asks for are granted, as a user who agrees
     * to each prompt would: those its manifest requests and all-files access. Its external storage
     * holds the {@code Android} folder every device has.
     */
    public static void hostDevice(Application app) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(HostMedia::mediaInfo);
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        new File(Environment.getExternalStorageDirectory(), "Android").mkdirs();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
