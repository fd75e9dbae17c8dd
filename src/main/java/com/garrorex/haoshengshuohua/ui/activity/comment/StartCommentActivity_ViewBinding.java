/*
 * Wires StartCommentActivity's fields to views found under a source view and routes clicks on the
 * play, pause and comment buttons to its onClick. The constructor looks up each id as a required
 * view; a missing view, or one of the wrong type, fails with the quoted field description. The
 * three clickable views are also kept here so unbind can detach their listeners. unbind then nulls
 * every bound field and can succeed only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StartCommentActivity_ViewBinding<T extends StartCommentActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View playView;

  private View pauseView;

  private View commentView;

  @UiThread
  public StartCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the given text, if the id is absent; the AsType
    // variant also checks the view's class.
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
    // No class check is needed because the field is declared as a plain View.
    target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mCircleImage = Utils.findRequiredViewAsType(source, R.id.circleImage, "field 'mCircleImage'", CircleImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvUploadTime = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'mTvUploadTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mLayoutSeekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'mLayoutSeekbar'", RelativeLayout.class);
    // Each clickable view is looked up once, cast for its field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onClick'");
    target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageButton.class);
    playView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession and forwards
    // the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onClick'");
    target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageButton.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'mComment_btn' and method 'onClick'");
    target.mComment_btn = Utils.castView(view, R.id.comment, "field 'mComment_btn'", ImageButton.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mImageHead = null;
    target.mViewAlpha = null;
    target.mTvTitle2 = null;
    target.mCircleImage = null;
    target.mTvUsername = null;
    target.mTvUploadTime = null;
    target.mTvContent = null;
    target.mTvStartTime = null;
    target.mSeekbar = null;
    target.mTvEndTime = null;
    target.mLayoutSeekbar = null;
    target.mPlay = null;
    target.mPause = null;
    target.mComment_btn = null;
    target.mTvTitle = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the activity.
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    commentView.setOnClickListener(null);
    commentView = null;

    this.target = null;
  }
}
