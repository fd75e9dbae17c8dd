package com.garrorex.haoshengshuohua.testing;

import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Static state survives from one test to the next in a Robolectric sandbox: ButterKnife's click
 * debounce flag (reset by a Runnable that a finished test never ran), the preferences singleton
 * bound to the previous test's application, EventBus's default instance holding finished
 * screens, the database helper bound to the previous test's files, and the utilcode stand-in's application and activity list (else getTopActivity() answers
 * a finished screen of an earlier test). This rule starts each test from a fresh state.
 */
public class FreshAppState extends ExternalResource {
    @Override
    protected void before() throws Exception {
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        set(PreferenceManager.class, "mPreferencemManager", null);
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        set(com.garrorex.haoshengshuohua.database.db.SQLiteHelper.class, "mInstance", null);
        Class<?> utils = Class.forName("com.blankj.utilcode.util.Utils");
        set(utils, "app", null);
        set(utils, "startedCount", 0);
        Field activities = utils.getDeclaredField("ACTIVITIES");
        activities.setAccessible(true);
        ((java.util.List<?>) activities.get(null)).clear();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
