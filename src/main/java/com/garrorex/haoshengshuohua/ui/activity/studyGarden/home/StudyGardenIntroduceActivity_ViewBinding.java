/*
 * Connects StudyGardenIntroduceActivity to its layout. It sets the text field, counter and comment
 * view on the activity, and makes a tap on the comment view call the activity's no-argument
 * onViewClicked(); unbind() reverses this once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenIntroduceActivity_ViewBinding implements Unbinder {
  private StudyGardenIntroduceActivity target;

  private View commentClickView;

  public StudyGardenIntroduceActivity_ViewBinding(StudyGardenIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenIntroduceActivity_ViewBinding(final StudyGardenIntroduceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtInroduce = Utils.findRequiredViewAsType(source, R.id.et_inroduce, "field 'mEtInroduce'", EditText.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
    // The description names both the field and the method, and appears in the exception thrown if
    // tv_comment is absent.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenIntroduceActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind() fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInroduce = null;
    target.mTvTextNum = null;
    target.mTvComment = null;

    commentClickView.setOnClickListener(null);
    commentClickView = null;
  }
}
