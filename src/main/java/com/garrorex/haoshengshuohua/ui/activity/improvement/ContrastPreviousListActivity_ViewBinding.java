/*
 * Binds the two views that ContrastPreviousListActivity declares with @BindView and clears them
 * again on unbind.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class ContrastPreviousListActivity_ViewBinding implements Unbinder {
  private ContrastPreviousListActivity target;

  public ContrastPreviousListActivity_ViewBinding(ContrastPreviousListActivity target) {
    // With no view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContrastPreviousListActivity_ViewBinding(ContrastPreviousListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, when the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContrastPreviousListActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
