// Part of the blankj utilcode stand-in (com.blankj.utilcode.util): finds the Application on first use
// and keeps the list of living activities (oldest first) and the number of started ones.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Map;

/**
 * Package-private and without init, unlike the library's public Utils, which offers
 * init(Application); here getApp finds the Application by reflection on its first call and
 * registers the lifecycle callbacks only then.
 */
final class Utils {
    private static Application app;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    static int startedCount;

    private Utils() {
    }

    static synchronized Application getApp() {
        if (app != null) return app;
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            app = (Application) at.getMethod("currentApplication").invoke(null);
            Object thread = at.getMethod("currentActivityThread").invoke(null);
            Field f = at.getDeclaredField("mActivities");
            f.setAccessible(true);
            // activities that were created before the first call
            for (Object record : ((Map<?, ?>) f.get(thread)).values()) {
                Field a = record.getClass().getDeclaredField("activity");
                Field stopped = record.getClass().getDeclaredField("stopped");
                a.setAccessible(true);
                stopped.setAccessible(true);
                Activity activity = (Activity) a.get(record);
                if (activity == null || activity.isFinishing()) continue;
                ACTIVITIES.add(activity);
                if (!stopped.getBoolean(record)) startedCount++;
            }
        } catch (Exception ignored) {
        }
        if (app == null) throw new IllegalStateException("no Application yet");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0) startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
        return app;
    }

    private static void setTop(Activity activity) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }
}
