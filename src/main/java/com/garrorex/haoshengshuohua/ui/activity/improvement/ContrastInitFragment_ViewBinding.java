/*
 * Connects ContrastInitFragment's annotated view fields and its click handler to an inflated
 * layout. The constructor looks up each view by id and stores it in the fragment's field. For the
 * nine clickable views it also installs a DebouncingOnClickListener that forwards to
 * onViewClicked. It keeps its own reference to each clickable view so unbind can later detach the
 * listeners. unbind clears the fragment's fields and listeners, and a second call on the same
 * binding throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.MarqueeTextView;

public class ContrastInitFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ContrastInitFragment target;

  /**
   * Holds the tv_add1 view so unbind can remove its click listener. The eight fields below do the
   * same for the other clickable views.
   */
  private View view2131298344;

  private View view2131298345;

  private View view2131298813;

  private View view2131297193;

  private View view2131297247;

  private View view2131298540;

  private View view2131297194;

  private View view2131297248;

  private View view2131298541;

  /**
   * source must be the root of the inflated fragment layout. Each required lookup fails at once
   * when its id is not found or the view has the wrong type, and the quoted description in the
   * error names the affected field and method.
   */
  public ContrastInitFragment_ViewBinding(ContrastInitFragment target, View source) {
    this.target = target;

    // tv_text gets a field but no click listener.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    View view;
    // Views that need both a field and a listener are found with findRequiredView and then cast
    // with castView. The description string names both so the error message can point to either.
    view = Utils.findRequiredView(source, R.id.tv_add1, "field 'mTvAdd1' and method 'onViewClicked'");
    target.mTvAdd1 = Utils.castView(view, R.id.tv_add1, "field 'mTvAdd1'", TextView.class);
    view2131298344 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add2, "field 'mTvAdd2' and method 'onViewClicked'");
    target.mTvAdd2 = Utils.castView(view, R.id.tv_add2, "field 'mTvAdd2'", TextView.class);
    view2131298345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_submit, "field 'mVSubmit' and method 'onViewClicked'");
    // mVSubmit is declared as a plain View, so it is assigned without a cast.
    target.mVSubmit = view;
    view2131298813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play1, "field 'mIvPlay1' and method 'onViewClicked'");
    target.mIvPlay1 = Utils.castView(view, R.id.iv_play1, "field 'mIvPlay1'", ImageView.class);
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop1, "field 'mIvStop1' and method 'onViewClicked'");
    target.mIvStop1 = Utils.castView(view, R.id.iv_stop1, "field 'mIvStop1'", FrameLayout.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step with findRequiredViewAsType and get no
    // listener.
    target.mFlPlayer1 = Utils.findRequiredViewAsType(source, R.id.fl_player1, "field 'mFlPlayer1'", FrameLayout.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", MarqueeTextView.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify1, "field 'mTvModify1' and method 'onViewClicked'");
    target.mTvModify1 = Utils.castView(view, R.id.tv_modify1, "field 'mTvModify1'", TextView.class);
    view2131298540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play2, "field 'mIvPlay2' and method 'onViewClicked'");
    target.mIvPlay2 = Utils.castView(view, R.id.iv_play2, "field 'mIvPlay2'", ImageView.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop2, "field 'mIvStop2' and method 'onViewClicked'");
    target.mIvStop2 = Utils.castView(view, R.id.iv_stop2, "field 'mIvStop2'", FrameLayout.class);
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlPlayer2 = Utils.findRequiredViewAsType(source, R.id.fl_player2, "field 'mFlPlayer2'", FrameLayout.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", MarqueeTextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify2, "field 'mTvModify2' and method 'onViewClicked'");
    target.mTvModify2 = Utils.castView(view, R.id.tv_modify2, "field 'mTvModify2'", TextView.class);
    view2131298541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlSubmit = Utils.findRequiredViewAsType(source, R.id.fl_submit, "field 'mFlSubmit'", FrameLayout.class);
    target.mTvWordsExplain = Utils.findRequiredViewAsType(source, R.id.tv_words_explain, "field 'mTvWordsExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before anything else. A second unbind then sees
    // null and throws instead of touching the views again.
    ContrastInitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the view tree. After this the
    // fragment must not use any bound view.
    target.mTvText = null;
    target.mTvAdd1 = null;
    target.mTvAdd2 = null;
    target.mVSubmit = null;
    target.mIvPlay1 = null;
    target.mIvStop1 = null;
    target.mFlPlayer1 = null;
    target.mTvName1 = null;
    target.mTvTime1 = null;
    target.mTvModify1 = null;
    target.mIvPlay2 = null;
    target.mIvStop2 = null;
    target.mFlPlayer2 = null;
    target.mTvName2 = null;
    target.mTvTime2 = null;
    target.mTvModify2 = null;
    target.mFlSubmit = null;
    target.mTvWordsExplain = null;

    // Each stored view's listener is removed so the view can no longer call back into the
    // fragment, and then the reference is dropped.
    view2131298344.setOnClickListener(null);
    view2131298344 = null;
    view2131298345.setOnClickListener(null);
    view2131298345 = null;
    view2131298813.setOnClickListener(null);
    view2131298813 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131298540.setOnClickListener(null);
    view2131298540 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131298541.setOnClickListener(null);
    view2131298541 = null;
  }
}
