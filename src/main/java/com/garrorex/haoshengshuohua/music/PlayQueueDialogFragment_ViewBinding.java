/*
 * Connects a PlayQueueDialogFragment to its inflated view tree. The constructor looks up five
 * views by id, casts each to its widget type, stores it in a fragment field, and sends clicks on
 * the mode row to the fragment's onViewClicked. unbind reverses all of this by clearing the fields
 * and the click listener, and it may run only once per binding.
 */
package com.garrorex.haoshengshuohua.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class PlayQueueDialogFragment_ViewBinding implements Unbinder {

  private PlayQueueDialogFragment target;

  private View llModeView;

  public PlayQueueDialogFragment_ViewBinding(final PlayQueueDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mIvPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_play_mode, "field 'mIvPlayMode'", ImageView.class);
    target.mTvPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_play_mode, "field 'mTvPlayMode'", TextView.class);
    target.mTvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'mTvPlayNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.play_list, "field 'mRecyclerView'", RecyclerView.class);
    // The mode row is both a field and a click target. It is found once untyped, then cast for the
    // field, and kept in llModeView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_mode, "field 'mLlMode' and method 'onViewClicked'");
    target.mLlMode = Utils.castView(view, R.id.ll_mode, "field 'mLlMode'", LinearLayout.class);
    llModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlayQueueDialogFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlayMode = null;
    target.mTvPlayMode = null;
    target.mTvPlayNum = null;
    target.mRecyclerView = null;
    target.mLlMode = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer calls back into it.
    llModeView.setOnClickListener(null);
    llModeView = null;
  }
}
