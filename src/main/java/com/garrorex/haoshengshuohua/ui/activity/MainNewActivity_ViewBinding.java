/*
 * Binds the main screen's recycler lists, banner, refresh layout and "more" labels to the
 * activity's fields. Clicks on the three "more" labels and on the iv_my view all go to one
 * onViewClicked method. The constructor looks up each required view and keeps the clickable ones.
 * unbind nulls the fields, detaches the four listeners and refuses a second call.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.banner.MZBannerView;

/**
 * Four views share one click handler, so MainNewActivity.onViewClicked has to tell them apart by
 * view id.
 */
public class MainNewActivity_ViewBinding<T extends MainNewActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these view references is kept only so unbind can remove its listener.
   */
  private View tvTeacherMoreView;

  private View tvReadMoreView;

  private View tvFriendMoreView;

  private View ivMyView;

  @UiThread
  public MainNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mModularRecyclerView = Utils.findRequiredViewAsType(source, R.id.modular_recyclerView, "field 'mModularRecyclerView'", RecyclerView.class);
    // The field uses the project's MZBannerView type, and the typed lookup throws if banner_normal
    // holds a different view type.
    target.mNormalBanner = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'mNormalBanner'", MZBannerView.class);
    target.mTeacherRecyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_recyclerView, "field 'mTeacherRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_teacher_more, "field 'mTvTeacherMore' and method 'onViewClicked'");
    target.mTvTeacherMore = Utils.castView(view, R.id.tv_teacher_more, "field 'mTvTeacherMore'", TextView.class);
    tvTeacherMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mReadRecyclerView = Utils.findRequiredViewAsType(source, R.id.read_recyclerView, "field 'mReadRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_read_more, "field 'mTvReadMore' and method 'onViewClicked'");
    target.mTvReadMore = Utils.castView(view, R.id.tv_read_more, "field 'mTvReadMore'", TextView.class);
    tvReadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFriendRecyclerView = Utils.findRequiredViewAsType(source, R.id.friend_recyclerView, "field 'mFriendRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_friend_more, "field 'mTvFriendMore' and method 'onViewClicked'");
    target.mTvFriendMore = Utils.castView(view, R.id.tv_friend_more, "field 'mTvFriendMore'", TextView.class);
    tvFriendMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mUnitRecyclerView = Utils.findRequiredViewAsType(source, R.id.unit_recyclerView, "field 'mUnitRecyclerView'", RecyclerView.class);
    // iv_my is wired for clicks only; the activity keeps no field for it, so unbind clears just
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_my, "method 'onViewClicked'");
    ivMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModularRecyclerView = null;
    target.mNormalBanner = null;
    target.mTeacherRecyclerView = null;
    target.mTvTeacherMore = null;
    target.mReadRecyclerView = null;
    target.mTvReadMore = null;
    target.mFriendRecyclerView = null;
    target.mTvFriendMore = null;
    target.mSwipeRefreshLayout = null;
    target.mUnitRecyclerView = null;

    // Listeners are detached after the fields are nulled, so no later click can reach the released
    // activity through these views.
    tvTeacherMoreView.setOnClickListener(null);
    tvTeacherMoreView = null;
    tvReadMoreView.setOnClickListener(null);
    tvReadMoreView = null;
    tvFriendMoreView.setOnClickListener(null);
    tvFriendMoreView = null;
    ivMyView.setOnClickListener(null);
    ivMyView = null;
  }
}
