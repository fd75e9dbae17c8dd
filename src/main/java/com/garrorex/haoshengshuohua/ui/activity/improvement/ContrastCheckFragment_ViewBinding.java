/*
 * Binds the fragment's view fields to views found under a root view and routes clicks on six of
 * them to onViewClicked. The constructor looks up each required view by id and casts it where the
 * field needs a narrower type. It keeps each clickable view in a field so unbind can later remove
 * that view's listener. unbind nulls the fragment's view fields and these references, and it may
 * be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.MarqueeTextView;

public class ContrastCheckFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ContrastCheckFragment target;

  /**
   * These fields each hold one clickable view, so unbind can clear its listener after the
   * fragment's fields are nulled.
   */
  private View view2131297193;

  private View view2131297247;

  private View view2131297194;

  private View view2131297248;

  private View view2131298812;

  private View view2131298544;

  @UiThread
  public ContrastCheckFragment_ViewBinding(final ContrastCheckFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found untyped, then cast for the field, and the same View object
    // is kept and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_play1, "field 'mIvPlay1' and method 'onViewClicked'");
    target.mIvPlay1 = Utils.castView(view, R.id.iv_play1, "field 'mIvPlay1'", ImageView.class);
    view2131297193 = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop1, "field 'mIvStop1' and method 'onViewClicked'");
    target.mIvStop1 = Utils.castView(view, R.id.iv_stop1, "field 'mIvStop1'", FrameLayout.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", MarqueeTextView.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play2, "field 'mIvPlay2' and method 'onViewClicked'");
    target.mIvPlay2 = Utils.castView(view, R.id.iv_play2, "field 'mIvPlay2'", ImageView.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop2, "field 'mIvStop2' and method 'onViewClicked'");
    target.mIvStop2 = Utils.castView(view, R.id.iv_stop2, "field 'mIvStop2'", FrameLayout.class);
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", MarqueeTextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_share, "field 'mVShare' and method 'onViewClicked'");
    // The share field is a plain View, so it is stored without a cast.
    target.mVShare = view;
    view2131298812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call and are not kept here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    view2131298544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvRatingBar = Utils.findRequiredViewAsType(source, R.id.rv_ratingBar, "field 'mRvRatingBar'", RecyclerView.class);
    target.mTvStarScore = Utils.findRequiredViewAsType(source, R.id.tv_star_score, "field 'mTvStarScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContrastCheckFragment target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlay1 = null;
    target.mIvStop1 = null;
    target.mTvName1 = null;
    target.mTvTime1 = null;
    target.mIvPlay2 = null;
    target.mIvStop2 = null;
    target.mTvName2 = null;
    target.mTvTime2 = null;
    target.mVShare = null;
    target.recyclerView = null;
    target.mTvEmpty = null;
    target.mTvMore = null;
    target.mRvRatingBar = null;
    target.mTvStarScore = null;

    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131298812.setOnClickListener(null);
    view2131298812 = null;
    view2131298544.setOnClickListener(null);
    view2131298544 = null;
  }
}
