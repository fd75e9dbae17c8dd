/*
 * Wires the layout's views into LdzxPayActivity's fields and routes pay-button clicks to
 * onViewClicked. The constructor fetches every view by id, failing with an error that names the
 * field if a view is absent or of the wrong type, and keeps the pay button so unbind can detach
 * its listener. unbind clears every field the constructor set and may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ClearEditText;

public class LdzxPayActivity_ViewBinding<T extends LdzxPayActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View btnPayView;

  @UiThread
  public LdzxPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mIvName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'mIvName'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
    target.mIvAdderss = Utils.findRequiredViewAsType(source, R.id.iv_adderss, "field 'mIvAdderss'", ImageView.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", ClearEditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
    target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // receive the listener.
    View view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not send two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mIvAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mIvAlipay'", ImageView.class);
    target.mTvDouPay = Utils.findRequiredViewAsType(source, R.id.tv_dou_pay, "field 'mTvDouPay'", TextView.class);
    target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhone = null;
    target.mEtPhone = null;
    target.mIvName = null;
    target.mEtName = null;
    target.mIvAdderss = null;
    target.mEtAddress = null;
    target.mTvPrice = null;
    target.mSwitchViewAlipay = null;
    target.mSwitchViewWxpay = null;
    target.mBtnPay = null;
    target.mIvAlipay = null;
    target.mTvDouPay = null;
    target.mSwitchViewDoupay = null;

    // Clearing the listener drops the button's reference to the activity through the anonymous
    // listener.
    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
