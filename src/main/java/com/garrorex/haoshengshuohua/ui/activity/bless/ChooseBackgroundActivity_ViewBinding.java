/*
 * Connects ChooseBackgroundActivity's annotated fields and its click method to views found under a
 * root view, and undoes that in unbind. Each of the three clickable image views sends clicks
 * through a DebouncingOnClickListener to onViewClicked. Each is also kept in a view7f field so
 * unbind can clear its listener. Every lookup throws if the view is missing or of the wrong type,
 * with a message naming the field.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class ChooseBackgroundActivity_ViewBinding implements Unbinder {
  private ChooseBackgroundActivity target;

  private View view7f0903cc;

  private View view7f09005b;

  private View view7f0903b2;

  public ChooseBackgroundActivity_ViewBinding(ChooseBackgroundActivity target) {
    // Binds against the activity's decor view, so the content must already be set;
    // ChooseBackgroundActivity calls bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseBackgroundActivity_ViewBinding(final ChooseBackgroundActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", JCVideoPlayerSimple.class);
    view = Utils.findRequiredView(source, R.id.add_audio, "field 'mAddAudio' and method 'onViewClicked'");
    target.mAddAudio = Utils.castView(view, R.id.add_audio, "field 'mAddAudio'", ImageView.class);
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pop, "field 'mIvPop' and method 'onViewClicked'");
    target.mIvPop = Utils.castView(view, R.id.iv_pop, "field 'mIvPop'", ImageView.class);
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseBackgroundActivity target = this.target;
    // Unbinding can happen only once; a second call throws because target was cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShare = null;
    target.mVideoplayer = null;
    target.mAddAudio = null;
    target.mIvBg = null;
    target.mIvTopBg = null;
    target.mIvPop = null;

    // Clearing the listeners stops the views from holding the activity through their click
    // callbacks.
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
  }
}
