/*
 * Connects the activity's view fields to the inflated layout and routes clicks on the cycle row,
 * the confirm button and the introduction text to the activity's onClick. The constructor fills
 * the fields and installs the listeners; unbind clears both and may run only once per binding.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ClearEditText;

/**
 * Keeps the three clickable views so unbind can detach their listeners after the target's fields
 * are cleared.
 */
public class GiveCardActivity_ViewBinding<T extends GiveCardActivity> implements Unbinder {
  protected T target;

  private View layoutCycleView;

  private View btnSureView;

  private View tvIntroduceView;

  @UiThread
  public GiveCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'mSwitchView'", SwitchView.class);
    target.mTvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'mTvCycle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cycle, "field 'mLayoutCycle' and method 'onClick'");
    target.mLayoutCycle = Utils.castView(view, R.id.layout_cycle, "field 'mLayoutCycle'", LinearLayout.class);
    layoutCycleView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutSet = Utils.findRequiredViewAsType(source, R.id.layout_set, "field 'mLayoutSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce' and method 'onClick'");
    target.mTvIntroduce = Utils.castView(view, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    tvIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchView = null;
    target.mTvCycle = null;
    target.mLayoutCycle = null;
    target.mEtNum = null;
    target.mBtnSure = null;
    target.mLayoutSet = null;
    target.mTvIntroduce = null;

    // Removing the listeners stops the views from holding the activity through their callbacks.
    layoutCycleView.setOnClickListener(null);
    layoutCycleView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    tvIntroduceView.setOnClickListener(null);
    tvIntroduceView = null;
  }
}
