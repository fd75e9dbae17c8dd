/*
 * Connects the introduce fragment's view fields to views in its inflated layout, sends clicks on
 * four of those views to onViewClicked, and undoes all of this in unbind. The constructor looks up
 * each id in the source view, casts it to the field's declared type, and keeps the four clickable
 * views so their listeners can be removed later. Because unbind clears the target, a second call
 * to unbind throws instead of running again.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.introduce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GardenIntroduceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, and the binding uses that null to tell it has
   * already been released.
   */
  private GardenIntroduceFragment target;

  /**
   * The four clickable views are kept only so that unbind can detach their listeners.
   */
  private View tvModifyView;
  private View rlSchoolView;
  private View llAudioView;
  private View tvExitView;

  public GardenIntroduceFragment_ViewBinding(GardenIntroduceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error when the id is missing from the layout, and the
    // description text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'mTvModify' and method 'onViewClicked'");
    target.mTvModify = Utils.castView(view, R.id.tv_modify, "field 'mTvModify'", TextView.class);
    tvModifyView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, and it passes the clicked view on so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are not clickable are looked up and cast in one call.
    target.mFlIntroduce = Utils.findRequiredViewAsType(source, R.id.fl_introduce, "field 'mFlIntroduce'", FrameLayout.class);
    target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivHead'", CircleImageView.class);
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTvTeacher'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_school, "field 'mRlSchool' and method 'onViewClicked'");
    target.mRlSchool = Utils.castView(view, R.id.rl_school, "field 'mRlSchool'", LinearLayout.class);
    rlSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.recyclerViewPic, "field 'mRecyclerViewPic'", RecyclerView.class);
    target.mTvTimeAudio = Utils.findRequiredViewAsType(source, R.id.tv_time_audio, "field 'mTvTimeAudio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_audio, "field 'mLlAudio' and method 'onViewClicked'");
    target.mLlAudio = Utils.castView(view, R.id.ll_audio, "field 'mLlAudio'", LinearLayout.class);
    llAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'mTvEffect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlEffect = Utils.findRequiredViewAsType(source, R.id.ll_effect, "field 'mLlEffect'", LinearLayout.class);
    target.mIvLaba = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'mIvLaba'", ImageView.class);
    target.mTvTid = Utils.findRequiredViewAsType(source, R.id.tv_tid, "field 'mTvTid'", TextView.class);
  }

  @Override
  public void unbind() {
    GardenIntroduceFragment target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvModify = null;
    target.mFlIntroduce = null;
    target.mCivHead = null;
    target.mTvTeacher = null;
    target.mTvSchool = null;
    target.mRlSchool = null;
    target.mTvIntroduce = null;
    target.mTvCategoryName = null;
    target.mRecyclerViewPic = null;
    target.mTvTimeAudio = null;
    target.mLlAudio = null;
    target.mTvEffect = null;
    target.mTvExit = null;
    target.mLlEffect = null;
    target.mIvLaba = null;
    target.mTvTid = null;

    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    rlSchoolView.setOnClickListener(null);
    rlSchoolView = null;
    llAudioView.setOnClickListener(null);
    llAudioView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
