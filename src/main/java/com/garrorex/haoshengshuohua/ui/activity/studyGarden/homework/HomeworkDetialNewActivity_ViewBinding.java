/*
 * Wires the view fields HomeworkDetialNewActivity uses from one root view: text, image lists, two
 * audio players with seek bars and time labels, reward and score widgets, the comment input and a
 * voice recorder. Ten of the views also get a debounced click listener, and all ten call the same
 * onViewClicked with the tapped view, so the activity tells them apart by the view's id. Each of
 * those views is kept in a private field of this object so unbind can remove its listener later.
 * Construction must happen after the content view is set. unbind may run once, and a second call
 * throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.RatingBarView;
import com.garrorex.haoshengshuohua.widget.recordVoice.AudioRecorderButton;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;

public class HomeworkDetialNewActivity_ViewBinding implements Unbinder {
  private HomeworkDetialNewActivity target;

  /**
   * One field per clickable view, mPlayView through mMoreView, ten in all. In unbind the
   * activity's fields are nulled before the listeners go, so at that point only these references
   * reach the views.
   */
  private View mPlayView;

  private View mPauseView;

  private View mBtnSendView;

  private View mIvQhView;

  private View mTvStartCommentView;

  private View mTvNameView;

  private View mPlay1View;

  private View mPause1View;

  private View mBtnSureView;

  private View mMoreView;

  /**
   * Uses the decor view as the lookup root, so every id below must exist somewhere in the
   * activity's window.
   */
  public HomeworkDetialNewActivity_ViewBinding(HomeworkDetialNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkDetialNewActivity_ViewBinding(final HomeworkDetialNewActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, when the id is
    // missing or the view is of another class. A layout change that drops or retypes a view
    // therefore fails here at startup rather than later.
    target.mIdSourceTextview = Utils.findRequiredViewAsType(source, R.id.id_source_textview, "field 'mIdSourceTextview'", TextView.class);
    target.mIdExpandTextview = Utils.findRequiredViewAsType(source, R.id.id_expand_textview, "field 'mIdExpandTextview'", TextView.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", ExpandableTextView.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'mRecyclerViewPic'", RecyclerView.class);
    View view;
    // The first player's play and pause images share one handler. The activity must branch on p0's
    // id, for example R.id.iv_play_audio versus R.id.iv_pause_audio.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "field 'mPlay' and method 'onViewClicked'");
    target.mPlay = Utils.castView(view, R.id.iv_play_audio, "field 'mPlay'", ImageView.class);
    mPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio, "field 'mPause' and method 'onViewClicked'");
    target.mPause = Utils.castView(view, R.id.iv_pause_audio, "field 'mPause'", ImageView.class);
    mPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups with no listener; the activity updates these itself, such as the first
    // player's seek bar and its start and end time labels.
    target.mFlAudio = Utils.findRequiredViewAsType(source, R.id.fl_audio, "field 'mFlAudio'", FrameLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mRlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mRewardRecyclierview = Utils.findRequiredViewAsType(source, R.id.reward_recyclierview, "field 'mRewardRecyclierview'", RecyclerView.class);
    target.mLlReward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'mLlReward'", FrameLayout.class);
    target.mSwitchViewHomework = Utils.findRequiredViewAsType(source, R.id.switchView_homework, "field 'mSwitchViewHomework'", SwitchView.class);
    target.mFlSet = Utils.findRequiredViewAsType(source, R.id.fl_set, "field 'mFlSet'", FrameLayout.class);
    // Bound as a TextView, so the layout's rv_score must be a TextView or a subclass.
    target.mRvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'mRvScore'", TextView.class);
    target.mCustomRatingbar = Utils.findRequiredViewAsType(source, R.id.custom_ratingbar, "field 'mCustomRatingbar'", RatingBarView.class);
    // btn_send is cast to TextView, so a Button, which extends TextView, passes as well.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    mBtnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.mLlHuifu = Utils.findRequiredViewAsType(source, R.id.ll_huifu, "field 'mLlHuifu'", LinearLayout.class);
    target.mRecyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'mRecyclerViewComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_qh, "field 'mIvQh' and method 'onViewClicked'");
    target.mIvQh = Utils.castView(view, R.id.iv_qh, "field 'mIvQh'", ImageView.class);
    mIvQhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The voice recorder button is only looked up here; it gets no click listener from this class.
    target.mBtnAddVoice = Utils.findRequiredViewAsType(source, R.id.btn_add_voice, "field 'mBtnAddVoice'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.tv_start_comment, "field 'mTvStartComment' and method 'onViewClicked'");
    target.mTvStartComment = Utils.castView(view, R.id.tv_start_comment, "field 'mTvStartComment'", TextView.class);
    mTvStartCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // The view is found once and reused for both the cast and the listener, so the field and the
    // stored view are the same object.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    mTvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The second player mirrors the first, with ids ending in 1. Its play and pause views also
    // route to onViewClicked, so those ids must be handled apart from iv_play_audio and
    // iv_pause_audio.
    view = Utils.findRequiredView(source, R.id.iv_play_audio1, "field 'mPlay1' and method 'onViewClicked'");
    target.mPlay1 = Utils.castView(view, R.id.iv_play_audio1, "field 'mPlay1'", ImageView.class);
    mPlay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio1, "field 'mPause1' and method 'onViewClicked'");
    target.mPause1 = Utils.castView(view, R.id.iv_pause_audio1, "field 'mPause1'", ImageView.class);
    mPause1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as the framework SeekBar, while the first player's seekBar is an AppCompatSeekBar, so
    // the two layout entries may differ in class.
    target.mSeekBar1 = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekBar1'", SeekBar.class);
    target.mTvStartTime1 = Utils.findRequiredViewAsType(source, R.id.tv_startTime1, "field 'mTvStartTime1'", TextView.class);
    target.mTvEndTime1 = Utils.findRequiredViewAsType(source, R.id.tv_endTime1, "field 'mTvEndTime1'", TextView.class);
    target.mRlAudio1 = Utils.findRequiredViewAsType(source, R.id.rl_audio1, "field 'mRlAudio1'", RelativeLayout.class);
    // btn_sure must be a Button, a stricter type than the TextView used for btn_send.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    mBtnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The toolbar's right-hand button is stored as mflMore and must be a FrameLayout; the view
    // used for its listener is kept as mMoreView.
    view = Utils.findRequiredView(source, R.id.title_right_btn, "field 'mflMore' and method 'onViewClicked'");
    target.mflMore = Utils.castView(view, R.id.title_right_btn, "field 'mflMore'", FrameLayout.class);
    mMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView does no class check, so a view of any type satisfies this field.
    target.view_audio_layout = Utils.findRequiredView(source, R.id.view_audio_layout, "field 'view_audio_layout'");
    target.recycler_require = Utils.findRequiredViewAsType(source, R.id.recycler_require, "field 'recycler_require'", RecyclerView.class);
  }

  /**
   * Nulls the activity's thirty-nine bound fields, then removes the ten click listeners so the
   * views no longer reference the activity. After this the activity must not read any of these
   * fields.
   */
  @Override
  public void unbind() {
    HomeworkDetialNewActivity target = this.target;
    // A second call throws here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdSourceTextview = null;
    target.mIdExpandTextview = null;
    target.mExpandableText = null;
    target.mRecyclerViewPic = null;
    target.mPlay = null;
    target.mPause = null;
    target.mFlAudio = null;
    target.mSeekBar = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mRlAudio = null;
    target.mTvReward = null;
    target.mRewardRecyclierview = null;
    target.mLlReward = null;
    target.mSwitchViewHomework = null;
    target.mFlSet = null;
    target.mRvScore = null;
    target.mCustomRatingbar = null;
    target.mBtnSend = null;
    target.et_comment = null;
    target.mLlHuifu = null;
    target.mRecyclerViewComment = null;
    target.mIvQh = null;
    target.mBtnAddVoice = null;
    target.mTvStartComment = null;
    target.mNestedScrollView = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mPlay1 = null;
    target.mPause1 = null;
    target.mSeekBar1 = null;
    target.mTvStartTime1 = null;
    target.mTvEndTime1 = null;
    target.mRlAudio1 = null;
    target.mBtnSure = null;
    target.mTvTitle = null;
    target.mflMore = null;
    target.view_audio_layout = null;
    target.recycler_require = null;

    // The listeners are detached through the stored views because the activity's own references
    // were just set to null.
    mPlayView.setOnClickListener(null);
    mPlayView = null;
    mPauseView.setOnClickListener(null);
    mPauseView = null;
    mBtnSendView.setOnClickListener(null);
    mBtnSendView = null;
    mIvQhView.setOnClickListener(null);
    mIvQhView = null;
    mTvStartCommentView.setOnClickListener(null);
    mTvStartCommentView = null;
    mTvNameView.setOnClickListener(null);
    mTvNameView = null;
    mPlay1View.setOnClickListener(null);
    mPlay1View = null;
    mPause1View.setOnClickListener(null);
    mPause1View = null;
    mBtnSureView.setOnClickListener(null);
    mBtnSureView = null;
    mMoreView.setOnClickListener(null);
    mMoreView = null;
  }
}
