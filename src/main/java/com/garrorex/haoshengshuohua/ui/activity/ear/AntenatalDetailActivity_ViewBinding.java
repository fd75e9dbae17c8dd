/*
 * Binds the view fields of AntenatalDetailActivity to layout views by id and routes clicks on
 * play, pause and share to its onViewClicked. The one-argument constructor searches the window's
 * decor view. unbind clears the fields and removes the listeners, and it may run only once per
 * binding.
 */
package com.garrorex.haoshengshuohua.ui.activity.ear;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class AntenatalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as cleared.
   */
  private AntenatalDetailActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View playView;

  private View pauseView;

  private View shareView;

  public AntenatalDetailActivity_ViewBinding(AntenatalDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate calls bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AntenatalDetailActivity_ViewBinding(final AntenatalDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted text describes the field in the error.
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
    target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageButton.class);
    playView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, which limits double taps on play.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageButton.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", ProgressBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AntenatalDetailActivity target = this.target;
    // A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.mImageHead = null;
    target.mViewAlpha = null;
    target.mPlay = null;
    target.mPause = null;
    target.mLayoutImage = null;
    target.mTvTime = null;
    target.mSeekbar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mShare = null;
    target.mTvTitle = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click classes.
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
