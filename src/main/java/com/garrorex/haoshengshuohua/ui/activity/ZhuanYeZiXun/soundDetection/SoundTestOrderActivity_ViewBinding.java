/*
 * Binds the views of a SoundTestOrderActivity layout to the activity's fields and sends taps on
 * the pay button to the activity's onClick. The constructor looks up each view by id in the given
 * source view and casts it to the field's type, so a missing view or a view of another type stops
 * binding at that field. The pay button's view is also kept here so that unbind can detach its
 * listener. unbind clears every field it set, and a second call throws because the target has
 * already been cleared.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SoundTestOrderActivity_ViewBinding<T extends SoundTestOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the pay button after binding so unbind can remove the click listener. It is nulled
   * together with the target.
   */
  private View btnPayView;

  @UiThread
  public SoundTestOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
    target.mLayoutAlipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'mLayoutAlipay'", RelativeLayout.class);
    target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
    target.mLayoutWxpay = Utils.findRequiredViewAsType(source, R.id.layout_wxpay, "field 'mLayoutWxpay'", RelativeLayout.class);
    View view;
    // Looks up the pay button as a plain View first, because the same view serves two purposes: it
    // fills mBtnPay through castView and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself on the
    // main thread. A quick double tap on pay therefore reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);
    target.mTvPriceAlipay = Utils.findRequiredViewAsType(source, R.id.tv_price_alipay, "field 'mTvPriceAlipay'", TextView.class);
    target.mTvPriceWx = Utils.findRequiredViewAsType(source, R.id.tv_price_wx, "field 'mTvPriceWx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Throwing here stops the activity's fields from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvHead = null;
    target.mTvNick = null;
    target.mTvPrice = null;
    target.mSwitchViewAlipay = null;
    target.mLayoutAlipay = null;
    target.mSwitchViewWxpay = null;
    target.mLayoutWxpay = null;
    target.mBtnPay = null;
    target.mSwitchViewDoupay = null;
    target.mTvPriceAlipay = null;
    target.mTvPriceWx = null;

    // Detaching the listener keeps the button's anonymous listener from holding on to the old
    // target after unbinding.
    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
