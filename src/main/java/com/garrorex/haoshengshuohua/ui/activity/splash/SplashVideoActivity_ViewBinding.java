/*
 * Binds SplashVideoActivity's skip image to its mIvSkip field and sends debounced taps on it to
 * the no-argument onViewClicked(), following ButterKnife's Unbinder contract. unbind() may be
 * called only once, and it clears the field and detaches the listener.
 */
package com.garrorex.haoshengshuohua.ui.activity.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class SplashVideoActivity_ViewBinding implements Unbinder {
  private SplashVideoActivity target;

  private View ivSkipView;

  public SplashVideoActivity_ViewBinding(SplashVideoActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SplashVideoActivity_ViewBinding(final SplashVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_skip, "field 'mIvSkip' and method 'onViewClicked'");
    target.mIvSkip = Utils.castView(view, R.id.iv_skip, "field 'mIvSkip'", ImageView.class);
    ivSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SplashVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() throw IllegalStateException.
    this.target = null;

    target.mIvSkip = null;

    // Removing the listener drops the reference to the activity that it captured.
    ivSkipView.setOnClickListener(null);
    ivSkipView = null;
  }
}
