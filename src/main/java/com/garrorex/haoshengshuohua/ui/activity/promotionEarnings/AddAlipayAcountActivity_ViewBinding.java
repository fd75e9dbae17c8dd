/*
 * Connects AddAlipayAcountActivity to its layout. The constructor finds the two input fields and
 * the confirm view, stores them in the activity's fields, and routes confirm taps to
 * onViewClicked. unbind reverses this in one pass and allows it only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ClearEditText;

public class AddAlipayAcountActivity_ViewBinding implements Unbinder {
  private AddAlipayAcountActivity target;

  /**
   * Keeps the confirm view so unbind can remove its listener after the activity's fields are
   * cleared.
   */
  private View view2131298418;

  public AddAlipayAcountActivity_ViewBinding(AddAlipayAcountActivity target) {
    // Searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddAlipayAcountActivity_ViewBinding(final AddAlipayAcountActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type, so layout
    // errors surface here.
    target.mCetName = Utils.findRequiredViewAsType(source, R.id.cet_name, "field 'mCetName'", ClearEditText.class);
    target.mCetAccount = Utils.findRequiredViewAsType(source, R.id.cet_account, "field 'mCetAccount'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131298418 = view;
    // The debouncing listener drops a second tap that lands before the first has been handled,
    // which keeps a double tap from posting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddAlipayAcountActivity target = this.target;
    // A second call fails loudly, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCetName = null;
    target.mCetAccount = null;
    target.mTvConfirm = null;

    // Removing the listener drops its reference to target.
    view2131298418.setOnClickListener(null);
    view2131298418 = null;
  }
}
