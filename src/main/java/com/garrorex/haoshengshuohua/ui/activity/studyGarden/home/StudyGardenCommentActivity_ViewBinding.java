/*
 * Binds the comment-settings screen. It looks up two image views, an edit text and a layout in a
 * given root view and stores them in the target's fields. Clicks on the free frame, the charge
 * frame and the save button all go to the target's single onViewClicked handler through debounced
 * listeners. Each required lookup throws if its id is missing from the layout, and the message
 * carries the quoted field name. unbind may run only once; it clears the fields and removes the
 * three listeners.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenCommentActivity_ViewBinding implements Unbinder {
  private StudyGardenCommentActivity target;

  /**
   * The three clickable views are kept here, apart from the target, so unbind can still detach
   * their listeners after the target's fields are nulled.
   */
  private View viewFlFreeComment;

  private View viewFlChargeComment;

  private View viewTvSave;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public StudyGardenCommentActivity_ViewBinding(StudyGardenCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenCommentActivity_ViewBinding(final StudyGardenCommentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'mIvFree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_free_comment, "field 'mFlFreeComment' and method 'onViewClicked'");
    target.mFlFreeComment = Utils.castView(view, R.id.fl_free_comment, "field 'mFlFreeComment'", FrameLayout.class);
    viewFlFreeComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'mIvCharge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_charge_comment, "field 'mFlChargeComment' and method 'onViewClicked'");
    target.mFlChargeComment = Utils.castView(view, R.id.fl_charge_comment, "field 'mFlChargeComment'", FrameLayout.class);
    viewFlChargeComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtChargePrice = Utils.findRequiredViewAsType(source, R.id.et_charge_price, "field 'mEtChargePrice'", EditText.class);
    target.mLlChargePrice = Utils.findRequiredViewAsType(source, R.id.ll_charge_price, "field 'mLlChargePrice'", LinearLayout.class);
    // The save button gets only a click listener; no target field holds it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of touching
    // views that are already nulled.
    this.target = null;

    target.mIvFree = null;
    target.mFlFreeComment = null;
    target.mIvCharge = null;
    target.mFlChargeComment = null;
    target.mEtChargePrice = null;
    target.mLlChargePrice = null;

    viewFlFreeComment.setOnClickListener(null);
    viewFlFreeComment = null;
    viewFlChargeComment.setOnClickListener(null);
    viewFlChargeComment = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
