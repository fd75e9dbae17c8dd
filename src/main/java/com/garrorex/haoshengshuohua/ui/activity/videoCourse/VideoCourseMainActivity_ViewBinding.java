/*
 * Connects VideoCourseMainActivity's two RecyclerViews and banner ImageView to their fields by id,
 * and clears those fields again on unbind. The single-argument constructor searches the activity's
 * decor view. Each lookup is required, so a missing id or wrong view type throws while binding.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class VideoCourseMainActivity_ViewBinding implements Unbinder {
  private VideoCourseMainActivity target;

  @UiThread
  public VideoCourseMainActivity_ViewBinding(VideoCourseMainActivity target) {
    // Uses the whole window as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCourseMainActivity_ViewBinding(VideoCourseMainActivity target, View source) {
    this.target = target;

    target.mTeacherRecyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_recyclerView, "field 'mTeacherRecyclerView'", RecyclerView.class);
    target.mCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_recyclerView, "field 'mCourseRecyclerView'", RecyclerView.class);
    target.mIvImageBanner = Utils.findRequiredViewAsType(source, R.id.iv_image_banner, "field 'mIvImageBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCourseMainActivity target = this.target;
    // unbind may run only once. A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so later calls hit the check above.
    this.target = null;

    target.mTeacherRecyclerView = null;
    target.mCourseRecyclerView = null;
    target.mIvImageBanner = null;
  }
}
