// Stand-in for blankj utilcode's LogUtils (com.blankj.utilcode.util): logs the contents under the
// caller's class name.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    /**
     * Logs one plain line with the contents joined by spaces. It has none of utilcode's border or
     * thread and caller header, and no log switch to turn it off.
     */
    public static void i(Object... contents) {
        Log.i(tag(), join(contents));
    }

    public static void e(Object... contents) {
        Log.e(tag(), join(contents));
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "LogUtils";
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    private static String join(Object[] contents) {
        if (contents == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(contents[i]);
        }
        return sb.toString();
    }
}
