/*
 * Connects StudyGardenDetailActivity's @BindView fields to views from the given layout by id, and
 * attaches click handlers for its @OnClick ids. Each required lookup fails with an exception
 * naming the field (and method) when the id is missing or the view has the wrong type. The five
 * clickable views are also kept in fields of their own so unbind can detach their listeners.
 * unbind nulls every field it set and may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenDetailActivity_ViewBinding<T extends StudyGardenDetailActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This and the next four fields keep the clickable views, in the order they are bound, solely so
   * unbind can remove their listeners.
   */
  private View view2131296898;

  private View view2131296818;

  private View view2131297836;

  private View view2131297755;

  private View view2131297756;

  @UiThread
  public StudyGardenDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and onViewClicked, so a missing id reports which of the
    // two bindings failed.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    view2131296898 = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a double tap does not open a screen twice; every clickable view forwards to the same
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are looked up and cast in one call and need no listener field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvInroduce = Utils.findRequiredViewAsType(source, R.id.tv_inroduce, "field 'mTvInroduce'", TextView.class);
    target.mEtInroduce = Utils.findRequiredViewAsType(source, R.id.et_inroduce, "field 'mEtInroduce'", EditText.class);
    target.mTvIntroduceDate = Utils.findRequiredViewAsType(source, R.id.tv_introduce_date, "field 'mTvIntroduceDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_introduce, "field 'mIvChangeIntroduce' and method 'onViewClicked'");
    target.mIvChangeIntroduce = Utils.castView(view, R.id.iv_change_introduce, "field 'mIvChangeIntroduce'", ImageView.class);
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSignNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'mTvSignNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = Utils.castView(view, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    view2131297836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_course, "field 'mTvMoreCourse' and method 'onViewClicked'");
    target.mTvMoreCourse = Utils.castView(view, R.id.tv_more_course, "field 'mTvMoreCourse'", TextView.class);
    view2131297755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_recyclerView, "field 'mCourseRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_homework, "field 'mTvMoreHomework' and method 'onViewClicked'");
    target.mTvMoreHomework = Utils.castView(view, R.id.tv_more_homework, "field 'mTvMoreHomework'", TextView.class);
    view2131297756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWorkRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_recyclerView, "field 'mWorkRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvSetting = null;
    target.mTvTitle = null;
    target.mTvInroduce = null;
    target.mEtInroduce = null;
    target.mTvIntroduceDate = null;
    target.mIvChangeIntroduce = null;
    target.mTvSignNum = null;
    target.mTvSign = null;
    target.mTvMoreCourse = null;
    target.mCourseRecyclerView = null;
    target.mTvMoreHomework = null;
    target.mWorkRecyclerView = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131297836.setOnClickListener(null);
    view2131297836 = null;
    view2131297755.setOnClickListener(null);
    view2131297755 = null;
    view2131297756.setOnClickListener(null);
    view2131297756 = null;

    // Cleared last, after every field and listener has been released.
    this.target = null;
  }
}
