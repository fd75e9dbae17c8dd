/*
 * Connects the activity's bound fields and its click handler to the views in its layout. The
 * constructor looks up each view by id and assigns it to the matching field. For the three payment
 * rows and the pay button, it also keeps the view and attaches a click listener that forwards to
 * onViewClicked. unbind reverses this by nulling the fields and removing those four listeners, and
 * it may run only once per instance.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenCommentPayActivity_ViewBinding implements Unbinder {
  private StudyGardenCommentPayActivity target;

  /**
   * The four click targets are kept so that unbind can detach their listeners.
   */
  private View view2131297447;

  private View view2131297533;

  private View view2131297411;

  private View view2131298583;

  /**
   * For an activity, the window's decor view is the root searched for every id.
   */
  public StudyGardenCommentPayActivity_ViewBinding(StudyGardenCommentPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenCommentPayActivity_ViewBinding(final StudyGardenCommentPayActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is absent or the view has another type, so a layout change
    // fails at bind time instead of on first use.
    target.mTvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTvCommodityName'", TextView.class);
    target.mTvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mTvMoneyNum'", TextView.class);
    target.mTvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'mTvGoldNum'", TextView.class);
    target.mIvGoldChoice = Utils.findRequiredViewAsType(source, R.id.iv_gold_choice, "field 'mIvGoldChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_gold_pay, "field 'mLlGoldPay' and method 'onViewClicked'");
    target.mLlGoldPay = Utils.castView(view, R.id.ll_gold_pay, "field 'mLlGoldPay'", LinearLayout.class);
    view2131297447 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, so a
    // quick double tap on a row or the pay button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWxChoice = Utils.findRequiredViewAsType(source, R.id.iv_wx_choice, "field 'mIvWxChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'mLlWxPay' and method 'onViewClicked'");
    target.mLlWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'mLlWxPay'", LinearLayout.class);
    view2131297533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAliChoice = Utils.findRequiredViewAsType(source, R.id.iv_ali_choice, "field 'mIvAliChoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'mLlAliPay' and method 'onViewClicked'");
    target.mLlAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'mLlAliPay'", LinearLayout.class);
    view2131297411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    view2131298583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenCommentPayActivity target = this.target;
    // A second call fails here because the first call cleared target.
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
    target.mTvExplain = null;
    target.mTvPay = null;

    // Removing the listeners drops the references to the activity that the views held through the
    // anonymous listeners.
    view2131297447.setOnClickListener(null);
    view2131297447 = null;
    view2131297533.setOnClickListener(null);
    view2131297533 = null;
    view2131297411.setOnClickListener(null);
    view2131297411 = null;
    view2131298583.setOnClickListener(null);
    view2131298583 = null;
  }
}
