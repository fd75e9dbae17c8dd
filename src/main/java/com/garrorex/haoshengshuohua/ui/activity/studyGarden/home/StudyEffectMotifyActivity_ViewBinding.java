/*
 * Binds StudyEffectMotifyActivity's views the same way as the plain effect screen, and adds an
 * audio row and a delete control. All seven click targets call the activity's onViewClicked(View)
 * with the tapped view. Five of those targets are also stored as activity fields. The delete icon
 * and the ll_audio row are bound only for their clicks and never reach the activity. unbind clears
 * the seventeen activity fields and all seven listeners, and it throws if it is called a second
 * time.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyEffectMotifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value tells unbind that it has already run.
   */
  private StudyEffectMotifyActivity target;

  private View recordStartView;
  private View recordStopView;
  private View tryPlayView;
  private View recordRestartView;
  private View saveView;
  /**
   * These two views have no activity field, so this object's reference is the only way unbind can
   * reach them.
   */
  private View deleteView;
  private View audioView;

  public StudyEffectMotifyActivity_ViewBinding(StudyEffectMotifyActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public StudyEffectMotifyActivity_ViewBinding(final StudyEffectMotifyActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException with the quoted field name when the id is
    // missing or the view is of the wrong type.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'mTvEditNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerView'", RecyclerView.class);
    // The view is kept in recordStartView for unbind and cast to TextView for the field; one
    // lookup serves both the field and the click.
    target.mTvRecordStart = Utils.castView(recordStartView=Utils.findRequiredView(source, R.id.tv_record_start, "field 'mTvRecordStart' and method 'onViewClicked'"), R.id.tv_record_start, "field 'mTvRecordStart'", TextView.class);
      ((TextView) recordStartView).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              
             // The handler receives the tapped view and tells the seven sources apart by its id.
             target.onViewClicked(p0);
          }
      });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlRecordStop = Utils.castView(recordStopView=Utils.findRequiredView(source, R.id.ll_record_stop, "field 'mLlRecordStop' and method 'onViewClicked'"), R.id.ll_record_stop, "field 'mLlRecordStop'", LinearLayout.class);
      ((LinearLayout) recordStopView).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              
             target.onViewClicked(p0);
          }
      });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mLlSeekBar = Utils.findRequiredViewAsType(source, R.id.ll_seekBar, "field 'mLlSeekBar'", LinearLayout.class);
    target.mTvTryPlay = Utils.castView(tryPlayView=Utils.findRequiredView(source, R.id.tv_try_play, "field 'mTvTryPlay' and method 'onViewClicked'"), R.id.tv_try_play, "field 'mTvTryPlay'", TextView.class);
      ((TextView) tryPlayView).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              
             target.onViewClicked(p0);
          }
      });
    target.mTvRecordRestart = Utils.castView(recordRestartView=Utils.findRequiredView(source, R.id.tv_record_restart, "field 'mTvRecordRestart' and method 'onViewClicked'"), R.id.tv_record_restart, "field 'mTvRecordRestart'", TextView.class);
      ((TextView) recordRestartView).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              
             target.onViewClicked(p0);
          }
      });
    target.mLlPlayControl = Utils.findRequiredViewAsType(source, R.id.ll_play_control, "field 'mLlPlayControl'", LinearLayout.class);
    target.mTvSave = Utils.castView(saveView=Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'"), R.id.tv_save, "field 'mTvSave'", TextView.class);
      ((TextView) saveView).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              
             target.onViewClicked(p0);
          }
      });
    // These three views are only assigned to fields and get no listener here.
    target.mTvTimeAudio = Utils.findRequiredViewAsType(source, R.id.tv_time_audio, "field 'mTvTimeAudio'", TextView.class);
    // mLlAudio comes from ll_audio1, which is a different id from ll_audio, whose clicks are bound
    // further down.
    target.mLlAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio1, "field 'mLlAudio'", LinearLayout.class);
    target.mIvLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'mIvLaba'", ImageView.class);
    // The description names only the method because no field receives this view.
    deleteView = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the ll_audio row go to the same onViewClicked as every other control.
    audioView = Utils.findRequiredView(source, R.id.ll_audio, "method 'onViewClicked'");
    audioView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the instance field be cleared first, so a repeated call is detected at
    // once.
    StudyEffectMotifyActivity target = this.target;
    // Guards against a second unbind, which would otherwise null listeners on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvEditNum = null;
    target.mRecyclerView = null;
    target.mTvRecordStart = null;
    target.mTvTime = null;
    target.mLlRecordStop = null;
    target.mTvStartTime = null;
    target.mSeekBar = null;
    target.mTvEndTime = null;
    target.mLlSeekBar = null;
    target.mTvTryPlay = null;
    target.mTvRecordRestart = null;
    target.mLlPlayControl = null;
    target.mTvSave = null;
    target.mTvTimeAudio = null;
    target.mLlAudio = null;
    target.mIvLaba = null;

      // Detaching every listener removes the anonymous classes' hold on the activity captured from
      // the final constructor parameter.
      recordStartView.setOnClickListener(null);
      recordStartView = null;
      recordStopView.setOnClickListener(null);
      recordStopView = null;
      tryPlayView.setOnClickListener(null);
      tryPlayView = null;
      recordRestartView.setOnClickListener(null);
      recordRestartView = null;
      saveView.setOnClickListener(null);
      saveView = null;
    // The two method-only views are released last, in the same way as the others.
    deleteView.setOnClickListener(null);
    deleteView = null;
    audioView.setOnClickListener(null);
    audioView = null;
  }
}
