/*
 * Binds AbilityGradleTestDetailActivity's status image, status and score texts, check button,
 * recycler view and refresh layout from a view tree, and routes debounced clicks on the check
 * button to onViewClicked. Each lookup fails if its id is missing or its view has the wrong type.
 * unbind nulls every bound field and detaches the button listener, and it works only once per
 * instance.
 */
package com.garrorex.haoshengshuohua.ui.activity.abilityGradeTest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class AbilityGradleTestDetailActivity_ViewBinding implements Unbinder {
  private AbilityGradleTestDetailActivity target;

  private View view7f0900cb;

  @UiThread
  public AbilityGradleTestDetailActivity_ViewBinding(AbilityGradleTestDetailActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbilityGradleTestDetailActivity_ViewBinding(final AbilityGradleTestDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'mBtnCheck' and method 'onViewClicked'");
    target.mBtnCheck = Utils.castView(view, R.id.btn_check, "field 'mBtnCheck'", Button.class);
    // Held only so unbind can remove the click listener it sets next.
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbilityGradleTestDetailActivity target = this.target;
    // Calling unbind again throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mTvScore = null;
    target.mBtnCheck = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // The listener is removed so the button no longer calls into the released activity.
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
  }
}
