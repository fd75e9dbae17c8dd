/*
 * Keeps one process-wide stack of activities in an eagerly built singleton, reachable through two
 * identical accessors. Activities are added without duplicates and can be removed without
 * finishing. They can also be finished singly, by exact class, or all together starting from the
 * top of the stack.
 */
package com.garrorex.haoshengshuohua.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/* 页面栈管理 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // contains compares with equals, so the same instance is stored only once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void pushActivity(Activity activity) {
        addActivity(activity);
    }

    /* 移出栈（不关闭） */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity already finishing is not finished again, but it is removed from the
            // stack either way.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // Removal goes through the iterator so entries can be dropped while walking the stack;
        // equals on Class matches the exact class only, not subclasses.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    private void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // pop takes the most recently added activity first, so pages close from the top down.
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /* 退出应用：关闭全部页面 */
    public void appExit() {
        finishAllActivity();
    }
}
