/*
 * Binds the views of a SuperRecordActivity layout into the activity's fields and routes taps on
 * eight of them to the activity's single onViewClicked method. The constructor looks up each view
 * under a root view and casts it to the field's type. It wraps every clickable view's handler in a
 * DebouncingOnClickListener and keeps that view in its own field. unbind later nulls every bound
 * field on the activity, detaches the listeners and drops the kept views. The binding can be
 * unbound only once, because target doubles as the "still bound" flag.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.superRecorder.view.CutView;
import com.garrorex.haoshengshuohua.superRecorder.view.SubtitleView;
import com.garrorex.haoshengshuohua.widget.view.VerticalSeekBar;

public class SuperRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value is how unbind detects a second
   * call.
   */
  private SuperRecordActivity target;

  /**
   * This and the seven fields below hold the raw clickable views, so that unbind can remove their
   * listeners after the activity's own fields are nulled.
   */
  private View musicAddClickView;

  private View tvChangeBgClickView;

  private View ctvCutClickView;

  private View ctvRecordClickView;

  private View ctvRecordPauseClickView;

  private View ctvListenClickView;

  private View ctvNextClickView;

  private View tvHelpClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public SuperRecordActivity_ViewBinding(SuperRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuperRecordActivity_ViewBinding(final SuperRecordActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is the text Butter Knife puts in the exception it throws when the id
    // is absent or the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Clickable views are found untyped first, so the same object can be cast into the field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.music_add, "field 'mMusicAdd' and method 'onViewClicked'");
    target.mMusicAdd = Utils.castView(view, R.id.music_add, "field 'mMusicAdd'", FrameLayout.class);
    musicAddClickView = view;
    // The debouncing wrapper drops a click that arrives while an earlier click is still being
    // handled, so fast double taps reach the handler once. Every listener here forwards to the
    // same onViewClicked, which must tell the buttons apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMusicTitle = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'mMusicTitle'", TextView.class);
    target.tvBGDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration_of_bg, "field 'tvBGDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_bg, "field 'mTvChangeBg' and method 'onViewClicked'");
    target.mTvChangeBg = Utils.castView(view, R.id.tv_change_bg, "field 'mTvChangeBg'", ImageView.class);
    tvChangeBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mACSBMusicVolume = Utils.findRequiredViewAsType(source, R.id.bg_music_volume, "field 'mACSBMusicVolume'", VerticalSeekBar.class);
    target.tvBgMusicVolume = Utils.findRequiredViewAsType(source, R.id.tv_bg_music_volume, "field 'tvBgMusicVolume'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.mIvMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'mIvMic'", ImageView.class);
    target.pbMic = Utils.findRequiredViewAsType(source, R.id.pb_mic, "field 'pbMic'", ProgressBar.class);
    target.pbBg = Utils.findRequiredViewAsType(source, R.id.pb_bg, "field 'pbBg'", ProgressBar.class);
    target.mCutview = Utils.findRequiredViewAsType(source, R.id.cutview, "field 'mCutview'", CutView.class);
    view = Utils.findRequiredView(source, R.id.ctv_cut, "field 'mCtvCut' and method 'onViewClicked'");
    target.mCtvCut = Utils.castView(view, R.id.ctv_cut, "field 'mCtvCut'", TextView.class);
    ctvCutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_record, "field 'mCtvRecord' and method 'onViewClicked'");
    target.mCtvRecord = Utils.castView(view, R.id.ctv_record, "field 'mCtvRecord'", TextView.class);
    ctvRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Record and record-pause are bound to different widget types: a TextView and an ImageView.
    view = Utils.findRequiredView(source, R.id.ctv_record_pause, "field 'ctvRecordPause' and method 'onViewClicked'");
    target.ctvRecordPause = Utils.castView(view, R.id.ctv_record_pause, "field 'ctvRecordPause'", ImageView.class);
    ctvRecordPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_listen, "field 'mCtvListen' and method 'onViewClicked'");
    target.mCtvListen = Utils.castView(view, R.id.ctv_listen, "field 'mCtvListen'", ImageView.class);
    ctvListenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_next, "field 'mCtvNext' and method 'onViewClicked'");
    target.mCtvNext = Utils.castView(view, R.id.ctv_next, "field 'mCtvNext'", ImageView.class);
    ctvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPrompt1 = Utils.findRequiredViewAsType(source, R.id.iv_prompt1, "field 'mIvPrompt1'", ImageView.class);
    // The lrc_view id is bound to the SubtitleView field.
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'mSubtitleView'", SubtitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClicked'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", ImageView.class);
    tvHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three views only fill fields and get no listener, so no raw view is kept for them.
    target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tv_pro_title'", TextView.class);
    target.tv_pro_content = Utils.findRequiredViewAsType(source, R.id.tv_pro_content, "field 'tv_pro_content'", TextView.class);
    target.ll_pro_item = Utils.findRequiredViewAsType(source, R.id.ll_pro_item, "field 'll_pro_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SuperRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mMusicAdd = null;
    target.mMusicTitle = null;
    target.tvBGDuration = null;
    target.mTvChangeBg = null;
    target.mLlBg = null;
    target.mACSBMusicVolume = null;
    target.tvBgMusicVolume = null;
    target.tvDuration = null;
    target.mIvMic = null;
    target.pbMic = null;
    target.pbBg = null;
    target.mCutview = null;
    target.mCtvCut = null;
    target.mCtvRecord = null;
    target.ctvRecordPause = null;
    target.mCtvListen = null;
    target.mCtvNext = null;
    target.mIvPrompt1 = null;
    target.mSubtitleView = null;
    target.mTvHelp = null;
    target.tv_pro_title = null;
    target.tv_pro_content = null;
    target.ll_pro_item = null;

    // Each anonymous listener captures the activity. Clearing them stops the views from keeping
    // the activity reachable after unbind.
    musicAddClickView.setOnClickListener(null);
    musicAddClickView = null;
    tvChangeBgClickView.setOnClickListener(null);
    tvChangeBgClickView = null;
    ctvCutClickView.setOnClickListener(null);
    ctvCutClickView = null;
    ctvRecordClickView.setOnClickListener(null);
    ctvRecordClickView = null;
    ctvRecordPauseClickView.setOnClickListener(null);
    ctvRecordPauseClickView = null;
    ctvListenClickView.setOnClickListener(null);
    ctvListenClickView = null;
    ctvNextClickView.setOnClickListener(null);
    ctvNextClickView = null;
    tvHelpClickView.setOnClickListener(null);
    tvHelpClickView = null;
  }
}
