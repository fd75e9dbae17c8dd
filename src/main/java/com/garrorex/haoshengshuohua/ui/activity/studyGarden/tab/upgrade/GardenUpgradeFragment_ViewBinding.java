/*
 * Attaches debouncing click listeners to the create and join views under source, each calling the
 * fragment's onViewClicked. The views are kept so unbind can detach the listeners, and unbind
 * throws if called twice.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.upgrade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GardenUpgradeFragment_ViewBinding implements Unbinder {
  private GardenUpgradeFragment target;

  private View view7f09087f;

  private View view7f0908d2;

  /**
   * Both lookups throw if tv_create or tv_join is missing from source.
   */
  public GardenUpgradeFragment_ViewBinding(final GardenUpgradeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    view7f09087f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onViewClicked'");
    view7f0908d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GardenUpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their reference to the fragment before the view fields are
    // cleared.
    view7f09087f.setOnClickListener(null);
    view7f09087f = null;
    view7f0908d2.setOnClickListener(null);
    view7f0908d2 = null;
  }
}
