/*
 * Finds the three ImageViews by id and stores them in the activity's fields, then clears those
 * fields on unbind.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GuDongMainActivity_ViewBinding implements Unbinder {
  private GuDongMainActivity target;

  public GuDongMainActivity_ViewBinding(GuDongMainActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GuDongMainActivity_ViewBinding(GuDongMainActivity target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_yc = Utils.findRequiredViewAsType(source, R.id.iv_yc, "field 'iv_yc'", ImageView.class);
    target.iv_zd = Utils.findRequiredViewAsType(source, R.id.iv_zd, "field 'iv_zd'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuDongMainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_yc = null;
    target.iv_zd = null;
  }
}
