/*
 * Connects the views of ZZXActivity's layout to its fields and click handler, and undoes that on
 * unbind. The constructor looks up four views by id in source and fails if any is missing or of
 * the wrong type. Clicks on the join and share views are routed to target.onViewClicked through
 * debouncing listeners. Both views are kept so that unbind can detach their listeners.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ZZXActivity_ViewBinding<T extends ZZXActivity> implements Unbinder {
  protected T target;

  private View view2131297730;

  private View view2131296467;

  @UiThread
  public ZZXActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is absent, so a layout missing any
    // of these views fails at bind time.
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = Utils.castView(view, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    view2131297730 = view;
    // The debouncing listener ignores clicks that arrive before an earlier click has finished
    // dispatching, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
    view2131296467 = view;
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jcVideoPlayerStandard = null;
    target.mLayoutVideo = null;
    target.mTvJoin = null;
    target.mBtnShare = null;

    // Listeners are detached before the references are dropped, so the views can no longer call
    // into the released activity.
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;

    this.target = null;
  }
}
