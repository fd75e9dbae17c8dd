/*
 * Connects the views of GuDongTeamQequestActivity's layout to the activity's fields and sends six
 * clickable views to its onViewClicked method. The constructor looks up each id under a root view,
 * casts the view to the field's type and stores it on the target. For each clickable view it also
 * keeps the View in a private field and attaches a debouncing click listener. unbind reverses
 * this: it nulls the target's view fields and detaches the six listeners, and it may be called
 * only once per binding.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GuDongTeamQequestActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null first, which is how a second
   * unbind call is detected.
   */
  private GuDongTeamQequestActivity target;

  /**
   * Each clickable view is held here, apart from the target's fields, so unbind can still remove
   * its listener after the target's references are cleared.
   */
  private View viewIvAddScan;

  private View viewTvRecordStart;

  private View viewLlRecordStop;

  private View viewTvTryPlay;

  private View viewTvRecordRestart;

  private View viewTvSubmit;

  /**
   * Uses the window's decor view as the lookup root, so every id below must already exist in the
   * window's hierarchy. The activity's content has to be set before this runs, or the first
   * required lookup throws.
   */
  public GuDongTeamQequestActivity_ViewBinding(GuDongTeamQequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuDongTeamQequestActivity_ViewBinding(final GuDongTeamQequestActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing under source, and the
    // quoted description names the field in the message. Lookups that cast also fail if the view
    // is not of the given class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_sex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'et_sex'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_wechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'et_wechat'", EditText.class);
    // For a clickable view the lookup and the cast are split. The raw View is found once, cast
    // into the field, remembered in viewIvAddScan and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_add_scan, "field 'iv_add_scan' and method 'onViewClicked'");
    target.iv_add_scan = Utils.castView(view, R.id.iv_add_scan, "field 'iv_add_scan'", ImageView.class);
    viewIvAddScan = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, then calls doClick. Every clickable view here goes to the same onViewClicked, with
    // the clicked view passed as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_record_start, "field 'mTvRecordStart' and method 'onViewClicked'");
    target.mTvRecordStart = Utils.castView(view, R.id.tv_record_start, "field 'mTvRecordStart'", TextView.class);
    viewTvRecordStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_stop, "field 'mLlRecordStop' and method 'onViewClicked'");
    target.mLlRecordStop = Utils.castView(view, R.id.ll_record_stop, "field 'mLlRecordStop'", LinearLayout.class);
    viewLlRecordStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mLlSeekBar = Utils.findRequiredViewAsType(source, R.id.ll_seekBar, "field 'mLlSeekBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_try_play, "field 'mTvTryPlay' and method 'onViewClicked'");
    target.mTvTryPlay = Utils.castView(view, R.id.tv_try_play, "field 'mTvTryPlay'", TextView.class);
    viewTvTryPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_restart, "field 'mTvRecordRestart' and method 'onViewClicked'");
    target.mTvRecordRestart = Utils.castView(view, R.id.tv_record_restart, "field 'mTvRecordRestart'", TextView.class);
    viewTvRecordRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlPlayControl = Utils.findRequiredViewAsType(source, R.id.ll_play_control, "field 'mLlPlayControl'", LinearLayout.class);
    target.mLlRecordAudio = Utils.findRequiredViewAsType(source, R.id.ll_record_audio, "field 'mLlRecordAudio'", LinearLayout.class);
    target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tv_pro_title'", TextView.class);
    target.tv_pro_content = Utils.findRequiredViewAsType(source, R.id.tv_pro_content, "field 'tv_pro_content'", TextView.class);
    target.ll_pro_item = Utils.findRequiredViewAsType(source, R.id.ll_pro_item, "field 'll_pro_item'", RelativeLayout.class);
    // tv_submit has no field on the target. viewTvSubmit is the only reference kept to it, and
    // unbind needs it to clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuDongTeamQequestActivity target = this.target;
    // Without this check, a second call would fail further down on the already-null view fields.
    // The check turns that into an explicit IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds references to the layout's views
    // after unbinding.
    target.iv_back = null;
    target.et_name = null;
    target.et_sex = null;
    target.et_phone = null;
    target.et_wechat = null;
    target.iv_add_scan = null;
    target.et_content = null;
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
    target.mLlRecordAudio = null;
    target.tv_pro_title = null;
    target.tv_pro_content = null;
    target.ll_pro_item = null;

    // Listeners are detached too, because each anonymous listener captured the final target in the
    // constructor and would otherwise keep calling onViewClicked after unbind.
    viewIvAddScan.setOnClickListener(null);
    viewIvAddScan = null;
    viewTvRecordStart.setOnClickListener(null);
    viewTvRecordStart = null;
    viewLlRecordStop.setOnClickListener(null);
    viewLlRecordStop = null;
    viewTvTryPlay.setOnClickListener(null);
    viewTvTryPlay = null;
    viewTvRecordRestart.setOnClickListener(null);
    viewTvRecordRestart = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
