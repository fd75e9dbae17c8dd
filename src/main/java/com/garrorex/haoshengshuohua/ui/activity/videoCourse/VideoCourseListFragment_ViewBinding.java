/*
 * Looks up the fragment's RecyclerView by id within the given root view and stores it in the
 * field; unbind clears it and throws if called twice.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class VideoCourseListFragment_ViewBinding implements Unbinder {
  private VideoCourseListFragment target;

  @UiThread
  public VideoCourseListFragment_ViewBinding(VideoCourseListFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCourseListFragment target = this.target;
    // Detects a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
