/*
 * Binds MusicSortActivity's my-music label and list to their views under a root view and passes
 * debounced clicks on the label, with the clicked view, to onViewClicked(View). unbind nulls both
 * fields and detaches the listener, and may be called only once.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class MusicSortActivity_ViewBinding implements Unbinder {
  private MusicSortActivity target;

  private View view7f090398;

  public MusicSortActivity_ViewBinding(MusicSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicSortActivity_ViewBinding(final MusicSortActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_my_music, "field 'mIvMyMusic' and method 'onViewClicked'");
    target.mIvMyMusic = Utils.castView(view, R.id.iv_my_music, "field 'mIvMyMusic'", TextView.class);
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        // Passes the clicked view through because the activity's handler checks its id before
        // acting.
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMyMusic = null;
    target.mRecyclerView = null;

    // Detaching the listener drops its reference to the activity.
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
  }
}
