/*
 * Connects GykwVideoActivity's player and join button fields to views found in the given source
 * view. It sends join button clicks to onViewClicked through a listener that drops rapid repeat
 * taps. unbind undoes this once by clearing the fields and the listener, and calling it again
 * throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class GykwVideoActivity_ViewBinding<T extends GykwVideoActivity> implements Unbinder {
  protected T target;

  private View btnJoinView;

  @UiThread
  public GykwVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
    View view;
    // The description names both the field and the click method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'onViewClicked'");
    target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", ImageButton.class);
    // Kept so unbind can remove the click listener from this view.
    btnJoinView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jcVideoPlayerStandard = null;
    target.mBtnJoin = null;

    btnJoinView.setOnClickListener(null);
    btnJoinView = null;


    this.target = null;
  }
}
