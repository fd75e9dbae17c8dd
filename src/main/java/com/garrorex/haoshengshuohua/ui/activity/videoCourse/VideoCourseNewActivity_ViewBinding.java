/*
 * Connects VideoCourseNewActivity's views to its fields and sends clicks on the share button,
 * purchase row, back button and start-VIP view to onViewClicked. Each click listener is a
 * DebouncingOnClickListener, which ignores further clicks until a reset posted to the main thread
 * runs, so a quick double tap triggers one action. The click views are kept here because the back
 * and start-VIP views have no activity field, yet their listeners must be removed on unbind.
 * unbind clears the activity's fields and listeners and may be called once.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;

public class VideoCourseNewActivity_ViewBinding implements Unbinder {
  private VideoCourseNewActivity target;

  /**
   * These four references exist so unbind can remove the click listeners it set.
   */
  private View shareView;

  private View curriculumView;

  private View backView;

  private View startVipView;

  @UiThread
  public VideoCourseNewActivity_ViewBinding(VideoCourseNewActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCourseNewActivity_ViewBinding(final VideoCourseNewActivity target, View source) {
    this.target = target;

    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error. castView then checks the view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These are field-only bindings. Each must exist and have the stated type, or binding throws.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'mTvVipPrice'", TextView.class);
    target.mTvCurriculumPrice = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_price, "field 'mTvCurriculumPrice'", TextView.class);
    // The purchase row gets both a field and a click handler, like the share button.
    view = Utils.findRequiredView(source, R.id.ll_curriculum, "field 'll_curriculum' and method 'onViewClicked'");
    target.ll_curriculum = Utils.castView(view, R.id.ll_curriculum, "field 'll_curriculum'", LinearLayout.class);
    curriculumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back view is bound only for its click handler, so no field is set on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The start-VIP view likewise has only a click handler, routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_start_vip, "method 'onViewClicked'");
    startVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCourseNewActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHead = null;
    target.mShare = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mIvImage = null;
    target.mLlVip = null;
    target.mTvVipPrice = null;
    target.mTvCurriculumPrice = null;
    target.ll_curriculum = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // their click handlers.
    shareView.setOnClickListener(null);
    shareView = null;
    curriculumView.setOnClickListener(null);
    curriculumView = null;
    backView.setOnClickListener(null);
    backView = null;
    startVipView.setOnClickListener(null);
    startVipView = null;
  }
}
