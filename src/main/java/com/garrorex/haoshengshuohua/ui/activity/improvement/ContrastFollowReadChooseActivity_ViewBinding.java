/*
 * Binds the activity's annotated fields to views in its layout and sends clicks on the confirm and
 * both sort buttons to onViewClicked. Each required view is looked up and cast in turn, and a
 * lookup fails if an id is missing or has the wrong type. The three clickable views are kept so
 * unbind can detach their listeners and clear every field.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class ContrastFollowReadChooseActivity_ViewBinding implements Unbinder {
  private ContrastFollowReadChooseActivity target;

  private View view7f09097e;

  private View view7f09096a;

  private View view7f090969;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * layout.
   */
  public ContrastFollowReadChooseActivity_ViewBinding(ContrastFollowReadChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContrastFollowReadChooseActivity_ViewBinding(final ContrastFollowReadChooseActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    view7f09097e = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on confirm or a sort tab
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_time, "field 'mTvSortTime' and method 'onViewClicked'");
    target.mTvSortTime = Utils.castView(view, R.id.tv_sort_time, "field 'mTvSortTime'", TextView.class);
    view7f09096a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_name, "field 'mTvSortName' and method 'onViewClicked'");
    target.mTvSortName = Utils.castView(view, R.id.tv_sort_name, "field 'mTvSortName'", TextView.class);
    view7f090969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only need a field; no listener is attached.
    target.mTvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'mTvWorkNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'mLlSort'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContrastFollowReadChooseActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSure = null;
    target.mTvSortTime = null;
    target.mTvSortName = null;
    target.mTvWorkNum = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLlSort = null;

    // Detaching the listeners stops the anonymous classes from holding the activity after unbind.
    view7f09097e.setOnClickListener(null);
    view7f09097e = null;
    view7f09096a.setOnClickListener(null);
    view7f09096a = null;
    view7f090969.setOnClickListener(null);
    view7f090969 = null;
  }
}
