/*
 * Connects an already inflated MusicListenEveryday view hierarchy to that object's fields and its
 * click handler, and undoes the connection on unbind. The constructor looks up six views in source
 * and casts each to its field's type. The playing indicator and the local row get a debouncing
 * click listener that forwards to target.onViewClicked. Those two views are also kept in private
 * fields so unbind() can detach their listeners later. unbind() works once only: it clears target
 * first, so a second call throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.music;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.widget.SLoadingIndicatorView;

public class MusicListenEveryday_ViewBinding implements Unbinder {
  private MusicListenEveryday target;

  private View view2131298875;

  private View view2131298592;

  /**
   * Searches from the window's decor view, so the target's content view must already be set when
   * this runs.
   */
  public MusicListenEveryday_ViewBinding(MusicListenEveryday target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicListenEveryday_ViewBinding(final MusicListenEveryday target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.voicePlayingView, "field 'mVoicePlayingView' and method 'onViewClicked'");
    target.mVoicePlayingView = Utils.castView(view, R.id.voicePlayingView, "field 'mVoicePlayingView'", SLoadingIndicatorView.class);
    view2131298875 = view;
    // The same handler serves both clickable views, and the target tells them apart by the view it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'mIvLocal'", ImageView.class);
    target.mTvLocalNum = Utils.findRequiredViewAsType(source, R.id.tv_local_num, "field 'mTvLocalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_local, "field 'mRlLocal' and method 'onViewClicked'");
    target.mRlLocal = Utils.castView(view, R.id.rl_local, "field 'mRlLocal'", RelativeLayout.class);
    view2131298592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before touching anything else is what makes a repeated unbind() throw
    // instead of clearing the fields again.
    MusicListenEveryday target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoicePlayingView = null;
    target.mIvLocal = null;
    target.mTvLocalNum = null;
    target.mRlLocal = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    view2131298875.setOnClickListener(null);
    view2131298875 = null;
    view2131298592.setOnClickListener(null);
    view2131298592 = null;
  }
}
