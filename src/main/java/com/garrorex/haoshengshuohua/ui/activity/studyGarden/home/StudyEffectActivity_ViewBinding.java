/*
 * Binds StudyEffectActivity's views from a root view into the activity's fields, and sends clicks
 * from five of them (record start, record stop, try play, record restart and save) to the
 * activity's single onViewClicked(View). That one handler has to tell the views apart by their id.
 * The one-argument constructor uses the window's decor view as the root, so it has to run after
 * the content view is set. The five clickable views are also kept in this object's fields so that
 * unbind can detach their listeners. unbind clears every bound field on the activity as well, and
 * it may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyEffectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private StudyEffectActivity target;

  /**
   * Each view that gets a listener is held here as well as on the activity, so unbind can remove
   * the listener after the activity's field has been cleared.
   */
  private View recordStartView;
  private View recordStopView;
  private View tryPlayView;
  private View recordRestartView;
  private View saveView;

  /**
   * Looks up every id under the whole window, so the layout has to be inflated first; a missing
   * required id makes binding throw.
   */
  public StudyEffectActivity_ViewBinding(StudyEffectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyEffectActivity_ViewBinding(final StudyEffectActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws IllegalStateException when the id is absent or the
    // view has another type, and the quoted text names the field in that message.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'mTvEditNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerView'", RecyclerView.class);
    // The view is found once and stored in recordStartView, then cast to TextView for the field;
    // the description names both the field and the click method, because the same view serves
    // both.
    target.mTvRecordStart = Utils.castView(recordStartView=Utils.findRequiredView(source, R.id.tv_record_start, "field 'mTvRecordStart' and method 'onViewClicked'"), R.id.tv_record_start, "field 'mTvRecordStart'", TextView.class);
      ((TextView) recordStartView).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              
             // p0 is the tapped view itself, so onViewClicked can switch on its id to pick the
             // action.
             target.onViewClicked(p0);
          }
      });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Unlike the other click targets, this one is a LinearLayout, so the whole row takes the tap.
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
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so that this.target can be cleared before any field is
    // touched.
    StudyEffectActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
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

      // Removing the listeners drops the anonymous classes' hold on the activity through the final
      // target parameter.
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
  }
}
