/*
 * Binds MusicSortListActivity's annotated fields to views in a layout and connects the indicator
 * and "play all" views to onViewClicked. The constructor looks up each required view by id and
 * casts it to its field type, and unbind clears those fields and detaches both click listeners,
 * throwing if it is called a second time.
 */
package com.garrorex.haoshengshuohua.music;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.widget.SLoadingIndicatorView;

public class MusicSortListActivity_ViewBinding implements Unbinder {
  private MusicSortListActivity target;

  private View viewVoicePlayingView;
  private View viewTvPlayAll;

  public MusicSortListActivity_ViewBinding(MusicSortListActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MusicSortListActivity_ViewBinding(final MusicSortListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // A required lookup throws when the id is not in the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.voicePlayingView, "field 'mVoicePlayingView' and method 'onViewClicked'");
    target.mVoicePlayingView = Utils.castView(view, R.id.voicePlayingView, "field 'mVoicePlayingView'", SLoadingIndicatorView.class);
    viewVoicePlayingView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_all, "field 'mTvPlayAll' and method 'onViewClicked'");
    target.mTvPlayAll = Utils.castView(view, R.id.tv_play_all, "field 'mTvPlayAll'", TextView.class);
    viewTvPlayAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicSortListActivity target = this.target;
    // The target is set to null, so a second unbind call fails here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mVoicePlayingView = null;
    target.mTvPlayAll = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvNum = null;

    viewVoicePlayingView.setOnClickListener(null);
    viewVoicePlayingView = null;
    viewTvPlayAll.setOnClickListener(null);
    viewTvPlayAll = null;
  }
}
