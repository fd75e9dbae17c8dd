/*
 * Binds DynamicInfoActivity's @BindView fields and its @OnClick handler to views under a source
 * view, using ButterKnife's Unbinder contract. The constructor looks up and casts each id. unbind
 * clears those fields and the click listener, and a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.ninegrid.NineGridView;

/**
 * T lets the same binding serve DynamicInfoActivity or a subclass of it.
 */
public class DynamicInfoActivity_ViewBinding<T extends DynamicInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View reportCommentView;

  @UiThread
  public DynamicInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.mNinegridview = Utils.findRequiredViewAsType(source, R.id.ninegridview, "field 'mNinegridview'", NineGridView.class);
    target.mTvThumb = Utils.findRequiredViewAsType(source, R.id.tv_thumb, "field 'mTvThumb'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast
    // separately.
    View view = Utils.findRequiredView(source, R.id.tv_report_comment, "field 'mTvReportComment' and method 'onViewClicked'");
    target.mTvReportComment = Utils.castView(view, R.id.tv_report_comment, "field 'mTvReportComment'", TextView.class);
    reportCommentView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, so a quick double tap usually
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mIdSourceTextview = Utils.findRequiredViewAsType(source, R.id.id_source_textview, "field 'mIdSourceTextview'", TextView.class);
    target.mIdExpandTextview = Utils.findRequiredViewAsType(source, R.id.id_expand_textview, "field 'mIdExpandTextview'", TextView.class);
    target.mExpandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'mExpandableText'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling it a second time ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNinegridview = null;
    target.mTvThumb = null;
    target.mTvComment = null;
    target.mTvCommentNum = null;
    target.mTvReportComment = null;
    target.mCommentRecyclerView = null;
    target.mIdSourceTextview = null;
    target.mIdExpandTextview = null;
    target.mExpandableText = null;

    // The listener holds a reference to target, so detaching it keeps the view from keeping the
    // activity alive.
    reportCommentView.setOnClickListener(null);
    reportCommentView = null;

    this.target = null;
  }
}
