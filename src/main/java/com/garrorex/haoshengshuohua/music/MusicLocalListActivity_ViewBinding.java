/*
 * Binds eight view fields of MusicLocalListActivity from a view hierarchy. Clicks on six of those
 * views go to target.onViewClicked through debouncing listeners. Each clickable view is also
 * stored in its own private field so unbind() can remove its listener. unbind() clears the
 * activity's fields and those listeners in one pass and works only once; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.garrorex.haoshengshuohua.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.widget.SLoadingIndicatorView;

public class MusicLocalListActivity_ViewBinding implements Unbinder {
  private MusicLocalListActivity target;

  private View view2131298875;

  private View view2131298893;

  private View view2131298571;

  private View view2131298558;

  private View view2131298614;

  private View view2131298446;

  /**
   * Searches from the window's decor view, so setContentView must already have run, as it does in
   * onCreate before ButterKnife.bind.
   */
  public MusicLocalListActivity_ViewBinding(MusicLocalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicLocalListActivity_ViewBinding(final MusicLocalListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the string names the field and the handler
    // for that message.
    view = Utils.findRequiredView(source, R.id.voicePlayingView, "field 'mVoicePlayingView' and method 'onViewClicked'");
    target.mVoicePlayingView = Utils.castView(view, R.id.voicePlayingView, "field 'mVoicePlayingView'", SLoadingIndicatorView.class);
    view2131298875 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before it calls doClick. The
    // target's single switch on the view id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_all, "field 'mTvChooseAll' and method 'onViewClicked'");
    target.mTvChooseAll = Utils.castView(view, R.id.tv_choose_all, "field 'mTvChooseAll'", TextView.class);
    view2131298893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_all, "field 'mTvPlayAll' and method 'onViewClicked'");
    target.mTvPlayAll = Utils.castView(view, R.id.tv_play_all, "field 'mTvPlayAll'", TextView.class);
    view2131298558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'mTvManage' and method 'onViewClicked'");
    target.mTvManage = Utils.castView(view, R.id.tv_manage, "field 'mTvManage'", TextView.class);
    view2131298614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    view2131298571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view2131298446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete bar and the list are only assigned here; they get no click listener.
    target.mLlDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and clearing the field first makes a second unbind() throw before
    // any field is touched.
    MusicLocalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoicePlayingView = null;
    target.mTvChooseAll = null;
    target.mTvPlayAll = null;
    target.mTvManage = null;
    target.mTvOk = null;
    target.mTvDelete = null;
    target.mLlDelete = null;
    target.mRecyclerView = null;

    // Listeners are detached through the stored views, which this object still holds after the
    // activity's fields were cleared above.
    view2131298875.setOnClickListener(null);
    view2131298875 = null;
    view2131298893.setOnClickListener(null);
    view2131298893 = null;
    view2131298558.setOnClickListener(null);
    view2131298558 = null;
    view2131298614.setOnClickListener(null);
    view2131298614 = null;
    view2131298571.setOnClickListener(null);
    view2131298571 = null;
    view2131298446.setOnClickListener(null);
    view2131298446 = null;
  }
}
