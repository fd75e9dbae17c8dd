/*
 * Binds the activity's annotated views and click handlers by resource id, and releases them in
 * unbind. The two-argument constructor stores the target, assigns each view field through a
 * required lookup, and attaches debouncing listeners. Those listeners pass the clicked view to
 * onViewClicked or onViewClicked4. Each clickable view is also kept in a field here so unbind can
 * remove its listener. unbind works once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class CoursewareOrderDetailPayActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. This is how a repeated unbind is detected.
   */
  private CoursewareOrderDetailPayActivity target;

  /**
   * Kept only so unbind can detach listeners. btn_jian and btn_plus have no field on the activity
   * and are reachable only through these.
   */
  private View goldPayView;
  private View wxPayView;
  private View aliPayView;
  private View payView;
  private View jianView;
  private View plusView;

  @UiThread
  public CoursewareOrderDetailPayActivity_ViewBinding(CoursewareOrderDetailPayActivity target) {
    // Searches the activity's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursewareOrderDetailPayActivity_ViewBinding(final CoursewareOrderDetailPayActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTvCommodityName'", TextView.class);
    target.mTvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mTvMoneyNum'", TextView.class);
    target.mTvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'mTvGoldNum'", TextView.class);
    target.mIvGoldChoice = Utils.findRequiredViewAsType(source, R.id.iv_gold_choice, "field 'mIvGoldChoice'", ImageView.class);
    // The description names both the field and the click method. ButterKnife includes it in the
    // error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_gold_pay, "field 'mLlGoldPay' and method 'onViewClicked'");
    target.mLlGoldPay = Utils.castView(view, R.id.ll_gold_pay, "field 'mLlGoldPay'", LinearLayout.class);
    goldPayView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly. A quick
    // double tap on pay therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWxChoice = Utils.findRequiredViewAsType(source, R.id.iv_wx_choice, "field 'mIvWxChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'mLlWxPay' and method 'onViewClicked'");
    target.mLlWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'mLlWxPay'", LinearLayout.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAliChoice = Utils.findRequiredViewAsType(source, R.id.iv_ali_choice, "field 'mIvAliChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'mLlAliPay' and method 'onViewClicked'");
    target.mLlAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'mLlAliPay'", LinearLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // editText is assigned before the plus/minus listeners exist, so onViewClicked4 always finds
    // it bound.
    target.editText = Utils.findRequiredViewAsType(source, R.id.medittext, "field 'editText'", EditText.class);
    // Method-only binding: the view is looked up for its listener, but nothing is written to the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_jian, "method 'onViewClicked4'");
    jianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked4(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plus, "method 'onViewClicked4'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked4(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursewareOrderDetailPayActivity target = this.target;
    // Reading target into a local and then nulling the field makes the second call fail here,
    // before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommodityName = null;
    target.mTvMoneyNum = null;
    target.mTvGoldNum = null;
    target.mIvGoldChoice = null;
    target.mLlGoldPay = null;
    target.mIvWxChoice = null;
    target.mLlWxPay = null;
    target.mIvAliChoice = null;
    target.mLlAliPay = null;
    target.mTvPay = null;
    target.editText = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view field is cleared.
    goldPayView.setOnClickListener(null);
    goldPayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    payView.setOnClickListener(null);
    payView = null;
    jianView.setOnClickListener(null);
    jianView = null;
    plusView.setOnClickListener(null);
    plusView = null;
  }
}
