// Plain stand-in for Umeng analytics (MobclickAgent): the analytics service is out of reach, so
// session calls record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
