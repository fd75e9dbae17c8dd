/*
 * Connects the web fragment's layout views to its fields and routes four clickable views to its
 * single onViewClicked handler. The constructor finds each required view under the given root,
 * assigns it to the fragment, and remembers the clickable ones. unbind later nulls every assigned
 * fragment field and detaches those listeners. The two steps must run once each, in that order.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class X5WebViewFragment_ViewBinding implements Unbinder {
  private X5WebViewFragment target;

  /**
   * These references exist only so unbind can detach the click listeners it installed; they are
   * not exposed to the fragment.
   */
  private View playClickView;
  private View pauseClickView;
  private View openGudongClickView;
  private View flVideoClickView;

  /**
   * Each lookup is required, so a layout lacking any of these ids makes construction fail with an
   * error naming the field, instead of leaving a null field in the fragment.
   */
  public X5WebViewFragment_ViewBinding(final X5WebViewFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
    target.mIvGudong = Utils.findRequiredViewAsType(source, R.id.iv_gudong, "field 'mIvGudong'", ImageView.class);
    target.rl_huodong = Utils.findRequiredViewAsType(source, R.id.rl_huodong, "field 'rl_huodong'", LinearLayout.class);
    target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    // The field named parentView is filled from the rl_gudong id, so renaming either side must
    // keep this pairing.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.rl_gudong, "field 'parentView'", RelativeLayout.class);
    target.rl_gudong_bg = Utils.findRequiredViewAsType(source, R.id.rl_gudong_bg, "field 'rl_gudong_bg'", RelativeLayout.class);
    View view;
    // Views that are both a field and a click target are found once as plain Views, then cast to
    // their declared type, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.iv_play_audio, "field 'mPlay'", ImageView.class);
    playClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.iv_pause_audio, "field 'mPause'", ImageView.class);
    pauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlAudio = Utils.findRequiredViewAsType(source, R.id.fl_audio, "field 'mFlAudio'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_gudong_team, "field 'open_gudong_team' and method 'onViewClicked'");
    target.open_gudong_team = Utils.castView(view, R.id.open_gudong_team, "field 'open_gudong_team'", ImageView.class);
    openGudongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_yc = Utils.findRequiredViewAsType(source, R.id.iv_yc, "field 'iv_yc'", ImageView.class);
    target.iv_zd = Utils.findRequiredViewAsType(source, R.id.iv_zd, "field 'iv_zd'", ImageView.class);
    // fl_video is only a click target with no fragment field, so the fragment tells it apart by id
    // inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.fl_video, "method 'onViewClicked'");
    flVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X5WebViewFragment target = this.target;
    // A second call throws rather than silently repeating, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mWebView = null;
    target.mIvGudong = null;
    target.rl_huodong = null;
    target.btn_sign = null;
    target.nestedScrollView = null;
    target.iv_video = null;
    target.parentView = null;
    target.rl_gudong_bg = null;
    target.mPlay = null;
    target.mPause = null;
    target.mFlAudio = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.open_gudong_team = null;
    target.iv_bg = null;
    target.iv_yc = null;
    target.iv_zd = null;

    // Detaching listeners stops the anonymous classes, which hold the fragment, from being reached
    // through the views after unbind.
    playClickView.setOnClickListener(null);
    playClickView = null;
    pauseClickView.setOnClickListener(null);
    pauseClickView = null;
    openGudongClickView.setOnClickListener(null);
    openGudongClickView = null;
    flVideoClickView.setOnClickListener(null);
    flVideoClickView = null;
  }
}
