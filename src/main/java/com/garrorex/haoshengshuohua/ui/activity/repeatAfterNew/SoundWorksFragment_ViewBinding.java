/*
 * Wires a SoundWorksFragment's views into its fields and routes clicks on three of them to the
 * fragment's onViewClicked, then undoes all of it in unbind. The constructor looks up every view
 * by id under the given root view and fails at once if one is missing or of the wrong class. It
 * keeps the three clickable views in its own fields so that unbind can detach their listeners
 * later. unbind may run once: it clears target first, so a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SoundWorksFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private SoundWorksFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view7f09096a;

  private View view7f090969;

  private View view7f0909f9;

  public SoundWorksFragment_ViewBinding(final SoundWorksFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // requested class; the quoted text names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'mLlSort'", LinearLayout.class);
    target.mTvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'mTvWorkNum'", TextView.class);
    // The view is looked up as a plain View first so the same reference can take the listener,
    // then cast separately to fill the typed field.
    view = Utils.findRequiredView(source, R.id.tv_sort_time, "field 'mTvSortTime' and method 'onViewClicked'");
    target.mTvSortTime = Utils.castView(view, R.id.tv_sort_time, "field 'mTvSortTime'", TextView.class);
    view7f09096a = view;
    // DebouncingOnClickListener ignores further clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view shares this handler and passes the clicked view, so the fragment
        // can tell them apart by that view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_name, "field 'mTvSortName' and method 'onViewClicked'");
    target.mTvSortName = Utils.castView(view, R.id.tv_sort_name, "field 'mTvSortName'", TextView.class);
    view7f090969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlUi = Utils.findRequiredViewAsType(source, R.id.ll_ui, "field 'mLlUi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v_contrast, "field 'mVContrast' and method 'onViewClicked'");
    // No cast is needed because this field is a plain View.
    target.mVContrast = view;
    view7f0909f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundWorksFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLlSort = null;
    target.mTvWorkNum = null;
    target.mTvSortTime = null;
    target.mTvSortName = null;
    target.mLlUi = null;
    target.mVContrast = null;
    target.mTvText = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment held by
    // these views.
    view7f09096a.setOnClickListener(null);
    view7f09096a = null;
    view7f090969.setOnClickListener(null);
    view7f090969 = null;
    view7f0909f9.setOnClickListener(null);
    view7f0909f9 = null;
  }
}
