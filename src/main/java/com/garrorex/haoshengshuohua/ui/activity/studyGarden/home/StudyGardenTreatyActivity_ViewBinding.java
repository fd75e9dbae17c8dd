package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

/**
 * Connects the treaty activity's input field, character counter and comment view to its fields,
 * and routes debounced taps on the comment view to onViewClicked(). unbind clears the three fields
 * and the single listener, and it may run only once.
 */
public class StudyGardenTreatyActivity_ViewBinding implements Unbinder {
  private StudyGardenTreatyActivity target;

  /**
   * Kept apart from mTvComment so unbind can still detach the listener after that field is nulled.
   */
  private View view2131298406;

  public StudyGardenTreatyActivity_ViewBinding(StudyGardenTreatyActivity target) {
    // Uses the decor view, so the content view must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenTreatyActivity_ViewBinding(final StudyGardenTreatyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtInroduce = Utils.findRequiredViewAsType(source, R.id.et_inroduce, "field 'mEtInroduce'", EditText.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    view2131298406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because onViewClicked() takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenTreatyActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInroduce = null;
    target.mTvTextNum = null;
    target.mTvComment = null;

    view2131298406.setOnClickListener(null);
    view2131298406 = null;
  }
}
