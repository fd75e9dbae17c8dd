/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields to views found by id in the
 * inflated layout, failing at bind time if either view is missing or has another type, and clears
 * both fields again on unbind.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class TextReadMatchMineFragment_ViewBinding implements Unbinder {
  private TextReadMatchMineFragment target;

  public TextReadMatchMineFragment_ViewBinding(TextReadMatchMineFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TextReadMatchMineFragment target = this.target;
    // A second unbind throws instead of passing silently; the target reference is dropped first,
    // so the binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
