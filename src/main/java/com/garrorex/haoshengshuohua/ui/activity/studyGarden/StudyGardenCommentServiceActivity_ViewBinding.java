/*
 * Connects StudyGardenCommentServiceActivity's buy button, list and header views from its layout
 * to its fields, and sends debounced buy-button clicks to payActionOnClick. Unbind clears all of
 * them and may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StudyGardenCommentServiceActivity_ViewBinding implements Unbinder {
  private StudyGardenCommentServiceActivity target;

  private View btnPayListenerView;

  public StudyGardenCommentServiceActivity_ViewBinding(StudyGardenCommentServiceActivity target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenCommentServiceActivity_ViewBinding(final StudyGardenCommentServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // The button view is also kept in btnPayListenerView so that unbind can remove its click
    // listener, which holds the activity.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btn_pay' and method 'payActionOnClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_action, "field 'btn_pay'", TextView.class);
    btnPayListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payActionOnClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.dianping_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.dianping_content, "field 'tv_content'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_image'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    StudyGardenCommentServiceActivity target = this.target;
    // Throws on a second call, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_pay = null;
    target.mRecyclerView = null;
    target.tv_name = null;
    target.tv_content = null;
    target.iv_image = null;

    btnPayListenerView.setOnClickListener(null);
    btnPayListenerView = null;
  }
}
