/*
 * Connects MyGemealogWorksDetailActivity's views to its fields and sends clicks on six of them to
 * the activity's single onViewClicked handler. The constructor finds every view from one source
 * root, keeps each clickable view in its own field, and attaches a debouncing listener that passes
 * on the clicked view. unbind then nulls the activity's fields and removes those listeners.
 * Because one handler serves all six views, the activity must tell them apart by the clicked view.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.nineGridView.NineGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

public class MyGemealogWorksDetailActivity_ViewBinding implements Unbinder {
  private MyGemealogWorksDetailActivity target;

  /**
   * Each clickable* field holds a view only so unbind can remove its listener; it is set in the
   * constructor and cleared in unbind.
   */
  private View clickableMicrophone;

  private View clickableEdit;

  private View clickableVideoPlayer;

  private View clickableVideoPlayerDelete;

  private View clickableRecordStop;

  private View clickableBack;

  public MyGemealogWorksDetailActivity_ViewBinding(MyGemealogWorksDetailActivity target) {
    // Searches the whole window's decor view, so this constructor must run after the activity's
    // content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it.
   */
  public MyGemealogWorksDetailActivity_ViewBinding(final MyGemealogWorksDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from source or the view is not of the given class. A layout change that drops or
    // retypes one of these views therefore fails here rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_content1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tv_content1'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_audio1 = Utils.findRequiredViewAsType(source, R.id.ll_audio1, "field 'll_audio1'", RecyclerView.class);
    // For views that are both fields and click targets, the view is found once and cast
    // separately, and the same reference is kept for listener cleanup; the quoted text feeds the
    // exception message.
    view = Utils.findRequiredView(source, R.id.iv_microphone, "field 'iv_microphone' and method 'onViewClicked'");
    target.iv_microphone = Utils.castView(view, R.id.iv_microphone, "field 'iv_microphone'", TextView.class);
    clickableMicrophone = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable step has run,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    clickableEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_my_works = Utils.findRequiredViewAsType(source, R.id.ll_my_works, "field 'll_my_works'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_loaction = Utils.findRequiredViewAsType(source, R.id.tv_loaction, "field 'tv_loaction'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerSimple.class);
    target.fl_videoplayer = Utils.findRequiredViewAsType(source, R.id.fl_videoplayer, "field 'fl_videoplayer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_videoplayer, "field 'tv_videoplayer' and method 'onViewClicked'");
    target.tv_videoplayer = Utils.castView(view, R.id.tv_videoplayer, "field 'tv_videoplayer'", TextView.class);
    clickableVideoPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_videoplayer_delete, "field 'iv_videoplayer_delete' and method 'onViewClicked'");
    target.iv_videoplayer_delete = Utils.castView(view, R.id.iv_videoplayer_delete, "field 'iv_videoplayer_delete'", ImageView.class);
    clickableVideoPlayerDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNineGridView = Utils.findRequiredViewAsType(source, R.id.ninegridview_pic, "field 'mNineGridView'", NineGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_stop, "field 'mLlRecordStop' and method 'onViewClicked'");
    target.mLlRecordStop = Utils.castView(view, R.id.ll_record_stop, "field 'mLlRecordStop'", LinearLayout.class);
    clickableRecordStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The back view has no field; it is found only to receive clicks, yet a missing iv_back still
    // fails the binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    clickableBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and the field cleared first, so a second unbind hits the null
    // check and throws instead of clearing twice.
    MyGemealogWorksDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_content1 = null;
    target.recyclerView = null;
    target.ll_audio1 = null;
    target.iv_microphone = null;
    target.tv_edit = null;
    target.ll_my_works = null;
    target.et_name = null;
    target.et_content = null;
    target.tv_loaction = null;
    target.videoplayer = null;
    target.fl_videoplayer = null;
    target.tv_videoplayer = null;
    target.iv_videoplayer_delete = null;
    target.mNineGridView = null;
    target.mLlRecordStop = null;
    target.mTvTime = null;

    // Each anonymous listener holds the activity, so removing them keeps views that outlive the
    // activity from keeping it reachable.
    clickableMicrophone.setOnClickListener(null);
    clickableMicrophone = null;
    clickableEdit.setOnClickListener(null);
    clickableEdit = null;
    clickableVideoPlayer.setOnClickListener(null);
    clickableVideoPlayer = null;
    clickableVideoPlayerDelete.setOnClickListener(null);
    clickableVideoPlayerDelete = null;
    clickableRecordStop.setOnClickListener(null);
    clickableRecordStop = null;
    clickableBack.setOnClickListener(null);
    clickableBack = null;
  }
}
