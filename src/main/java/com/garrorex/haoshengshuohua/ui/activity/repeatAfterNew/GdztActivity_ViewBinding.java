/*
 * Connects GdztActivity's recycler and refresh-layout fields to views in its layout, and clears
 * them again when unbind is called.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GdztActivity_ViewBinding implements Unbinder {
    private GdztActivity target;

    /**
     * Looks up views in the window's decor view, so the content view must be set before this runs.
     */
    public GdztActivity_ViewBinding(GdztActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GdztActivity_ViewBinding(GdztActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has a different type, and the
        // string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GdztActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
