/*
 * Connects TrainLiveActivity's annotated fields to views in its layout and routes clicks on its
 * six clickable buttons to onViewClicked. The constructor looks each view up by id, failing if one
 * is absent or of the wrong type, and keeps the clickable views in fields. unbind nulls the
 * activity's view fields and removes those listeners, and it may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.player.MyPlayer;

/**
 * T lets the binding serve TrainLiveActivity or a subclass; target is the activity being bound,
 * and unbind clears it.
 */
public class TrainLiveActivity_ViewBinding<T extends TrainLiveActivity> implements Unbinder {
  protected T target;

  /**
   * The six view fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131297255;

  private View view2131297210;

  private View view2131296424;

  private View view2131296436;

  private View view2131296444;

  private View view2131296425;

  @UiThread
  public TrainLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing, naming the field in the message; the
    // AsType form also checks the view's class.
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", MyPlayer.class);
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
    // mViewAlpha is a plain View, so no cast is needed.
    target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", ProgressBar.class);
    // Each clickable view is found once, cast for its field, stored for unbind and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageButton.class);
    view2131297255 = view;
    // The debouncing listener lets one click through per main-thread frame, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
    target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageButton.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mLayoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'mLayoutAudio'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutMedia = Utils.findRequiredViewAsType(source, R.id.layout_media, "field 'mLayoutMedia'", RelativeLayout.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_intro, "field 'mBtnIntro' and method 'onViewClicked'");
    target.mBtnIntro = Utils.castView(view, R.id.btn_intro, "field 'mBtnIntro'", ImageButton.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'mBtnOpen' and method 'onViewClicked'");
    target.mBtnOpen = Utils.castView(view, R.id.btn_open, "field 'mBtnOpen'", ImageButton.class);
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_img, "field 'mBtnCloseImg' and method 'onViewClicked'");
    target.mBtnCloseImg = Utils.castView(view, R.id.btn_close_img, "field 'mBtnCloseImg'", ImageButton.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mSlash and mToolbar are bound without listeners.
    target.mSlash = Utils.findRequiredViewAsType(source, R.id.slash, "field 'mSlash'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.jcVideoPlayerStandard = null;
    target.mImageHead = null;
    target.mViewAlpha = null;
    target.mSeekBar = null;
    target.play = null;
    target.pause = null;
    target.tv_startTime = null;
    target.mTvEndTime = null;
    target.mLayoutAudio = null;
    target.mTvTitle = null;
    target.mLayoutMedia = null;
    target.mLayoutImage = null;
    target.mBtnClose = null;
    target.mBtnIntro = null;
    target.mBtnOpen = null;
    target.mBtnCloseImg = null;
    target.mSlash = null;
    target.mToolbar = null;

    // Removing each listener stops it from calling back into the activity after unbinding.
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
