// Stand-in for the EZviz SDK's log helper, on android.util.Log.
package com.videogo.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
