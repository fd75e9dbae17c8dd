/*
 * Connects the layout's views to the Alipay account screen. The constructor looks up the two input
 * fields and the confirm button by id, assigns them to the target's fields, and routes debounced
 * taps on the button to onViewClicked. unbind reverses this: it clears the fields, detaches the
 * listener and drops the target.
 */
package com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ClearEditText;

public class AddAlipayAcountActivity_ViewBinding<T extends AddAlipayAcountActivity> implements Unbinder {
  protected T target;

  private View tvConfirmView;

  @UiThread
  public AddAlipayAcountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCetName = Utils.findRequiredViewAsType(source, R.id.cet_name, "field 'mCetName'", ClearEditText.class);
    target.mCetAccount = Utils.findRequiredViewAsType(source, R.id.cet_account, "field 'mCetAccount'", ClearEditText.class);
    // A single lookup serves both the button field and the click handler. The view is also kept in
    // tvConfirmView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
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
    // target is set to null at the end of unbind, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCetName = null;
    target.mCetAccount = null;
    target.mTvConfirm = null;

    // The listener holds a reference to target, so it is removed before the view reference is
    // dropped.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
