/*
 * Connects WorksDetailActivity's fields to views in its layout and routes taps to its click
 * handlers, following ButterKnife's Unbinder contract. The one-argument constructor uses the
 * window's decor view as the root, and the two-argument one looks up each id under that root. Each
 * found view is assigned, typed, to an activity field. For clickable ids the raw View is also
 * kept, so its debouncing listener can be removed later. Six clickable views pass the tapped View
 * to onViewClicked(View), while the comment container calls the no-argument onViewClicked().
 * unbind() may run only once after binding, and it clears both the activity's fields and the
 * listeners.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WorksDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, which is how a second unbind() is
   * detected.
   */
  private WorksDetailActivity target;

  /**
   * Raw clicked views are kept only so unbind() can detach their listeners; fl_comment has no
   * activity field, so flCommentView is its only reference here.
   */
  private View btnShareView;

  private View flPraiseView;

  private View btnDeleteView;

  private View flShareView;

  private View ivPlayAudioView;

  private View ivPauseAudioView;

  private View flCommentView;

  public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's
    // content and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field from the description string, if the id is
    // absent or the view has another type, so the layout and the fields must change together.
    target.mIdSourceTextview = Utils.findRequiredViewAsType(source, R.id.id_source_textview, "field 'mIdSourceTextview'", TextView.class);
    target.mIdExpandTextview = Utils.findRequiredViewAsType(source, R.id.id_expand_textview, "field 'mIdExpandTextview'", TextView.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", ExpandableTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The lookup is split into findRequiredView and castView so the same View is both stored in
    // the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageButton.class);
    btnShareView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, across all debounced
    // views, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so the single handler can branch on which of share, praise,
        // delete, share frame, play or pause was hit.
        target.onViewClicked(p0);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvUsername'", TextView.class);
    target.mTvBrowserNum = Utils.findRequiredViewAsType(source, R.id.tv_browser_num, "field 'mTvBrowserNum'", TextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_praise, "field 'mFlPraise' and method 'onViewClicked'");
    target.mFlPraise = Utils.castView(view, R.id.fl_praise, "field 'mFlPraise'", FrameLayout.class);
    flPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", ImageButton.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'mIvShare' and method 'onViewClicked'");
    // The fl_share frame is stored in mIvShare as a FrameLayout; the field's type and this cast
    // must agree.
    target.mIvShare = Utils.castView(view, R.id.fl_share, "field 'mIvShare'", FrameLayout.class);
    flShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tv_leave_msg, "field 'tvLeaveMsg'", TextView.class);
    // Play and pause are separate views sent to the same handler, which tells them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "field 'ivPlayAudio' and method 'onViewClicked'");
    target.ivPlayAudio = Utils.castView(view, R.id.iv_play_audio, "field 'ivPlayAudio'", ImageView.class);
    ivPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_audio, "field 'ivPauseAudio' and method 'onViewClicked'");
    target.ivPauseAudio = Utils.castView(view, R.id.iv_pause_audio, "field 'ivPauseAudio'", ImageView.class);
    ivPauseAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar and the two time labels are bound without listeners here.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'tvDurationTime'", TextView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    // fl_comment is looked up only for its click; it gets no field and its handler receives no
    // view.
    view = Utils.findRequiredView(source, R.id.fl_comment, "method 'onViewClicked'");
    flCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing, so a repeated call throws
    // IllegalStateException instead of clearing twice.
    WorksDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding; code that reads
    // them afterwards gets null.
    target.mIdSourceTextview = null;
    target.mIdExpandTextview = null;
    target.mExpandableText = null;
    target.mTvTitle = null;
    target.mBtnShare = null;
    target.mIvHead = null;
    target.mTvUsername = null;
    target.mTvBrowserNum = null;
    target.mTvCommentNum = null;
    target.mFlPraise = null;
    target.mRecyclerView = null;
    target.mBtnDelete = null;
    target.mIvShare = null;
    target.ivVip = null;
    target.ivLevel = null;
    target.tvLeaveMsg = null;
    target.ivPlayAudio = null;
    target.ivPauseAudio = null;
    target.seekBar = null;
    target.tvCurrentTime = null;
    target.tvDurationTime = null;
    target.tvPraiseNum = null;

    // Each anonymous listener captures the activity, so leaving the listeners in place would keep
    // it reachable from these views.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    flPraiseView.setOnClickListener(null);
    flPraiseView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    flShareView.setOnClickListener(null);
    flShareView = null;
    ivPlayAudioView.setOnClickListener(null);
    ivPlayAudioView = null;
    ivPauseAudioView.setOnClickListener(null);
    ivPauseAudioView = null;
    flCommentView.setOnClickListener(null);
    flCommentView = null;
  }
}
