/*
 * Detects when a NestedScrollView stops scrolling. The caller calls start() on each scroll event,
 * which reports onStart and then polls scrollY every 200 ms until two polls in a row match, then
 * reports onStop. The listener has to be set before start() runs.
 */
package com.garrorex.haoshengshuohua.widget;

import android.os.Handler;
import android.support.v4.widget.NestedScrollView;

public class ScrollViewStopDetector {

    private NestedScrollView scrollView;
    private OnScrollStateListener listener;

    private int lastScrollY;
    private Handler handler = new Handler();

    private static final int SCROLLING = 0;
    private static final int IDLE = 1;
    private int state = IDLE;

    public ScrollViewStopDetector(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int scrollY = scrollView.getScrollY();
            // For example, if scrollY is 0 at start and 120 after 200 ms, the check is posted
            // again; if it is still 120 after 400 ms, the state becomes IDLE.
            if (scrollY == lastScrollY) {
                // 状态由 滚动中 变为了静态
                setState(IDLE);
            } else {
                // 还在滚动，继续检查
                handler.postDelayed(this, 200);
            }
            lastScrollY = scrollY; // 记录上次的scrollY
        }
    };


    public OnScrollStateListener getListener() {
        return listener;
    }

    public void setListener(OnScrollStateListener listener) {
        this.listener = listener;
    }

    public void start() {
        setState(SCROLLING);
        // Drops any pending poll so that repeated start() calls keep a single poll chain.
        handler.removeCallbacksAndMessages(null); // 清空队列
        lastScrollY = scrollView.getScrollY(); // 记录上次的scrollY

        handler.postDelayed(runnable, 200); // 200ms后执行runnable
    }

    private void setState(int state) {
        // Only changes of state notify the listener, so calling start() while already scrolling
        // does not repeat onStart.
        if (state != this.state) {
            this.state = state;
            if (state == SCROLLING) {
                listener.onStart();
            } else {
                listener.onStop();
            }
        }
    }


    public interface OnScrollStateListener {
        void onStart();

        void onStop();
    }
}
