/*
 * Wires BlessSelfCreationActivity's view fields to views found by id under a root view, and sends
 * clicks on six of them to the activity's onViewClicked. unbind undoes that work. The constructor
 * must run after the layout is in place, because every lookup is required and fails if an id is
 * missing or the view has the wrong type. Each clickable view is also kept in a field of this
 * binding, so unbind can detach its listener after the activity's own fields are cleared. unbind
 * works once, and a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class BlessSelfCreationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so this field also marks whether the bindings are still live.
   */
  private BlessSelfCreationActivity target;

  /**
   * Only clickable views get a field here, because they are the only ones with a listener to
   * detach later.
   */
  private View mFlCategoryView;

  private View mLlAddMusicView;

  private View mTvRecordView;

  private View mIvModifyMusicView;

  private View mIvPlayAudio1View;

  private View mIvPauseAudio1View;

  public BlessSelfCreationActivity_ViewBinding(BlessSelfCreationActivity target) {
    // Uses the window's decor view as the search root, so the activity must have called
    // setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BlessSelfCreationActivity_ViewBinding(final BlessSelfCreationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    // The view is looked up once and cast separately because it is needed both as a typed field
    // and as a plain View for the listener. The text names the field and the method for the error
    // message shown if the lookup fails.
    view = Utils.findRequiredView(source, R.id.fl_category, "field 'mFlCategory' and method 'onViewClicked'");
    target.mFlCategory = Utils.castView(view, R.id.fl_category, "field 'mFlCategory'", FrameLayout.class);
    mFlCategoryView = view;
    // A debouncing listener ignores a click that comes before the main thread has run again, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onViewClicked, so the activity must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_music, "field 'mLlAddMusic' and method 'onViewClicked'");
    target.mLlAddMusic = Utils.castView(view, R.id.ll_add_music, "field 'mLlAddMusic'", LinearLayout.class);
    mLlAddMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'mTvRecord' and method 'onViewClicked'");
    target.mTvRecord = Utils.castView(view, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    mTvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMusicTitle = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'mTvMusicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_modify_music, "field 'mIvModifyMusic' and method 'onViewClicked'");
    target.mIvModifyMusic = Utils.castView(view, R.id.iv_modify_music, "field 'mIvModifyMusic'", ImageView.class);
    mIvModifyMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_audio1, "field 'mIvPlayAudio1' and method 'onViewClicked'");
    target.mIvPlayAudio1 = Utils.castView(view, R.id.iv_play_audio1, "field 'mIvPlayAudio1'", ImageView.class);
    mIvPlayAudio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio1, "field 'mIvPauseAudio1' and method 'onViewClicked'");
    target.mIvPauseAudio1 = Utils.castView(view, R.id.iv_pause_audio1, "field 'mIvPauseAudio1'", ImageView.class);
    mIvPauseAudio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views take no clicks here and need only a typed lookup.
    target.mFlPlayer = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'mFlPlayer'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'mTvDurationTime'", TextView.class);
    target.mRlMusicContainer = Utils.findRequiredViewAsType(source, R.id.rl_music_container, "field 'mRlMusicContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local, checked, and then cleared first, so a repeated call always
    // reaches the exception.
    BlessSelfCreationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity's view fields read null, so any code that still touches them must
    // check for null.
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mTvCategoryName = null;
    target.mFlCategory = null;
    target.mLlAddMusic = null;
    target.mTvRecord = null;
    target.mTvMusicTitle = null;
    target.mIvModifyMusic = null;
    target.mIvPlayAudio1 = null;
    target.mIvPauseAudio1 = null;
    target.mFlPlayer = null;
    target.mSeekBar = null;
    target.mTvCurrentTime = null;
    target.mTvDurationTime = null;
    target.mRlMusicContainer = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // listener that captures the activity.
    mFlCategoryView.setOnClickListener(null);
    mFlCategoryView = null;
    mLlAddMusicView.setOnClickListener(null);
    mLlAddMusicView = null;
    mTvRecordView.setOnClickListener(null);
    mTvRecordView = null;
    mIvModifyMusicView.setOnClickListener(null);
    mIvModifyMusicView = null;
    mIvPlayAudio1View.setOnClickListener(null);
    mIvPlayAudio1View = null;
    mIvPauseAudio1View.setOnClickListener(null);
    mIvPauseAudio1View = null;
  }
}
