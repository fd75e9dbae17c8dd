/*
 * Connects GuDongActivity's view fields to views in its layout and sends clicks from four views to
 * onViewClicked. The constructor looks up each id under the source view; Utils throws when a
 * required view is missing or has the wrong type. The clickable views are kept so that unbind can
 * later remove their listeners. unbind clears every bound field and listener, and it may run only
 * once.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GuDongActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private GuDongActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View viewPlayAudio;
  private View viewPauseAudio;
  private View viewOpenGudongTeam;
  private View viewFlVideo;

  public GuDongActivity_ViewBinding(GuDongActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public GuDongActivity_ViewBinding(final GuDongActivity target, View source) {
    this.target = target;

    View view;
    target.iv_gudong = Utils.findRequiredViewAsType(source, R.id.iv_gudong, "field 'iv_gudong'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btn_sign'", TextView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.rl_gudong, "field 'parentView'", RelativeLayout.class);
    // iv_play_audio is both the mPlay field and a click source, so the raw view is found once,
    // then cast and stored.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.iv_play_audio, "field 'mPlay'", ImageView.class);
    viewPlayAudio = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession before
    // forwarding to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.iv_pause_audio, "field 'mPause'", ImageView.class);
    viewPauseAudio = view;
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
    viewOpenGudongTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // fl_video is only a click source; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.fl_video, "method 'onViewClicked'");
    viewFlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuDongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails with the exception above.
    this.target = null;

    target.iv_gudong = null;
    target.mRecyclerView = null;
    target.iv_video = null;
    target.btn_sign = null;
    target.parentView = null;
    target.mPlay = null;
    target.mPause = null;
    target.mFlAudio = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.open_gudong_team = null;
    target.nestedScrollView = null;

    // Listeners are removed from the stored views so that those views no longer reference the
    // activity through them.
    viewPlayAudio.setOnClickListener(null);
    viewPlayAudio = null;
    viewPauseAudio.setOnClickListener(null);
    viewPauseAudio = null;
    viewOpenGudongTeam.setOnClickListener(null);
    viewOpenGudongTeam = null;
    viewFlVideo.setOnClickListener(null);
    viewFlVideo = null;
  }
}
