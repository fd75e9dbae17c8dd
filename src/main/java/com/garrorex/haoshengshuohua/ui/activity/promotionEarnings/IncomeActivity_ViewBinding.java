/*
 * Connects IncomeActivity to its layout. The constructor finds the balance text and the three
 * tappable views, fills the activity's fields, and sends each tap to one shared onViewClicked.
 * That method tells the taps apart by view id. unbind clears the fields and listeners and can run
 * only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  /**
   * Each of these three fields holds one tappable view so unbind can remove its listener; the
   * names are ids as they stand.
   */
  private View view2131298503;

  private View view2131298466;

  private View view2131296520;

  public IncomeActivity_ViewBinding(IncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    // The balance text only displays data, so it gets no listener.
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_earnings_price, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tx, "field 'mBtnTx' and method 'onViewClicked'");
    target.mBtnTx = Utils.castView(view, R.id.btn_tx, "field 'mBtnTx'", Button.class);
    view2131296520 = view;
    // Passes the tapped view along, so the activity's switch on view.getId() picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income, "field 'mTvIncome' and method 'onViewClicked'");
    target.mTvIncome = Utils.castView(view, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    view2131298503 = view;
    // Each debouncing listener ignores a repeated tap before the previous one is handled, so one
    // tap on the withdraw button sends at most one bound-phone request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expend, "field 'mTvExpend' and method 'onViewClicked'");
    target.mTvExpend = Utils.castView(view, R.id.tv_expend, "field 'mTvExpend'", TextView.class);
    view2131298466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    // Calling unbind twice throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;
    target.mBtnTx = null;
    target.mTvIncome = null;
    target.mTvExpend = null;

    // Listeners are removed so the views stop holding references to the cleared target.
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131298503.setOnClickListener(null);
    view2131298503 = null;
    view2131298466.setOnClickListener(null);
    view2131298466 = null;
  }
}
