/*
 * Looks up the StudyGardenActivity layout's views by id, stores them in the activity's fields, and
 * sends clicks on the back, more, status, member-count and income views to the activity's single
 * onViewClicked handler, which tells them apart by the view it receives. The constructor does all
 * of the binding at once. After that, unbind must run exactly once to clear every field and
 * listener, so the activity no longer holds the views. A missing id, or a view of the wrong type,
 * makes the lookup throw, and the quoted field description appears in the exception message.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StudyGardenActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private StudyGardenActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back view. The other
   * ...ListenerView fields do the same job for their own views.
   */
  private View ivBackListenerView;

  private View ivMoreListenerView;

  private View tvStatusListenerView;

  private View tvMemberNumListenerView;

  private View ivIncomeListenerView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout. setContentView must already have run, or the lookups fail.
   */
  public StudyGardenActivity_ViewBinding(StudyGardenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenActivity_ViewBinding(final StudyGardenActivity target, View source) {
    this.target = target;

    View view;
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up as a plain View first so that the same reference can be cast into the field and
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackListenerView = view;
    // The debouncing listener drops clicks that arrive before the main thread has finished with
    // the current one, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    ivMoreListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivHead'", RoundedImageView.class);
    target.mTvGardenName = Utils.findRequiredViewAsType(source, R.id.tv_garden_name, "field 'mTvGardenName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'mTvStatus' and method 'onViewClicked'");
    target.mTvStatus = Utils.castView(view, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    tvStatusListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_num, "field 'mTvMemberNum' and method 'onViewClicked'");
    target.mTvMemberNum = Utils.castView(view, R.id.tv_member_num, "field 'mTvMemberNum'", TextView.class);
    tvMemberNumListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'mIvGold'", ImageView.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mIvUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_income, "field 'mIvIncome' and method 'onViewClicked'");
    target.mIvIncome = Utils.castView(view, R.id.iv_income, "field 'mIvIncome'", ImageView.class);
    ivIncomeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'mIvHeadBg'", ImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyGardenActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the view hierarchy be freed even while the activity object is still
    // referenced.
    target.mCollapsingToolbarLayout = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvMore = null;
    target.mCivHead = null;
    target.mTvGardenName = null;
    target.mTvStatus = null;
    target.mTvMemberNum = null;
    target.mIvGold = null;
    target.mIvUp = null;
    target.mIvIncome = null;
    target.mIvHeadBg = null;
    target.mLlContent = null;

    // The listeners are removed too, because each anonymous listener holds the activity and would
    // otherwise keep it reachable from the views.
    ivBackListenerView.setOnClickListener(null);
    ivBackListenerView = null;
    ivMoreListenerView.setOnClickListener(null);
    ivMoreListenerView = null;
    tvStatusListenerView.setOnClickListener(null);
    tvStatusListenerView = null;
    tvMemberNumListenerView.setOnClickListener(null);
    tvMemberNumListenerView = null;
    ivIncomeListenerView.setOnClickListener(null);
    ivIncomeListenerView = null;
  }
}
