// Stand-in for ImmersionBar (com.gyf.immersionbar): status-bar colour, dark font, transparent bar with
// title-bar padding, fits-system-windows and keyboard callbacks, applied to the activity's (or dialog's) window.
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** Views that already got the status-bar padding or margin, so a second init does not add it twice. */
    private static final Set<View> sShifted = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static final Map<Window, ViewTreeObserver.OnGlobalLayoutListener> sKeyboard = new WeakHashMap<>();

    private final Activity mActivity;
    private final Window mWindow;
    private final View mSearchRoot;
    private Integer mStatusBarColor;
    private boolean mDarkFont;
    private boolean mTransparent;
    private boolean mFits;
    private boolean mFullScreen;
    private boolean mKeyboardEnable;
    private int mTitleBarId;
    private int mTitleBarMarginTopId;
    private OnKeyboardListener mKeyboardListener;

    private ImmersionBar(Activity activity, Window window, View searchRoot) {
        mActivity = activity;
        mWindow = window;
        mSearchRoot = searchRoot;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow(), null);
    }

    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return new ImmersionBar(activity, activity.getWindow(), fragment.getView());
    }

    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return new ImmersionBar(activity, dialog.getWindow(), null);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) return activity.getResources().getDimensionPixelSize(id);
        return (int) (24 * activity.getResources().getDisplayMetrics().density);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    /** The alpha darkens the bar on systems that cannot draw dark icons; those are below API 23 and not served. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        return statusBarDarkFont(darkFont);
    }

    public ImmersionBar transparentStatusBar() {
        mTransparent = true;
        return this;
    }

    /**
     * Only the status bar turns transparent here; ImmersionBar's transparentBar also makes the
     * navigation bar transparent.
     */
    public ImmersionBar transparentBar() {
        mTransparent = true;
        return this;
    }

    /**
     * Here fullScreen(true) adds SYSTEM_UI_FLAG_FULLSCREEN and hides the status bar; in
     * ImmersionBar it instead lets the layout run under the navigation bar, and hiding bars is
     * done by hideBar.
     */
    public ImmersionBar fullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /**
     * The flag is ignored here, while ImmersionBar uses it to decide whether to tint the
     * navigation bar on KitKat.
     */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    /**
     * Nothing is stored under the tag here; ImmersionBar saves the settings made so far under it
     * so getTag can bring them back later.
     */
    public ImmersionBar addTag(String tag) {
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        mTitleBarId = viewId;
        return this;
    }

    /** The flag (tinting the status bar with the title bar's colour) is not needed: the bar is transparent. */
    public ImmersionBar titleBar(int viewId, boolean statusBarColorTransformEnable) {
        return titleBar(viewId);
    }

    public ImmersionBar titleBarMarginTop(int viewId) {
        mTitleBarMarginTopId = viewId;
        return this;
    }

    /**
     * A listener also switches keyboard watching on here; ImmersionBar only calls the listener
     * when keyboardEnable(true) was set.
     */
    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        mKeyboardListener = listener;
        if (listener != null) mKeyboardEnable = true;
        return this;
    }

    public void init() {
        if (mWindow == null) return;
        boolean under = !mFits && (mTransparent || mTitleBarId != 0 || mTitleBarMarginTopId != 0);
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (mTransparent) {
            mWindow.setStatusBarColor(Color.TRANSPARENT);
        } else if (mStatusBarColor != null) {
            mWindow.setStatusBarColor(mStatusBarColor);
        } else if (under) {
            mWindow.setStatusBarColor(Color.TRANSPARENT);
        }
        View decor = mWindow.getDecorView();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (under) ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mFullScreen) ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(ui);
        int barHeight = getStatusBarHeight(mActivity);
        View content = decor.findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            View root = ((ViewGroup) content).getChildAt(0);
            boolean padded = sShifted.contains(root);
            if (mFits != padded) {
                int top = root.getPaddingTop() + (mFits ? barHeight : -barHeight);
                root.setPadding(root.getPaddingLeft(), top, root.getPaddingRight(), root.getPaddingBottom());
                if (mFits) sShifted.add(root); else sShifted.remove(root);
            }
        }
        View title = find(mTitleBarId);
        if (title != null && sShifted.add(title)) {
            ViewGroup.LayoutParams lp = title.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += barHeight;
                title.setLayoutParams(lp);
            }
            title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + barHeight,
                    title.getPaddingRight(), title.getPaddingBottom());
        }
        View marginView = find(mTitleBarMarginTopId);
        if (marginView != null && marginView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && sShifted.add(marginView)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) marginView.getLayoutParams();
            lp.topMargin += barHeight;
            marginView.setLayoutParams(lp);
        }
        if (mKeyboardEnable) watchKeyboard(decor);
    }

    private View find(int id) {
        if (id == 0) return null;
        View v = mSearchRoot != null ? mSearchRoot.findViewById(id) : null;
        return v != null ? v : mWindow.getDecorView().findViewById(id);
    }

    private void watchKeyboard(final View decor) {
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewTreeObserver.OnGlobalLayoutListener old = sKeyboard.remove(mWindow);
        if (old != null) decor.getViewTreeObserver().removeOnGlobalLayoutListener(old);
        final OnKeyboardListener listener = mKeyboardListener;
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int last = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int height = decor.getRootView().getHeight() - r.bottom;
                if (height < decor.getRootView().getHeight() / 5) height = 0;
                if (height != last) {
                    last = height;
                    if (listener != null) listener.onKeyboardChange(height > 0, height);
                }
            }
        };
        sKeyboard.put(mWindow, l);
        decor.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }
}
