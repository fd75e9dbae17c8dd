/*
 * Binds VideoAppActivity's view fields with ButterKnife and routes taps on the join and back
 * buttons to onViewClicked. The constructor looks up each required view under the source view and
 * assigns it to the target. unbind reverses this: it detaches the click listeners and clears every
 * field so the activity's views can be released.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoAppActivity_ViewBinding<T extends VideoAppActivity> implements Unbinder {
  protected T target;

  private View btnJoinView;

  private View btnBackView;

  @UiThread
  public VideoAppActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change surfaces at bind time.
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", FrameLayout.class);
    // The button views are kept in fields so unbind can remove their listeners.
    // DebouncingOnClickListener ignores taps that arrive in quick succession. Both buttons forward
    // to the same onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'onViewClicked'");
    target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", ImageButton.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jcVideoPlayerStandard = null;
    target.mLayoutVideo = null;
    target.mBtnJoin = null;
    target.mBtnBack = null;
    target.mLayoutBg = null;

    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
