package com.garrorex.haoshengshuohua.widget.ItemDecoration;

import android.content.Context;

/**
 * A thin divider between the rows of a list, in the given orientation.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
