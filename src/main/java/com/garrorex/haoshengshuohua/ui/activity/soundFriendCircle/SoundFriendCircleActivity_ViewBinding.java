/*
 * Connects SoundFriendCircleActivity's @BindView fields to the views under a root view and routes
 * clicks on four of them to onViewClicked. The constructor looks up each id and casts the view to
 * the field's type. It keeps the four clickable views in its own fields so that unbind can detach
 * their listeners. unbind clears every field the constructor set and then drops its reference to
 * the activity.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SoundFriendCircleActivity_ViewBinding implements Unbinder {
  private SoundFriendCircleActivity target;

  private View viewCivHead;

  private View viewIvBack;

  private View viewFlBg;

  private View viewIvPublish;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole content the activity
   * has set with setContentView.
   */
  public SoundFriendCircleActivity_ViewBinding(SoundFriendCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundFriendCircleActivity_ViewBinding(final SoundFriendCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type,
    // so a layout that lacks one of these views fails here, at bind time.
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    // The avatar is needed both as a field and as a click source, so it is found once, cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onViewClicked'");
    target.civHead = Utils.castView(view, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    viewCivHead = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still waiting
    // to be re-enabled, so rapid repeated taps do not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // line and vMb are used only as plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.vMb = Utils.findRequiredView(source, R.id.v_mb, "field 'vMb'");
    view = Utils.findRequiredView(source, R.id.fl_bg, "field 'flBg' and method 'onViewClicked'");
    target.flBg = Utils.castView(view, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    viewFlBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_publish has no field in the activity; it is found only to attach the click listener, and
    // the view is kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onViewClicked'");
    viewIvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SoundFriendCircleActivity target = this.target;
    // A second call throws, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding; code that reaches
    // them after this gets a NullPointerException.
    target.ivHeadBg = null;
    target.civHead = null;
    target.tvNickname = null;
    target.ivVip = null;
    target.ivLevel = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.mToolbar = null;
    target.collapsingToolbarLayout = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.line = null;
    target.vMb = null;
    target.flBg = null;

    // Listeners are removed before the stored views are dropped, so later clicks on views that are
    // still attached no longer call into the activity.
    viewCivHead.setOnClickListener(null);
    viewCivHead = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlBg.setOnClickListener(null);
    viewFlBg = null;
    viewIvPublish.setOnClickListener(null);
    viewIvPublish = null;
  }
}
