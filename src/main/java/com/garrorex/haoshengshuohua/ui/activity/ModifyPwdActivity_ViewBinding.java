/*
 * Binds the two password ClearEditText fields of ModifyPwdActivity from its view tree, and clears
 * them again on unbind.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ClearEditText;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", ClearEditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'mEtNewPwd'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one nulls target; each binding must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views so they are not used after
    // unbinding.
    target.mEtPwd = null;
    target.mEtNewPwd = null;
  }
}
