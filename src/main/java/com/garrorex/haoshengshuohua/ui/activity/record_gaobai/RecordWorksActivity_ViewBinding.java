/*
 * Connects RecordWorksActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each view by id in source and fails if one is missing or of the
 * wrong type. It gives the seven buttons a debouncing listener that forwards to onViewClicked,
 * which then switches on the view id. Those seven views are also kept in fields, so unbind can
 * detach their listeners after clearing every view field on the activity; unbind may run only
 * once.
 */
package com.garrorex.haoshengshuohua.ui.activity.record_gaobai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class RecordWorksActivity_ViewBinding<T extends RecordWorksActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener; the
   * constructor sets them in the order play, pause, stop, start, end, upload, re-record.
   */
  private View view2131297256;

  private View view2131297211;

  private View view2131297471;

  private View view2131297458;

  private View view2131296639;

  private View view2131297942;

  private View view2131297309;

  /**
   * Must run on the UI thread after the activity's content view is set, since every id is searched
   * for in source.
   */
  @UiThread
  public RecordWorksActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view isn't of the given class; the
    // quoted text names the field in that error.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_recordTime = Utils.findRequiredViewAsType(source, R.id.tv_recordTime, "field 'tv_recordTime'", TextView.class);
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", RelativeLayout.class);
    target.tv_startTime_record = Utils.findRequiredViewAsType(source, R.id.tv_startTime_record, "field 'tv_startTime_record'", TextView.class);
    target.seekbar_record = Utils.findRequiredViewAsType(source, R.id.seekbar_record, "field 'seekbar_record'", SeekBar.class);
    target.tv_endTime_record = Utils.findRequiredViewAsType(source, R.id.tv_endTime_record, "field 'tv_endTime_record'", TextView.class);
    target.layout_seekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'layout_seekbar'", RelativeLayout.class);
    // For clickable views the lookup and the cast are separate steps, so the same view object can
    // both take the listener and be saved for unbind.
    view = Utils.findRequiredView(source, R.id.playRecord, "field 'playRecord' and method 'onViewClicked'");
    target.playRecord = Utils.castView(view, R.id.playRecord, "field 'playRecord'", ImageButton.class);
    view2131297256 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap on a button runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pauseRecord, "field 'pauseRecord' and method 'onViewClicked'");
    target.pauseRecord = Utils.castView(view, R.id.pauseRecord, "field 'pauseRecord'", ImageButton.class);
    view2131297211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stopRecord, "field 'stopRecord' and method 'onViewClicked'");
    target.stopRecord = Utils.castView(view, R.id.stopRecord, "field 'stopRecord'", ImageButton.class);
    view2131297471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_play = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'layout_play'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.startRecord, "field 'startRecord' and method 'onViewClicked'");
    target.startRecord = Utils.castView(view, R.id.startRecord, "field 'startRecord'", ImageButton.class);
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endRecord, "field 'endRecord' and method 'onViewClicked'");
    target.endRecord = Utils.castView(view, R.id.endRecord, "field 'endRecord'", ImageButton.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onViewClicked'");
    target.upload = Utils.castView(view, R.id.upload, "field 'upload'", ImageButton.class);
    view2131297942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reRecord, "field 'reRecord' and method 'onViewClicked'");
    target.reRecord = Utils.castView(view, R.id.reRecord, "field 'reRecord'", ImageButton.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these are nulled the activity holds no views, and any later use of them in the
    // activity would dereference null.
    target.mTvContent = null;
    target.tv_state = null;
    target.tv_recordTime = null;
    target.layout_tips = null;
    target.tv_startTime_record = null;
    target.seekbar_record = null;
    target.tv_endTime_record = null;
    target.layout_seekbar = null;
    target.playRecord = null;
    target.pauseRecord = null;
    target.stopRecord = null;
    target.layout_play = null;
    target.startRecord = null;
    target.endRecord = null;
    target.upload = null;
    target.reRecord = null;

    // Removing the listeners cuts the link from each view back to the activity through
    // onViewClicked.
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131297211.setOnClickListener(null);
    view2131297211 = null;
    view2131297471.setOnClickListener(null);
    view2131297471 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131297942.setOnClickListener(null);
    view2131297942 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;

    this.target = null;
  }
}
