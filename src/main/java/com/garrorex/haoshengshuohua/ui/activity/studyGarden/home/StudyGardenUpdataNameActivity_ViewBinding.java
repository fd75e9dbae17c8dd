/*
 * Looks up the activity's text field and comment view, stores them in its fields, and sends
 * debounced taps on the comment view to onViewClicked. unbind undoes all of this and may run once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenUpdataNameActivity_ViewBinding implements Unbinder {
  private StudyGardenUpdataNameActivity target;

  private View mTvCommentView;

  public StudyGardenUpdataNameActivity_ViewBinding(StudyGardenUpdataNameActivity target) {
    // Searches from the window's decor view, so it only works after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenUpdataNameActivity_ViewBinding(final StudyGardenUpdataNameActivity target,
      View source) {
    this.target = target;

    target.mEtInroduce = Utils.findRequiredViewAsType(source, R.id.et_inroduce, "field 'mEtInroduce'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    // Kept here so unbind can detach the listener even after the activity's own field has been
    // cleared.
    mTvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenUpdataNameActivity target = this.target;
    // Clearing target before anything else makes a second unbind call fail on this check instead
    // of touching views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInroduce = null;
    target.mTvComment = null;

    mTvCommentView.setOnClickListener(null);
    mTvCommentView = null;
  }
}
