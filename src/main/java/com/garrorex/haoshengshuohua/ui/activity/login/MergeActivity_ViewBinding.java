/*
 * Connects MergeActivity's eight annotated fields to views in its window. It also forwards clicks
 * on the commit button to onViewClicked through a debouncing listener. unbind clears those fields,
 * removes the listener and may run only once; a repeat call throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class MergeActivity_ViewBinding implements Unbinder {
  private MergeActivity target;

  /**
   * The commit button, kept so unbind can detach its listener.
   */
  private View view1792;

  public MergeActivity_ViewBinding(MergeActivity target) {
    // Looks up the views under the decor view, so every id must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MergeActivity_ViewBinding(final MergeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mRlvAccountArr = Utils.findRequiredViewAsType(source, R.id.rlv_accountArr, "field 'mRlvAccountArr'", RecyclerView.class);
    target.mLlBaoliu = Utils.findRequiredViewAsType(source, R.id.ll_baoliu, "field 'mLlBaoliu'", LinearLayout.class);
    target.mRlvRefererArr = Utils.findRequiredViewAsType(source, R.id.rlv_refererArr, "field 'mRlvRefererArr'", RecyclerView.class);
    target.mLlTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'mLlTuijian'", LinearLayout.class);
    // The view is found once and serves both as mBtnCommit and as the click source. It throws if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    view1792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'mTvTishi'", TextView.class);
    target.mTvGuize = Utils.findRequiredViewAsType(source, R.id.tv_guize, "field 'mTvGuize'", TextView.class);
  }

  @Override
  public void unbind() {
    MergeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the guard above.
    this.target = null;

    target.mTvPrompt = null;
    target.mRlvAccountArr = null;
    target.mLlBaoliu = null;
    target.mRlvRefererArr = null;
    target.mLlTuijian = null;
    target.mBtnCommit = null;
    target.mTvTishi = null;
    target.mTvGuize = null;

    // Removing the listener drops the button's reference back to the activity.
    view1792.setOnClickListener(null);
    view1792 = null;
  }
}
