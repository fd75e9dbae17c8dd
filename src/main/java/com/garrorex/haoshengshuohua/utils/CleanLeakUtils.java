/*
 * Clears view references held inside the system InputMethodManager when they belong to the given
 * context, so that the context can be freed. It reads and writes the manager's private fields
 * through reflection.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/* 释放输入法对页面的引用 */
public class CleanLeakUtils {

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The field names are looked up by string. A field that doesn't exist on this platform
        // build throws, and the catch below skips it.
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = imm.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object obj = field.get(imm);
                // A field is only nulled when it holds a View whose context is exactly
                // destContext, so views of other pages are left alone.
                if (obj instanceof View && ((View) obj).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
