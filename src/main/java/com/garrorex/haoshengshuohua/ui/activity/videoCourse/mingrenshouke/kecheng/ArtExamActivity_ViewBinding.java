/*
 * Connects an ArtExamActivity to the views of its layout and takes those connections down again.
 * The constructor looks up each view by id under the given source view and stores it in a field of
 * the target. For seven views it also installs a click listener, and every one of those listeners
 * calls the target's single onViewClicked method. Those seven views are also kept in private
 * fields here, so that unbind can later detach their listeners. unbind nulls every field and
 * clears target, and that order makes a second call fail.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.kecheng;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.player.MyPlayer;

public class ArtExamActivity_ViewBinding<T extends ArtExamActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind treats null as already
   * unbound.
   */
  protected T target;

  /**
   * Each of these private view fields holds a view that has a click listener, so unbind can remove
   * the listener even after the matching target field has been nulled.
   */
  private View playView;

  private View pauseView;

  private View inviteView;

  private View leaveMsgView;

  private View btnBuyOnlyView;

  private View buyOnlyView;

  private View ivIconView;

  @UiThread
  public ArtExamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The string names the field for the error message if the lookup or the cast fails.
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
    // These are bound as plain View with no cast, so any widget type at these ids is accepted.
    target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", RelativeLayout.class);
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", MyPlayer.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", ProgressBar.class);
    // Reused for each clickable view: it holds the untyped view long enough to cast it, save it
    // and attach a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageButton.class);
    playView = view;
    // The debouncing listener drops a repeat click that arrives too soon after one already
    // handled. This keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views share this one handler. The target must tell them apart by the
        // id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
    target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageButton.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler only need a typed lookup. The field name tv_startTime is used
    // exactly as the target declares it.
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mLayoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'mLayoutAudio'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutMedia = Utils.findRequiredViewAsType(source, R.id.layout_media, "field 'mLayoutMedia'", RelativeLayout.class);
    target.mTvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'mTvMaster'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'mTvAllNum'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutPrice2 = Utils.findRequiredViewAsType(source, R.id.layout_price2, "field 'mLayoutPrice2'", LinearLayout.class);
    target.mSlash = Utils.findRequiredViewAsType(source, R.id.slash, "field 'mSlash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite, "field 'mInvite' and method 'onViewClicked'");
    target.mInvite = Utils.castView(view, R.id.invite, "field 'mInvite'", ImageView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_leave_msg, "field 'mTvLeaveMsg' and method 'onViewClicked'");
    target.mTvLeaveMsg = Utils.castView(view, R.id.tv_leave_msg, "field 'mTvLeaveMsg'", TextView.class);
    leaveMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with mViewAlpha, the plain View type applies no cast check.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mRecyclerViewLmsg = Utils.findRequiredViewAsType(source, R.id.recyclerView_lmsg, "field 'mRecyclerViewLmsg'", RecyclerView.class);
    target.mLayoutLmsg = Utils.findRequiredViewAsType(source, R.id.layout_lmsg, "field 'mLayoutLmsg'", LinearLayout.class);
    target.mLayoutTry = Utils.findRequiredViewAsType(source, R.id.layout_try, "field 'mLayoutTry'", LinearLayout.class);
    target.mLayoutBuy = Utils.findRequiredViewAsType(source, R.id.layout_buy, "field 'mLayoutBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_only, "field 'mBtnBuyOnly' and method 'onViewClicked'");
    target.mBtnBuyOnly = Utils.castView(view, R.id.btn_buy_only, "field 'mBtnBuyOnly'", Button.class);
    btnBuyOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_only, "field 'mBuyOnly' and method 'onViewClicked'");
    target.mBuyOnly = Utils.castView(view, R.id.buy_only, "field 'mBuyOnly'", TextView.class);
    buyOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
    target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call on a binding that never finished its constructor, lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields means the activity no longer holds these views once its layout
    // is gone. Any use of them after this point gets null.
    target.mImageHead = null;
    target.mViewAlpha = null;
    target.mLayoutImage = null;
    target.mVideoplayer = null;
    target.mSeekBar = null;
    target.play = null;
    target.pause = null;
    target.tv_startTime = null;
    target.mTvEndTime = null;
    target.mLayoutAudio = null;
    target.mTvTitle = null;
    target.mLayoutMedia = null;
    target.mTvMaster = null;
    target.mTvIntro = null;
    target.mTvAllNum = null;
    target.mTvPrice = null;
    target.mRecyclerView = null;
    target.mLayoutPrice2 = null;
    target.mSlash = null;
    target.mInvite = null;
    target.mTvMsgNum = null;
    target.mTvLeaveMsg = null;
    target.mLine = null;
    target.mRecyclerViewLmsg = null;
    target.mLayoutLmsg = null;
    target.mLayoutTry = null;
    target.mLayoutBuy = null;
    target.mBtnBuyOnly = null;
    target.mBuyOnly = null;
    target.mIvIcon = null;

    // Each listener holds a reference to the target, so it is detached before the view reference
    // is dropped. Otherwise the view would keep the activity reachable.
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    leaveMsgView.setOnClickListener(null);
    leaveMsgView = null;
    btnBuyOnlyView.setOnClickListener(null);
    btnBuyOnlyView = null;
    buyOnlyView.setOnClickListener(null);
    buyOnlyView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;

    this.target = null;
  }
}
