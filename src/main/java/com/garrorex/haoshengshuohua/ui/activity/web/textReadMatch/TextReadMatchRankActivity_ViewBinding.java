/*
 * Connects TextReadMatchRankActivity's annotated fields and click method to the views in its
 * layout. The constructor looks up each required view, assigns it to the target, and wires both
 * clickable views to viewOnClicked through debouncing listeners. unbind reverses this, and may run
 * only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;

public class TextReadMatchRankActivity_ViewBinding implements Unbinder {
  private TextReadMatchRankActivity target;

  private View tvWorksView;

  private View textReadBtnView;

  public TextReadMatchRankActivity_ViewBinding(TextReadMatchRankActivity target) {
    // Binding to an activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TextReadMatchRankActivity_ViewBinding(final TextReadMatchRankActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // tv_works is kept in tvWorksView as well as in the target field, so unbind can detach its
    // listener after the target's fields are cleared.
    view = Utils.findRequiredView(source, R.id.tv_works, "field 'mTvWorks' and method 'viewOnClicked'");
    target.mTvWorks = Utils.castView(view, R.id.tv_works, "field 'mTvWorks'", TextView.class);
    tvWorksView = view;
    // The debouncing listener drops clicks that follow closely after one already handled, then
    // forwards to viewOnClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_read_btn, "field 'iv_image' and method 'viewOnClicked'");
    target.iv_image = Utils.castView(view, R.id.text_read_btn, "field 'iv_image'", ImageView.class);
    textReadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextReadMatchRankActivity target = this.target;
    // Clearing target marks the binding as released; a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvWorks = null;
    target.iv_image = null;

    tvWorksView.setOnClickListener(null);
    tvWorksView = null;
    textReadBtnView.setOnClickListener(null);
    textReadBtnView = null;
  }
}
