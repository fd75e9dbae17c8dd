/*
 * Looks up the pager, the pay image, five text views and five clickable layouts under a source
 * view and stores them in the activity's fields. Clicks on the pay image and on each layout go to
 * the activity's viewOnClick through debouncing listeners. The six clickable views are also kept
 * here so that unbind can detach their listeners and null every field it filled. unbind may run
 * only once per binding.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GradenWorkCommentListActivity_ViewBinding implements Unbinder {
  private GradenWorkCommentListActivity target;

  /**
   * Holds the pay image so unbind can remove its listener; the other view7f09… fields do the same
   * for the five layouts.
   */
  private View view7f0902fb;

  private View view7f090461;

  private View view7f090462;

  private View view7f090463;

  private View view7f090464;

  private View view7f090465;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * required lookups below throw.
   */
  public GradenWorkCommentListActivity_ViewBinding(GradenWorkCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source; a missing id or a view of the wrong type throws, with the
   * quoted field name in the message.
   */
  public GradenWorkCommentListActivity_ViewBinding(final GradenWorkCommentListActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_pay, "field 'iv_pay' and method 'viewOnClick'");
    target.iv_pay = Utils.castView(view, R.id.img_pay, "field 'iv_pay'", ImageView.class);
    // Kept beside the activity field because unbind clears the activity's fields first and still
    // needs this view to detach its listener.
    view7f0902fb = view;
    // The debouncing listener drops rapid repeat clicks before they reach viewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.lf4_text1, "field 'tv_text1'", TextView.class);
    target.tv_text2 = Utils.findRequiredViewAsType(source, R.id.lf4_text2, "field 'tv_text2'", TextView.class);
    target.tv_text3 = Utils.findRequiredViewAsType(source, R.id.lf4_text3, "field 'tv_text3'", TextView.class);
    target.tv_text4 = Utils.findRequiredViewAsType(source, R.id.lf4_text4, "field 'tv_text4'", TextView.class);
    target.tv_text5 = Utils.findRequiredViewAsType(source, R.id.lf4_text5, "field 'tv_text5'", TextView.class);
    // All five layouts and the pay image share viewOnClick, so that method must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.lf4_btn1, "field 'layout1' and method 'viewOnClick'");
    target.layout1 = Utils.castView(view, R.id.lf4_btn1, "field 'layout1'", LinearLayout.class);
    view7f090461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lf4_btn2, "field 'layout2' and method 'viewOnClick'");
    target.layout2 = Utils.castView(view, R.id.lf4_btn2, "field 'layout2'", LinearLayout.class);
    view7f090462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lf4_btn3, "field 'layout3' and method 'viewOnClick'");
    target.layout3 = Utils.castView(view, R.id.lf4_btn3, "field 'layout3'", LinearLayout.class);
    view7f090463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lf4_btn4, "field 'layout4' and method 'viewOnClick'");
    target.layout4 = Utils.castView(view, R.id.lf4_btn4, "field 'layout4'", LinearLayout.class);
    view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lf4_btn5, "field 'layout5' and method 'viewOnClick'");
    target.layout5 = Utils.castView(view, R.id.lf4_btn5, "field 'layout5'", LinearLayout.class);
    view7f090465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GradenWorkCommentListActivity target = this.target;
    // A second unbind finds target already null and throws rather than failing later on the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view references lets the view tree be released while the activity
    // object is still alive.
    target.viewPager = null;
    target.iv_pay = null;
    target.tv_text1 = null;
    target.tv_text2 = null;
    target.tv_text3 = null;
    target.tv_text4 = null;
    target.tv_text5 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
    view7f090461.setOnClickListener(null);
    view7f090461 = null;
    view7f090462.setOnClickListener(null);
    view7f090462 = null;
    view7f090463.setOnClickListener(null);
    view7f090463 = null;
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f090465.setOnClickListener(null);
    view7f090465 = null;
  }
}
