/*
 * Wires MusicLocalActivity's count label, list, choose button and local-audio button to the views
 * with those ids under a root view, and sends debounced clicks on the choose button to
 * onViewClicked. unbind undoes this once: it nulls the four fields and detaches the listener, and
 * throws if called again.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class MusicLocalActivity_ViewBinding implements Unbinder {
  private MusicLocalActivity target;

  private View view7f090143;

  public MusicLocalActivity_ViewBinding(MusicLocalActivity target) {
    // Searches the whole window, so the layout set in onCreate must already be in place when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MusicLocalActivity_ViewBinding(final MusicLocalActivity target, View source) {
    this.target = target;

    View view;
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choose, "field 'mChoose' and method 'onViewClicked'");
    target.mChoose = Utils.castView(view, R.id.choose, "field 'mChoose'", ImageButton.class);
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClicked();
      }
    });
    // Only looked up here; its click listener is set by the activity itself in initBgmData, so
    // unbind has no listener of its own to remove for it.
    target.choose_local_audio = Utils.findRequiredViewAsType(source, R.id.choose_local_audio, "field 'choose_local_audio'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MusicLocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNum = null;
    target.mRecyclerView = null;
    target.mChoose = null;
    target.choose_local_audio = null;

    view7f090143.setOnClickListener(null);
    view7f090143 = null;
  }
}
