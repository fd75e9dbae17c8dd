/*
 * Connects ScanKnowMainActivity's fields to views in its layout and routes taps on six views to
 * the activity's single onViewClicked method, which receives the tapped view. The one-argument
 * constructor uses the activity window's decor view as the lookup root and delegates to the
 * two-argument one, which does the binding. Each lookup throws if its id is missing or the view
 * has the wrong type. Delete, OK and release are stored in fields and also wired for clicks, while
 * back, apply and scan-release are only wired for clicks. unbind clears all thirteen fields and
 * detaches all six listeners, and it throws if called a second time.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class ScanKnowMainActivity_ViewBinding implements Unbinder {
  private ScanKnowMainActivity target;

  /**
   * This and the five similar fields below each keep one clickable view so unbind can detach its
   * listener.
   */
  private View view7f090351;

  private View view7f09090b;

  private View view7f090331;

  private View view7f090948;

  private View view7f090964;

  private View view7f0903c4;

  /**
   * The decor view is the root of the whole window, so every id in the activity's content can be
   * found from it.
   */
  public ScanKnowMainActivity_ViewBinding(ScanKnowMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanKnowMainActivity_ViewBinding(final ScanKnowMainActivity target, View source) {
    this.target = target;

    View view;
    target.ll_sacn = Utils.findRequiredViewAsType(source, R.id.ll_sacn, "field 'll_sacn'", LinearLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClicked'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view7f090351 = view;
    // The debouncing listener ignores taps that come in quick succession, so one double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    view7f09090b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onViewClicked'");
    target.tv_release = Utils.castView(view, R.id.tv_release, "field 'tv_release'", TextView.class);
    view7f090948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_img_path = Utils.findRequiredViewAsType(source, R.id.iv_img_path, "field 'iv_img_path'", ImageView.class);
    target.ll_pay_success = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'll_pay_success'", NestedScrollView.class);
    target.tv_shenqing_title = Utils.findRequiredViewAsType(source, R.id.tv_shenqing_title, "field 'tv_shenqing_title'", TextView.class);
    target.tv_shenqing_content = Utils.findRequiredViewAsType(source, R.id.tv_shenqing_content, "field 'tv_shenqing_content'", TextView.class);
    target.fl_recyclerView = Utils.findRequiredViewAsType(source, R.id.fl_recyclerView, "field 'fl_recyclerView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    // Back, apply and scan-release have no field on the activity; only their click routing is set
    // up.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shenqing, "method 'onViewClicked'");
    view7f090964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_release, "method 'onViewClicked'");
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanKnowMainActivity target = this.target;
    // target is cleared before the fields, so any later call finds it null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_sacn = null;
    target.tv_info = null;
    target.iv_delete = null;
    target.tv_ok = null;
    target.tv_title = null;
    target.tv_release = null;
    target.iv_img_path = null;
    target.ll_pay_success = null;
    target.tv_shenqing_title = null;
    target.tv_shenqing_content = null;
    target.fl_recyclerView = null;
    target.recyclerView = null;
    target.iv_banner = null;

    // Each detached listener drops its reference to the activity, so the views no longer hold onto
    // it.
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f09090b.setOnClickListener(null);
    view7f09090b = null;
    view7f090948.setOnClickListener(null);
    view7f090948 = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f090964.setOnClickListener(null);
    view7f090964 = null;
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
  }
}
