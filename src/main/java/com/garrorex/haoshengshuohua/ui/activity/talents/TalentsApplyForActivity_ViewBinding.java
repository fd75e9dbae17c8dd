/*
 * Connects the activity's bound fields to views in its layout and sends clicks on five of them to
 * onViewClicked. The constructor looks up each id under the source view, and a required view that
 * is missing or of the wrong type raises an exception naming the field. It keeps the five
 * clickable views so unbind can detach their listeners. unbind nulls every field and listener once
 * and throws on a second call.
 */
package com.garrorex.haoshengshuohua.ui.activity.talents;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class TalentsApplyForActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which serves as the marker that the bindings are already cleared.
   */
  private TalentsApplyForActivity target;

  /**
   * These five are kept only so unbind can remove their click listeners.
   */
  private View llRecordView;
  private View ivPlayView;
  private View ivPauseView;
  private View tvDeleteView;
  private View tvApplyView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity,
   * toolbar included.
   */
  public TalentsApplyForActivity_ViewBinding(TalentsApplyForActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TalentsApplyForActivity_ViewBinding(final TalentsApplyForActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is missing or of another
    // type.
    target.mEtIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'mEtIntro'", EditText.class);
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    target.mTvRecordState = Utils.findRequiredViewAsType(source, R.id.tv_record_state, "field 'mTvRecordState'", TextView.class);
    View view;
    // Views that are both fields and click targets are found first and then cast. The same view
    // becomes the field, the stored reference and the click source.
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'mLlRecord' and method 'onViewClicked'");
    target.mLlRecord = Utils.castView(view, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    llRecordView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one is
    // handled. The clicked view is passed on, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    ivPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'mTvDurationTime'", TextView.class);
    target.mLlPlayer = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'mLlPlayer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbDub = Utils.findRequiredViewAsType(source, R.id.cb_dub, "field 'mCbDub'", CheckBox.class);
    target.mCbAssistant = Utils.findRequiredViewAsType(source, R.id.cb_assistant, "field 'mCbAssistant'", CheckBox.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClicked'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TalentsApplyForActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field goes back to null, so the activity must not touch these views after
    // unbind.
    target.mEtIntro = null;
    target.mIvRecord = null;
    target.mTvRecordState = null;
    target.mLlRecord = null;
    target.mTvText = null;
    target.mIvPlay = null;
    target.mIvPause = null;
    target.mTvCurrentTime = null;
    target.mSeekBar = null;
    target.mTvDurationTime = null;
    target.mLlPlayer = null;
    target.mTvDelete = null;
    target.mCbDub = null;
    target.mCbAssistant = null;
    target.mEtPhone = null;
    target.mEtWechat = null;
    target.mTvApply = null;

    // Removing the listeners drops each view's reference back to the activity through the
    // anonymous click handlers.
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivPauseView.setOnClickListener(null);
    ivPauseView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
