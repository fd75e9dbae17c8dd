/*
 * Resizes the activity's content view to the part of the window the soft keyboard leaves visible.
 * assistActivity takes the first child of the content frame and registers a global layout listener
 * on it. On each layout pass it compares the visible frame's bottom with the last value seen. When
 * that changes, the child's layout height is set to the visible height or back to the full root
 * height, and a new layout is requested.
 */
package com.garrorex.haoshengshuohua.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/* 全屏/沉浸式下软键盘弹出时，内容区随可见高度调整（adjustResize 失效的问题） */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always runs the resize.
     */
    private int usableHeightPrevious;

    /**
     * The instance stays reachable through the listener it registers, so callers need not keep a
     * reference.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as a keyboard. For example,
            // a 1920 root with visible bottom 1100 gives a difference of 820, above 480, so the
            // height becomes 1100. A smaller gap, such as 100 pixels, restores the full 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Updated only after a change, so later passes with the same visible bottom do nothing
            // and requestLayout does not repeat endlessly.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
