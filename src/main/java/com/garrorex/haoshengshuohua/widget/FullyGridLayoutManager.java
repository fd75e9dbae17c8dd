/*
 * Passes all four arguments unchanged to the grid layout manager of the same name in the
 * layoutManager package, adding nothing of its own.
 */
package com.garrorex.haoshengshuohua.widget;

import android.content.Context;

/**
 * The same full-height grid as {@link com.garrorex.haoshengshuohua.widget.layoutManager.FullyGridLayoutManager}.
 */
public class FullyGridLayoutManager extends com.garrorex.haoshengshuohua.widget.layoutManager.FullyGridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
