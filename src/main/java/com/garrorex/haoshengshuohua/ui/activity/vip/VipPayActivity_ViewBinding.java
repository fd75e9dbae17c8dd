/*
 * Binds VipPayActivity's annotated fields to views found by ID in source and routes pay-button
 * clicks to onViewClicked; unbind undoes both. The constructor fills the target's fields, so it
 * must run before the activity touches them. unbind nulls those same fields and drops the button
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;

public class VipPayActivity_ViewBinding<T extends VipPayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set in the constructor.
   */
  private View btnPayView;

  @UiThread
  public VipPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, if the ID is missing from source or the
    // view has the wrong type.
    target.mTvDouPay = Utils.findRequiredViewAsType(source, R.id.tv_dou_pay, "field 'mTvDouPay'", TextView.class);
    target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);
    target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
    target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
    View view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start two
    // payment flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_aliPay, "field 'mTvAliPay'", TextView.class);
    target.mTvWeixinPay = Utils.findRequiredViewAsType(source, R.id.tv_weixinPay, "field 'mTvWeixinPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDouPay = null;
    target.mSwitchViewDoupay = null;
    target.mSwitchViewAlipay = null;
    target.mSwitchViewWxpay = null;
    target.mBtnPay = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mTvPrice = null;
    target.mTvAliPay = null;
    target.mTvWeixinPay = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
