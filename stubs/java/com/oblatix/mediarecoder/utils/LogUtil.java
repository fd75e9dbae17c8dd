// Stand-in for the camera talk-back recorder's log helper (com.oblatix.mediarecoder), on android.util.Log.
package com.oblatix.mediarecoder.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
