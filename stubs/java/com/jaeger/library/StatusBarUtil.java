// Stand-in for StatusBarUtil (com.jaeger.library): colours the status bar, or makes it (semi)transparent
// with the content drawn beneath and the given view moved down by the bar's height.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class StatusBarUtil {
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    private static final Set<View> sOffset = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** statusBarAlpha 0..255 lays that much black over the colour. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = prepare(activity);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Window.setStatusBarColor exists only from API 21, and this stub calls it here and in
        // under() on every Android version, while StatusBarUtil itself returns early below KitKat
        // and on KitKat adds a coloured view of its own in place of the bar colour.
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        under(activity, Color.TRANSPARENT, needOffsetView);
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        under(activity, Color.argb(DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0), needOffsetView);
    }

    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        under(activity, Color.TRANSPARENT, needOffsetView);
    }

    private static void under(Activity activity, int barColor, View needOffsetView) {
        Window window = prepare(activity);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(barColor);
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && sOffset.add(needOffsetView)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += statusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    private static Window prepare(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }

    private static int darken(int color, int alpha) {
        float a = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * a + .5), (int) (Color.green(color) * a + .5),
                (int) (Color.blue(color) * a + .5));
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id)
                : (int) (24 * activity.getResources().getDisplayMetrics().density);
    }
}
