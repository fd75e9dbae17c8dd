/*
 * Binds SoundDetectionActivity's list and refresh layout, and routes clicks on the start-test view
 * to onViewClicked. unbind clears all of this again.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class SoundDetectionActivity_ViewBinding implements Unbinder {
  private SoundDetectionActivity target;

  /**
   * Held so that unbind can remove the click listener.
   */
  private View view7f090972;

  @UiThread
  public SoundDetectionActivity_ViewBinding(SoundDetectionActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundDetectionActivity_ViewBinding(final SoundDetectionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_test, "method 'onViewClicked'");
    view7f090972 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundDetectionActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    view7f090972.setOnClickListener(null);
    view7f090972 = null;
  }
}
