/*
 * Binds the views of a GradenPreviewLessonActivity to its fields and connects four image buttons
 * to the activity's single onViewClicked handler. The two-argument constructor looks up each view
 * by resource ID under a root view and stores it on the activity. It keeps the four clickable
 * views in its own fields so that unbind can later detach their listeners. unbind clears every
 * bound field and those listeners; because it also clears target first, a second call throws
 * instead of running again.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class GradenPreviewLessonActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private GradenPreviewLessonActivity target;

  /**
   * These hold the clicked views themselves, separate from the activity's fields, so unbind can
   * still reach them after the activity's fields are nulled.
   */
  private View btnStartClickView, btnPluseClickView, btnStart2ClickView, btnPluse2ClickView;

  /**
   * Uses the window's decor view as the search root, so it only finds the views once the
   * activity's content view has been set.
   */
  public GradenPreviewLessonActivity_ViewBinding(GradenPreviewLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GradenPreviewLessonActivity_ViewBinding(final GradenPreviewLessonActivity target, View source) {
    this.target = target;

    // The quoted field description is the text the library puts in its error when the ID is absent
    // under source or the view has another type, so binding fails at once rather than leaving a
    // null field.
    target.recyclerView_pic1 = Utils.findRequiredViewAsType(source, R.id.recycler_pic1, "field 'recyclerView_pic1'", RecyclerView.class);
    target.recyclerLayout2 = Utils.findRequiredViewAsType(source, R.id.recycler_piclayout2, "field 'recyclerLayout2'", LinearLayout.class);
    target.recyclerView_pic2 = Utils.findRequiredViewAsType(source, R.id.recycler_pic2, "field 'recyclerView_pic2'", RecyclerView.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.lesson_audio_layout, "field 'audioLayout'", LinearLayout.class);
    View view;
    // The view is fetched untyped first because it serves two roles: the ImageView field below,
    // and the click source for the listener.
    view = Utils.findRequiredView(source, R.id.lesson_infobtn_player, "field 'btn_start' and method 'onViewClicked'");
    target.btn_start = Utils.castView(view, R.id.lesson_infobtn_player, "field 'btn_start'", ImageView.class);
    btnStartClickView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same handler, so the activity must tell them apart by the ID
        // of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lesson_infobtn_pluse, "field 'btn_pluse' and method 'onViewClicked'");
    target.btn_pluse = Utils.castView(view, R.id.lesson_infobtn_pluse, "field 'btn_pluse'", ImageView.class);
    btnPluseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.lesson_info_audio_starttime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.lesson_info_audio_endTime, "field 'tv_endTime'", TextView.class);
    target.audioLayout2 = Utils.findRequiredViewAsType(source, R.id.lesson_audio_layout2, "field 'audioLayout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lesson_infobtn_player2, "field 'btn_start2' and method 'onViewClicked'");
    target.btn_start2 = Utils.castView(view, R.id.lesson_infobtn_player2, "field 'btn_start2'", ImageView.class);
    btnStart2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lesson_infobtn_pluse2, "field 'btn_pluse2' and method 'onViewClicked'");
    target.btn_pluse2 = Utils.castView(view, R.id.lesson_infobtn_pluse2, "field 'btn_pluse2'", ImageView.class);
    btnPluse2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'seekBar2'", SeekBar.class);
    target.tv_startTime2 = Utils.findRequiredViewAsType(source, R.id.lesson_info_audio_starttime2, "field 'tv_startTime2'", TextView.class);
    target.tv_endTime2 = Utils.findRequiredViewAsType(source, R.id.lesson_info_audio_endTime2, "field 'tv_endTime2'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_jiyu = Utils.findRequiredViewAsType(source, R.id.tv_jiyu, "field 'tv_jiyu'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field before any other work makes a repeated
    // unbind hit the exception above.
    GradenPreviewLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_pic1 = null;
    target.recyclerLayout2 = null;
    target.recyclerView_pic2 = null;
    target.audioLayout = null;
    target.btn_start = null;
    target.btn_pluse = null;
    target.seekBar = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.audioLayout2 = null;
    target.btn_start2 = null;
    target.btn_pluse2 = null;
    target.seekBar2 = null;
    target.tv_startTime2 = null;
    target.tv_endTime2 = null;
    target.tv_content = null;
    target.tv_jiyu = null;
    target.tv_title = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable after unbind.
    btnStartClickView.setOnClickListener(null);
    btnStartClickView = null;
    btnPluseClickView.setOnClickListener(null);
    btnPluseClickView = null;
    btnStart2ClickView.setOnClickListener(null);
    btnStart2ClickView = null;
    btnPluse2ClickView.setOnClickListener(null);
    btnPluse2ClickView = null;
  }
}
