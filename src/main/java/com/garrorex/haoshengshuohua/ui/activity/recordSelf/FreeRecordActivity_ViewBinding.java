/*
 * Connects the free-recording activity to its layout: it looks up five views by id inside a source
 * view (the window's decor view by default) and stores them in the activity's fields. Four of the
 * views send clicks to the activity's onViewClicked through debouncing listeners. unbind clears
 * the fields and listeners, and may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.recordSelf;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class FreeRecordActivity_ViewBinding implements Unbinder {
  private FreeRecordActivity target;

  private View tvWorksView;
  private View btnAddView;
  private View btnChooseView;
  private View btnRecordView;

  /**
   * Uses the whole window as the search root, so all ids must exist in the activity's content.
   */
  public FreeRecordActivity_ViewBinding(FreeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeRecordActivity_ViewBinding(final FreeRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with a message naming the field and method that needed it;
    // castView likewise throws if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.tv_works, "field 'mTvWorks' and method 'onViewClicked'");
    target.mTvWorks = Utils.castView(view, R.id.tv_works, "field 'mTvWorks'", TextView.class);
    tvWorksView = view;
    // The debouncing listener ignores further clicks that arrive before the current one is
    // handled, so quick double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose, "field 'mBtnChoose' and method 'onViewClicked'");
    target.mBtnChoose = Utils.castView(view, R.id.btn_choose, "field 'mBtnChoose'", Button.class);
    btnChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'onViewClicked'");
    target.mBtnRecord = Utils.castView(view, R.id.btn_record, "field 'mBtnRecord'", Button.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llUi has no click handler, so no reference to it is kept for unbind.
    target.llUi = Utils.findRequiredViewAsType(source, R.id.ll_ui, "field 'llUi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeRecordActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWorks = null;
    target.mBtnAdd = null;
    target.mBtnChoose = null;
    target.mBtnRecord = null;
    target.llUi = null;

    tvWorksView.setOnClickListener(null);
    tvWorksView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnChooseView.setOnClickListener(null);
    btnChooseView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
