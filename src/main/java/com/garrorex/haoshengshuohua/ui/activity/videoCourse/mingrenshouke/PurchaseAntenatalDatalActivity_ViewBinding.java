/*
 * Fills the activity's bound fields from a source view: each id is looked up as a required view
 * and cast to the field's type. The pay button gets a debounced click listener that calls
 * onViewClicked. unbind sets every field back to null and removes that listener, and a second
 * unbind throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke;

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

public class PurchaseAntenatalDatalActivity_ViewBinding<T extends PurchaseAntenatalDatalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's mBtnPay field has been
   * cleared.
   */
  private View btnPayView;

  @UiThread
  public PurchaseAntenatalDatalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);
    target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
    target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, so a double tap
    // normally sends one order request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDouPay = Utils.findRequiredViewAsType(source, R.id.tv_dou_pay, "field 'mTvDouPay'", TextView.class);
    target.mTvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'mTvAliPay'", TextView.class);
    target.mTvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'mTvWxPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchViewDoupay = null;
    target.mSwitchViewAlipay = null;
    target.mSwitchViewWxpay = null;
    target.mBtnPay = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mTvPrice = null;
    target.mTvDouPay = null;
    target.mTvAliPay = null;
    target.mTvWxPay = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;

    // Clearing the target last lets the check above detect any later call.
    this.target = null;
  }
}
