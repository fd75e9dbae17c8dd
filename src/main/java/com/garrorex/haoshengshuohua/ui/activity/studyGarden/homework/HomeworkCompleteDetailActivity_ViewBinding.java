/*
 * Binds the views of a homework-completion detail screen to the fields of the target activity and
 * routes three clicks to it. The constructor looks up each view by id in source, checks it against
 * the field's type and stores it on target. The play, pause and look-comment views get debouncing
 * click listeners that all forward the clicked view to target.onViewClicked. Those three views are
 * also kept in private fields so that unbind can detach their listeners. unbind clears every
 * target field and those listeners, then drops target, so a second call throws
 * IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView1;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

/**
 * The type bound lets a subclass of the activity reuse this binding with its own type as T.
 */
public class HomeworkCompleteDetailActivity_ViewBinding<T extends HomeworkCompleteDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the guard against a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the next two
   * fields.
   */
  private View ivPlayAudioView;

  private View ivPauseAudioView;

  private View tvLookCommentView;

  /**
   * Each lookup is a required one, so if any id is absent from source, ButterKnife throws an
   * IllegalStateException whose message carries the quoted description.
   */
  @UiThread
  public HomeworkCompleteDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This local is reused for each of the three views that need both a field and a listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_workType, "field 'mTvWorkType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvHomework = Utils.findRequiredViewAsType(source, R.id.tv_homework, "field 'mTvHomework'", TextView.class);
    // The description names both the field and the method so that the error message for a missing
    // view points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "field 'mIvPlayAudio' and method 'onViewClicked'");
    // castView rejects a view that is not an ImageView, and its message names only the field.
    target.mIvPlayAudio = Utils.castView(view, R.id.iv_play_audio, "field 'mIvPlayAudio'", ImageView.class);
    ivPlayAudioView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // one tap cannot fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners share this one target method, which receives the clicked view p0 and
        // can branch on it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio, "field 'mIvPauseAudio' and method 'onViewClicked'");
    target.mIvPauseAudio = Utils.castView(view, R.id.iv_pause_audio, "field 'mIvPauseAudio'", ImageView.class);
    ivPauseAudioView = view;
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
    target.mRlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", JCVideoPlayerSimple.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'mRecyclerViewPic'", RecyclerView.class);
    target.mRecyclerViewExcellentHomework = Utils.findRequiredViewAsType(source, R.id.recyclerView_excellent_homework, "field 'mRecyclerViewExcellentHomework'", RecyclerView.class);
    target.mIdSourceTextview = Utils.findRequiredViewAsType(source, R.id.id_source_textview, "field 'mIdSourceTextview'", TextView.class);
    target.mIdExpandTextview = Utils.findRequiredViewAsType(source, R.id.id_expand_textview, "field 'mIdExpandTextview'", TextView.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", ExpandableTextView.class);
    target.mIdSourceTextview1 = Utils.findRequiredViewAsType(source, R.id.id_source_textview1, "field 'mIdSourceTextview1'", TextView.class);
    target.mIdExpandTextview1 = Utils.findRequiredViewAsType(source, R.id.id_expand_textview1, "field 'mIdExpandTextview1'", TextView.class);
    target.mExpandableText1 = Utils.findRequiredViewAsType(source, R.id.expandable_text1, "field 'mExpandableText1'", ExpandableTextView1.class);
    // This view is bound only for its click and is not stored on target, so unbind only removes
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_look_comment, "method 'onViewClicked'");
    tvLookCommentView = view;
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
    // A null target means unbind already ran, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvWorkType = null;
    target.mTvTime = null;
    target.mTvHomework = null;
    target.mIvPlayAudio = null;
    target.mIvPauseAudio = null;
    target.mFlAudio = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mRlAudio = null;
    target.mVideoPlayer = null;
    target.mRecyclerViewPic = null;
    target.mRecyclerViewExcellentHomework = null;
    target.mIdSourceTextview = null;
    target.mIdExpandTextview = null;
    target.mExpandableText = null;
    target.mIdSourceTextview1 = null;
    target.mIdExpandTextview1 = null;
    target.mExpandableText1 = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to target, from
    // views that may outlive this binding.
    ivPlayAudioView.setOnClickListener(null);
    ivPlayAudioView = null;
    ivPauseAudioView.setOnClickListener(null);
    ivPauseAudioView = null;
    tvLookCommentView.setOnClickListener(null);
    tvLookCommentView = null;

    // Clearing target last arms the guard at the top of unbind.
    this.target = null;
  }
}
