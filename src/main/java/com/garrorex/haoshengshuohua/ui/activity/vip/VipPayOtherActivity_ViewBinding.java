/*
 * Assigns VipPayOtherActivity's annotated fields from the views found in source by id, and routes
 * pay-button clicks to onViewClicked through a debouncing listener. The constructor fills every
 * field; unbind nulls them, detaches the click listener and clears target.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;

public class VipPayOtherActivity_ViewBinding<T extends VipPayOtherActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnPayView;

  @UiThread
  public VipPayOtherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvJuanxian = Utils.findRequiredViewAsType(source, R.id.tv_juanxian, "field 'mTvJuanxian'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);
    target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
    target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
    View view;
    // One lookup serves both the mBtnPay field and the click handler, so the message names both;
    // the view is cast separately for the field.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvJuanxian = null;
    target.mRecyclerView = null;
    target.mSwitchViewDoupay = null;
    target.mSwitchViewAlipay = null;
    target.mSwitchViewWxpay = null;
    target.mBtnPay = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
