/*
 * Wires the hot-schools screen to its layout. It looks up the list and the refresh container under
 * a root view, and routes clicks on the settings icon to rightOnClick through a debouncing
 * listener. unbind clears these references and can run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenHotSchoolActivity_ViewBinding implements Unbinder {
  private StudyGardenHotSchoolActivity target;

  private View view7f0903cb;

  public StudyGardenHotSchoolActivity_ViewBinding(StudyGardenHotSchoolActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenHotSchoolActivity_ViewBinding(final StudyGardenHotSchoolActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // The settings icon has no field of its own and is kept only so that its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'rightOnClick'");
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    StudyGardenHotSchoolActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;

    // Removing the listener stops the icon from holding a reference to the activity.
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
  }
}
