/*
 * Binds the activity's RecyclerView and SwipeRefreshLayout fields by id and clears them in unbind.
 * The one-argument constructor searches the activity's window decor view, so it must run after
 * setContentView. unbind can run once; a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class VideoFollowReadActivity_ViewBinding implements Unbinder {
  private VideoFollowReadActivity target;

  @UiThread
  public VideoFollowReadActivity_ViewBinding(VideoFollowReadActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView lies under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoFollowReadActivity_ViewBinding(VideoFollowReadActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFollowReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before nulling the fields, so any later unbind call throws instead of repeating the
    // work.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
