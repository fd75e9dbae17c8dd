/*
 * Connects VipPayNewActivity's fields to views found by id, and routes clicks on the three payment
 * rows, the pay button and the agreement link to onViewClicked. The constructor fills the fields
 * and keeps each clickable view so that unbind can later detach its listener. unbind then clears
 * every field and can succeed only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class VipPayNewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind.
   */
  private VipPayNewActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View llGoldPayView;
  private View llWxPayView;
  private View llAliPayView;
  private View tvPayView;
  private View tvAgreementView;

  /**
   * Searches from the window's decor view, so the content view must already be set when binding,
   * as onCreate does.
   */
  public VipPayNewActivity_ViewBinding(VipPayNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type, and names the
   * field in its message.
   */
  public VipPayNewActivity_ViewBinding(final VipPayNewActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into its field, remembered for unbind and
    // then given a listener.
    View view;
    target.mTvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTvCommodityName'", TextView.class);
    target.mTvCommodityTime = Utils.findRequiredViewAsType(source, R.id.tv_commodity_time, "field 'mTvCommodityTime'", TextView.class);
    target.mTvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mTvMoneyNum'", TextView.class);
    target.mIvGoldChoice = Utils.findRequiredViewAsType(source, R.id.iv_gold_choice, "field 'mIvGoldChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_gold_pay, "field 'mLlGoldPay' and method 'onViewClicked'");
    target.mLlGoldPay = Utils.castView(view, R.id.ll_gold_pay, "field 'mLlGoldPay'", LinearLayout.class);
    llGoldPayView = view;
    // DebouncingOnClickListener drops a click that arrives right after another on any debounced
    // view, which damps double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWxChoice = Utils.findRequiredViewAsType(source, R.id.iv_wx_choice, "field 'mIvWxChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'mLlWxPay' and method 'onViewClicked'");
    target.mLlWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'mLlWxPay'", LinearLayout.class);
    llWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAliChoice = Utils.findRequiredViewAsType(source, R.id.iv_ali_choice, "field 'mIvAliChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'mLlAliPay' and method 'onViewClicked'");
    target.mLlAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'mLlAliPay'", LinearLayout.class);
    llAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvJindouNum = Utils.findRequiredViewAsType(source, R.id.tv_jindouNum, "field 'mTvJindouNum'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // tv_agreement is looked up only for its click, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipPayNewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommodityName = null;
    target.mTvCommodityTime = null;
    target.mTvMoneyNum = null;
    target.mIvGoldChoice = null;
    target.mLlGoldPay = null;
    target.mIvWxChoice = null;
    target.mLlWxPay = null;
    target.mIvAliChoice = null;
    target.mLlAliPay = null;
    target.mTvPay = null;
    target.mTvJindouNum = null;
    target.checkBox = null;

    // Removing the listeners stops these views from holding a reference back to the activity
    // through them.
    llGoldPayView.setOnClickListener(null);
    llGoldPayView = null;
    llWxPayView.setOnClickListener(null);
    llWxPayView = null;
    llAliPayView.setOnClickListener(null);
    llAliPayView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
