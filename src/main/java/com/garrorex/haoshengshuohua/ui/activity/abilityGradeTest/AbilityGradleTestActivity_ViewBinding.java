/*
 * Binds AbilityGradleTestActivity's recycler view and submit button from a view tree and routes
 * debounced clicks on the button to onViewClicked. unbind later clears those fields and the
 * listener, and it may be called only once after the constructor.
 */
package com.garrorex.haoshengshuohua.ui.activity.abilityGradeTest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class AbilityGradleTestActivity_ViewBinding implements Unbinder {
  private AbilityGradleTestActivity target;

  private View view7f0900fe;

  @UiThread
  public AbilityGradleTestActivity_ViewBinding(AbilityGradleTestActivity target) {
    // With no explicit root, the activity window's decor view is the tree searched, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbilityGradleTestActivity_ViewBinding(final AbilityGradleTestActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    // The button is kept so unbind can detach its listener.
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbilityGradleTestActivity target = this.target;
    // A second unbind throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mBtnSubmit = null;

    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
  }
}
