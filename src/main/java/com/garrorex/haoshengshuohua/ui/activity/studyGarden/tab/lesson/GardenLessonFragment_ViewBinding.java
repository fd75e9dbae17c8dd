/*
 * Binds GardenLessonFragment's tab layout, add button and pager from the inflated view and routes
 * add-button clicks to onViewClicked. The required lookups fail with a message naming the field
 * when a view id is missing. unbind clears the fields and the listener.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GardenLessonFragment_ViewBinding implements Unbinder {
  private GardenLessonFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View flAddView;

  public GardenLessonFragment_ViewBinding(final GardenLessonFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_add, "field 'mTvAddLesson' and method 'onViewClicked'");
    target.mTvAddLesson = Utils.castView(view, R.id.fl_add, "field 'mTvAddLesson'", FrameLayout.class);
    flAddView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GardenLessonFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mTvAddLesson = null;
    target.mViewPager = null;

    // Removing the listener drops the last reference from the view back to the fragment.
    flAddView.setOnClickListener(null);
    flAddView = null;
  }
}
