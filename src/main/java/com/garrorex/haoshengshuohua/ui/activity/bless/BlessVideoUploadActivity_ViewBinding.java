/*
 * Binds the upload screen's player view and upload button by id under a root view, and sends
 * upload clicks to onViewClicked. unbind clears both fields and removes the listener, and a second
 * call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class BlessVideoUploadActivity_ViewBinding implements Unbinder {
  private BlessVideoUploadActivity target;

  private View mTvUploadView;

  public BlessVideoUploadActivity_ViewBinding(BlessVideoUploadActivity target) {
    // Searches from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public BlessVideoUploadActivity_ViewBinding(final BlessVideoUploadActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", JCVideoPlayerSimple.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onViewClicked'");
    target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    // Kept so unbind can detach the click listener.
    mTvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked checks the id, so this call only uploads for the upload button.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BlessVideoUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated unbind always throws.
    this.target = null;

    target.mVideoplayer = null;
    target.mTvUpload = null;

    mTvUploadView.setOnClickListener(null);
    mTvUploadView = null;
  }
}
