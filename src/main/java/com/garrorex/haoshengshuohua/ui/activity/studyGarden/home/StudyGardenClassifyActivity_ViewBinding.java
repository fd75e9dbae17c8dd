/*
 * Binds StudyGardenClassifyActivity's grid and submit button from a root view, and sends submit
 * taps to the activity's no-argument onViewClicked(). The submit view is also kept here so that
 * unbind can detach its listener. unbind clears both activity fields and throws if it is called a
 * second time.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenClassifyActivity_ViewBinding implements Unbinder {
  private StudyGardenClassifyActivity target;

  private View submitView;

  public StudyGardenClassifyActivity_ViewBinding(StudyGardenClassifyActivity target) {
    // Searches the window's decor view, so the layout must be set before this runs or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenClassifyActivity_ViewBinding(final StudyGardenClassifyActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSubmit = Utils.castView(submitView=Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'"), R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    ((TextView) submitView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument because submit is its only source.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenClassifyActivity target = this.target;
    // A repeated unbind fails here because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
