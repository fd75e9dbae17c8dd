/*
 * Binds a RecordAllActivity instance to the views under an inflated root and later unbinds it. The
 * constructor looks up each view by id under source, casts it to the field's type and stores it on
 * target. Nine image buttons also get a debounced click listener that forwards every click to
 * target.onViewClicked, and their View references are kept here so the listeners can be removed
 * later. unbind reverses all of this: it nulls every view field on target, detaches the nine
 * listeners and drops target, so a second unbind call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The type parameter lets the same binder serve RecordAllActivity or any subclass, writing
 * straight into the target's non-private view fields.
 */
public class RecordAllActivity_ViewBinding<T extends RecordAllActivity> implements Unbinder {
  /**
   * Held until unbind clears it; a null value is how unbind detects that bindings were already
   * cleared.
   */
  protected T target;

  /**
   * This and the eight View fields after it are kept only so unbind can remove each button's click
   * listener and drop its reference.
   */
  private View playView;

  private View pauseView;

  private View playRecordView;

  private View pauseRecordView;

  private View stopRecordView;

  private View startRecordView;

  private View endRecordView;

  private View completeView;

  private View reRecordView;

  /**
   * Every lookup is required: Utils.findRequiredView and findRequiredViewAsType throw if the id is
   * absent under source, and the description string, such as "field 'mSeekBar'", names the member
   * in that error.
   */
  @UiThread
  public RecordAllActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLayoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'mLayoutAudio'", RelativeLayout.class);
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", JCVideoPlayerStandard.class);
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
    target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
    // The cast target is ProgressBar, so the view under R.id.seekbar may be a SeekBar or any other
    // ProgressBar subclass.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", ProgressBar.class);
    // For clickable buttons the raw View is found first and cast separately, because the same View
    // is needed for the typed field, the saved reference and the listener.
    View view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageButton.class);
    playView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before an earlier
    // debounced click has been handled, so fast repeated taps across these buttons produce one
    // callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine buttons share this one handler, so target.onViewClicked must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    // The local variable view is reused for each button; its previous value has already been saved
    // to playView, so reassigning it here loses nothing.
    view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
    target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageButton.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.mSlash = Utils.findRequiredViewAsType(source, R.id.slash, "field 'mSlash'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_recordTime, "field 'mTvRecordTime'", TextView.class);
    target.mSlash2 = Utils.findRequiredViewAsType(source, R.id.slash2, "field 'mSlash2'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLayoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", RelativeLayout.class);
    target.tv_startTime_record = Utils.findRequiredViewAsType(source, R.id.tv_startTime_record, "field 'tv_startTime_record'", TextView.class);
    target.seekbar_record = Utils.findRequiredViewAsType(source, R.id.seekbar_record, "field 'seekbar_record'", SeekBar.class);
    target.mTvEndTimeRecord = Utils.findRequiredViewAsType(source, R.id.tv_endTime_record, "field 'mTvEndTimeRecord'", TextView.class);
    target.mLayoutSeekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'mLayoutSeekbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.playRecord, "field 'playRecord' and method 'onViewClicked'");
    target.playRecord = Utils.castView(view, R.id.playRecord, "field 'playRecord'", ImageButton.class);
    playRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pauseRecord, "field 'pauseRecord' and method 'onViewClicked'");
    target.pauseRecord = Utils.castView(view, R.id.pauseRecord, "field 'pauseRecord'", ImageButton.class);
    pauseRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description string uses the field name mStopRecord rather than the id name, so lookup
    // errors point at the Java field.
    view = Utils.findRequiredView(source, R.id.stopRecord, "field 'mStopRecord' and method 'onViewClicked'");
    target.mStopRecord = Utils.castView(view, R.id.stopRecord, "field 'mStopRecord'", ImageButton.class);
    stopRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain layout fields may be bound between buttons; only the button blocks depend on the
    // shared view variable.
    target.mLayoutPlay = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'mLayoutPlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.startRecord, "field 'mStartRecord' and method 'onViewClicked'");
    target.mStartRecord = Utils.castView(view, R.id.startRecord, "field 'mStartRecord'", ImageButton.class);
    startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endRecord, "field 'mEndRecord' and method 'onViewClicked'");
    target.mEndRecord = Utils.castView(view, R.id.endRecord, "field 'mEndRecord'", ImageButton.class);
    endRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", ImageButton.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reRecord, "field 'mReRecord' and method 'onViewClicked'");
    target.mReRecord = Utils.castView(view, R.id.reRecord, "field 'mReRecord'", ImageButton.class);
    reRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'mLayoutOther'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; without it the listener removals below would dereference the
    // already-nulled View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the activity from holding views after its layout is gone;
    // code in the activity must not touch these fields after unbind.
    target.mLayoutAudio = null;
    target.mVideoplayer = null;
    target.mImageHead = null;
    target.mViewAlpha = null;
    target.mSeekBar = null;
    target.play = null;
    target.pause = null;
    target.tv_startTime = null;
    target.mSlash = null;
    target.tv_endTime = null;
    target.mTvContent = null;
    target.mScrollView = null;
    target.mTvState = null;
    target.mTvRecordTime = null;
    target.mSlash2 = null;
    target.mTvTime = null;
    target.mLayoutTips = null;
    target.tv_startTime_record = null;
    target.seekbar_record = null;
    target.mTvEndTimeRecord = null;
    target.mLayoutSeekbar = null;
    target.playRecord = null;
    target.pauseRecord = null;
    target.mStopRecord = null;
    target.mLayoutPlay = null;
    target.mStartRecord = null;
    target.mEndRecord = null;
    target.mComplete = null;
    target.mReRecord = null;
    target.mLayoutOther = null;
    target.mTvTitle = null;

    // Each listener is removed before its View reference is dropped, so the view can no longer
    // call back into the released target.
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    playRecordView.setOnClickListener(null);
    playRecordView = null;
    pauseRecordView.setOnClickListener(null);
    pauseRecordView = null;
    stopRecordView.setOnClickListener(null);
    stopRecordView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    endRecordView.setOnClickListener(null);
    endRecordView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    reRecordView.setOnClickListener(null);
    reRecordView = null;

    // Cleared last so that any later unbind call hits the guard above.
    this.target = null;
  }
}
