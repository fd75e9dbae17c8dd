/*
 * Binds the views of a HomeworkOnesDetailActivity to its fields and routes taps on four of them to
 * the activity. The constructor looks up each view by id in the source view and assigns it to the
 * matching target field. The play, pause, comment and send views also get click listeners that all
 * call target.onViewClicked. unbind reverses this: it nulls every bound field, detaches the four
 * listeners and clears the target, and it may run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

/**
 * The type parameter lets the same binding serve any subclass of HomeworkOnesDetailActivity.
 */
public class HomeworkOnesDetailActivity_ViewBinding<T extends HomeworkOnesDetailActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The four clickable views are kept here so that unbind can detach their listeners later.
   */
  private View mPlayAudioView;

  private View mPauseAudioView;

  private View mTvCommentView;

  private View mBtnSendView;

  @UiThread
  public HomeworkOnesDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", JCVideoPlayerSimple.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'mRecyclerViewPic'", RecyclerView.class);
    // This variable is reused for each view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.iv_play_audio, "field 'mPlay'", ImageView.class);
    mPlayAudioView = view;
    // The debouncing listener filters out repeated taps that arrive in quick succession, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Play, pause, comment and send all share one handler, so onViewClicked must tell them
        // apart by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.iv_pause_audio, "field 'mPause'", ImageView.class);
    mPauseAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining fields are plain lookups with no listener.
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekbar'", AppCompatSeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mRlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", ExpandableTextView.class);
    target.mSwitchViewHomework = Utils.findRequiredViewAsType(source, R.id.switchView_homework, "field 'mSwitchViewHomework'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    mTvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mFlSet = Utils.findRequiredViewAsType(source, R.id.fl_set, "field 'mFlSet'", FrameLayout.class);
    target.mIdSourceTextview = Utils.findRequiredViewAsType(source, R.id.id_source_textview, "field 'mIdSourceTextview'", TextView.class);
    target.mIdExpandTextview = Utils.findRequiredViewAsType(source, R.id.id_expand_textview, "field 'mIdExpandTextview'", TextView.class);
    target.mCivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.civ_head_photo, "field 'mCivHeadPhoto'", CircleImageView.class);
    target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'mTvCommentName'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    // The send button is typed as Button, while the comment trigger is a TextView; a layout change
    // to either type would fail the cast.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    mBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlHuifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'mLlHuifu'", LinearLayout.class);
  }

  /**
   * Must not be called twice: the null target left by the first call makes the second call throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references into the view hierarchy once bindings are
    // no longer needed.
    target.mVideoPlayer = null;
    target.mRecyclerViewPic = null;
    target.mPlay = null;
    target.mPause = null;
    target.mSeekbar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mRlAudio = null;
    target.mExpandableText = null;
    target.mSwitchViewHomework = null;
    target.mTvComment = null;
    target.mCommentRecyclerView = null;
    target.mFlSet = null;
    target.mIdSourceTextview = null;
    target.mIdExpandTextview = null;
    target.mCivHeadPhoto = null;
    target.mTvCommentName = null;
    target.mTvCommentContent = null;
    target.mEtComment = null;
    target.mBtnSend = null;
    target.mLlHuifu = null;

    // The anonymous listeners capture target, so they are removed here; these fields are always
    // non-null because the constructor set all four.
    mPlayAudioView.setOnClickListener(null);
    mPlayAudioView = null;
    mPauseAudioView.setOnClickListener(null);
    mPauseAudioView = null;
    mTvCommentView.setOnClickListener(null);
    mTvCommentView = null;
    mBtnSendView.setOnClickListener(null);
    mBtnSendView = null;

    // This is cleared last so that the guard at the top trips on any repeat call.
    this.target = null;
  }
}
