/*
 * Fills the four TextView fields of CourseTabFragment by looking up their ids in the inflated
 * view, and clears them again on unbind. The constructor sets the fields. Unbind works only once:
 * the first call nulls the target, and a second call throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class CourseTabFragment_ViewBinding implements Unbinder {
  private CourseTabFragment target;

  public CourseTabFragment_ViewBinding(CourseTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a TextView. The
    // quoted field name is used in that error message.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mTvContentTitle'", TextView.class);
    target.mTvTeacherTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_title, "field 'mTvTeacherTitle'", TextView.class);
    target.mTvTeacherIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_teacher_introduce, "field 'mTvTeacherIntroduce'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvContentTitle = null;
    target.mTvTeacherTitle = null;
    target.mTvTeacherIntroduce = null;
  }
}
