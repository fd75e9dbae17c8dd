/*
 * Assigns the recycler view and swipe-refresh layout of TextReadMatchRankFragment from a given
 * root view, and clears them on unbind. No click listeners are bound, so nothing else is released.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class TextReadMatchRankFragment_ViewBinding implements Unbinder {
  private TextReadMatchRankFragment target;

  public TextReadMatchRankFragment_ViewBinding(TextReadMatchRankFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TextReadMatchRankFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
