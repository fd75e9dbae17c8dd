/*
 * Binds StudyGardenAuthenticationActivity's views by id into its fields and routes clicks on the
 * join text view to onViewClicked. The join view is also kept in its own field so unbind can
 * detach its listener. Unbind clears every bound field and may run only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenAuthenticationActivity_ViewBinding<T extends StudyGardenAuthenticationActivity> implements Unbinder {
  protected T target;

  private View view2131297730;

  @UiThread
  public StudyGardenAuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and it uses the description
    // string in its message.
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = Utils.castView(view, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    view2131297730 = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a quick double tap from
    // sending two join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'mEtExplain'", EditText.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvJoin = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtExplain = null;
    target.mTvTextNum = null;

    view2131297730.setOnClickListener(null);
    view2131297730 = null;

    this.target = null;
  }
}
