/*
 * Vertical list manager whose smoothScrollToPosition starts its own scroller, which travels at a
 * fixed 150 ms per inch; all other layout work is the plain LinearLayoutManager's.
 */
package com.garrorex.haoshengshuohua.widget.layoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical list whose smoothScrollToPosition glides slowly to the item.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 150 ms per inch divided by the screen's dots per inch.
                // At 480 dpi that is 0.3125 ms, so 1000 px take about 313 ms.
                return 150f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
