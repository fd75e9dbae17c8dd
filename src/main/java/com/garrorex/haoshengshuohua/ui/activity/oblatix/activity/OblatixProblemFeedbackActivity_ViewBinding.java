/*
 * Assigns the feedback screen's three view fields by looking up their ids, and clears them on
 * unbind. The one-argument constructor searches the activity's window decor view. unbind nulls
 * target first, so a second call throws IllegalStateException instead of running again.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class OblatixProblemFeedbackActivity_ViewBinding implements Unbinder {
  private OblatixProblemFeedbackActivity target;

  public OblatixProblemFeedbackActivity_ViewBinding(OblatixProblemFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OblatixProblemFeedbackActivity_ViewBinding(OblatixProblemFeedbackActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message names the field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    OblatixProblemFeedbackActivity target = this.target;
    // A null target means unbind has already run once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et_content = null;
    target.tv_submit = null;
  }
}
