/*
 * Looks up each view of VideoCourseDetailActivity by id and stores it in the matching field of the
 * activity, and routes taps on the reply bar to onViewClicked through a debouncing listener.
 * unbind nulls those fields, removes the click listener and can run only once. The one-argument
 * constructor searches the activity's whole window.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class VideoCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VideoCourseDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View llHuifuView;

  @UiThread
  public VideoCourseDetailActivity_ViewBinding(VideoCourseDetailActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCourseDetailActivity_ViewBinding(final VideoCourseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that names the field if the id is missing from the layout or
    // the view has the wrong type.
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", JCVideoPlayerSimple.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTvTitle'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'mTvMessageNum'", TextView.class);
    target.mRecyclerViewLmsg = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewLmsg'", RecyclerView.class);
    // One view serves both a field and a click handler, so the lookup message names both.
    view = Utils.findRequiredView(source, R.id.ll_huifu, "field 'mLlHuifu' and method 'onViewClicked'");
    target.mLlHuifu = Utils.castView(view, R.id.ll_huifu, "field 'mLlHuifu'", LinearLayout.class);
    llHuifuView = view;
    // The debouncing listener ignores a second tap that comes straight after the first, so one
    // quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCourseDetailActivity target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoplayer = null;
    target.mTvTitle = null;
    target.mTvNum = null;
    target.mTvName = null;
    target.mTvMessageNum = null;
    target.mRecyclerViewLmsg = null;
    target.mLlHuifu = null;
    target.mRlRoot = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    llHuifuView.setOnClickListener(null);
    llHuifuView = null;
  }
}
