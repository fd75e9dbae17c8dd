/*
 * Connects the activity's annotated view fields to its layout and routes clicks on three of those
 * views to onViewClicked. The constructor looks up each view by id under the given root and fails
 * if a view is absent or of the wrong type. unbind later clears every field and listener the
 * constructor set, so the activity must not use those views afterwards.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SoundFriendCircleWorkListActivity_ViewBinding implements Unbinder {
  private SoundFriendCircleWorkListActivity target;

  /**
   * The three views given click listeners, kept so that unbind can detach them.
   */
  private View view7f09032f;

  private View view7f090840;

  private View view7f0908a6;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run for the ids
   * to be found.
   */
  public SoundFriendCircleWorkListActivity_ViewBinding(SoundFriendCircleWorkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundFriendCircleWorkListActivity_ViewBinding(
      final SoundFriendCircleWorkListActivity target, View source) {
    this.target = target;

    View view;
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'ivBlur'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // Each clickable view is found once, cast to its field type, stored and given a debouncing
    // listener that suppresses a click arriving before the previous one has been handled.
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onViewClicked'");
    target.ivAttention = Utils.castView(view, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    view7f09032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention_num, "field 'tvAttentionNum' and method 'onViewClicked'");
    target.tvAttentionNum = Utils.castView(view, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
    view7f090840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onViewClicked'");
    target.tvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    view7f0908a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBrowserNum = Utils.findRequiredViewAsType(source, R.id.tv_browser_num, "field 'tvBrowserNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvWorksNum = Utils.findRequiredViewAsType(source, R.id.tv_works_num, "field 'tvWorksNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundFriendCircleWorkListActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBlur = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.civHead = null;
    target.tvNickname = null;
    target.ivAttention = null;
    target.ivVip = null;
    target.ivLevel = null;
    target.tvAttentionNum = null;
    target.tvFansNum = null;
    target.tvBrowserNum = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tvWorksNum = null;

    // Detaches the click listeners so the released views no longer call back into the activity.
    view7f09032f.setOnClickListener(null);
    view7f09032f = null;
    view7f090840.setOnClickListener(null);
    view7f090840 = null;
    view7f0908a6.setOnClickListener(null);
    view7f0908a6 = null;
  }
}
