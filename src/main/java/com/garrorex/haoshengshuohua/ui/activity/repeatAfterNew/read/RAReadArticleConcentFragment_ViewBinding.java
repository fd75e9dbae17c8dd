/*
 * Binds the article fragment's play and pause buttons, progress views, player bar, video player
 * and text view to its fields, and sends clicks on both buttons to the shared onViewClicked
 * handler. The two clickable views are also kept here so unbind can remove their listeners. unbind
 * clears everything and throws if called a second time.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class RAReadArticleConcentFragment_ViewBinding implements Unbinder {
  private RAReadArticleConcentFragment target;

  private View playClickView;

  private View pauseClickView;

  /**
   * The source must be the fragment's inflated root; any missing id or wrong view type throws
   * during lookup.
   */
  public RAReadArticleConcentFragment_ViewBinding(final RAReadArticleConcentFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playClickView = view;
    // Both listeners pass the clicked view, which onViewClicked switches on by id; debouncing
    // drops a second tap that lands before clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    pauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'mTvEndtime'", TextView.class);
    target.mLlPlayer = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'mLlPlayer'", LinearLayout.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerSimple.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.ra_ri_ac_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is checked and cleared first, so a second unbind fails at once instead of
    // touching fields that were already cleared.
    RAReadArticleConcentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlay = null;
    target.mIvPause = null;
    target.mTvStartTime = null;
    target.mSeekBar = null;
    target.mTvEndtime = null;
    target.mLlPlayer = null;
    target.videoplayer = null;
    target.tv_content = null;

    // Detaching the listeners ends their hold on the fragment, which each one captured as target.
    playClickView.setOnClickListener(null);
    playClickView = null;
    pauseClickView.setOnClickListener(null);
    pauseClickView = null;
  }
}
