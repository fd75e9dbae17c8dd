/*
 * Binds SoundTestDetailActivity's list, header views and start button, and routes the button's
 * clicks to onViewClicked. unbind nulls every bound field and removes the listener, and it may run
 * only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SoundTestDetailActivity_ViewBinding implements Unbinder {
  private SoundTestDetailActivity target;

  /**
   * Held so that unbind can remove the click listener.
   */
  private View view7f090972;

  @UiThread
  public SoundTestDetailActivity_ViewBinding(SoundTestDetailActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundTestDetailActivity_ViewBinding(final SoundTestDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCivPhopo = Utils.findRequiredViewAsType(source, R.id.civ_phopo, "field 'mCivPhopo'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlHeading = Utils.findRequiredViewAsType(source, R.id.ll_heading, "field 'mLlHeading'", LinearLayout.class);
    // One lookup serves both the field and the click method; castView then checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_start_test, "field 'mTvStartTest' and method 'onViewClicked'");
    target.mTvStartTest = Utils.castView(view, R.id.tv_start_test, "field 'mTvStartTest'", TextView.class);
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
    SoundTestDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds references to its views.
    target.mRecyclerView = null;
    target.mCivPhopo = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mLlHeading = null;
    target.mTvStartTest = null;

    view7f090972.setOnClickListener(null);
    view7f090972 = null;
  }
}
