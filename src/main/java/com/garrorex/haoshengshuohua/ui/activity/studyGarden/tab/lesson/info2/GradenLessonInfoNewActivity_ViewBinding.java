/*
 * Connects a lesson-detail activity to its layout. The constructor looks up each view by resource
 * id and stores it in the activity's fields. Fourteen clickable views are wired to the activity's
 * single onViewsClicked handler through debouncing listeners. Those fourteen views are also kept
 * in this object's own fields so that unbind can later detach their listeners. The binding must be
 * created once the activity's views exist, so that every id resolves, and unbind must be called at
 * most once; afterwards each bound field on the activity is null.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep the returned object and release
 * every reference it holds with one call.
 */
public class GradenLessonInfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value here marks the bindings as already
   * cleared, which is what makes a repeated unbind fail fast.
   */
  private GradenLessonInfoNewActivity target;

  /**
   * Each of these fields keeps one view that was given a click listener so that unbind can set the
   * listener back to null. Four of them (btn_chakan41, lesson_btn_xinde, btn_chakan4,
   * lesson_btn_comment) have no matching field on the activity and are reachable only from here.
   */
  private View mShareTvView;
  private View mPlayerBtnView;
  private View mPlusBtnView;
  private View mPlayerBtn2View;
  private View mPlusBtn2View;
  private View mTitleRightBtnView;
  private View mXzyBtnView;
  private View mPrompt6View;
  private View mChakanBtnView;
  private View mChakanXindeBtnView;
  private View mChakan41View;
  private View mXindeBtnView;
  private View mChakan4View;
  private View mCommentBtnView;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's current window hierarchy; if the layout is not yet inflated, the first
   * lookup throws.
   */
  public GradenLessonInfoNewActivity_ViewBinding(GradenLessonInfoNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An explicit source lets a caller bind against any root that contains these ids. Lookups run in
   * a fixed order, and the first missing or mistyped view throws, leaving the fields assigned
   * before it set and the rest untouched.
   */
  public GradenLessonInfoNewActivity_ViewBinding(final GradenLessonInfoNewActivity target,
      View source) {
    // The click listeners below capture the final parameter rather than this field, so clearing
    // this field in unbind does not by itself detach the listeners from the activity.
    this.target = target;

    // findRequiredViewAsType combines lookup and cast; the quoted description only names the field
    // in the exception message when the id is absent or the view has another class.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // A scratch variable reused for every view that needs both a field assignment and a listener,
    // so each such view is looked up only once.
    View view;
    // The view is fetched untyped first because it is used twice: castView narrows it for the
    // activity's field, and the same instance is kept in mShareTvView and given the listener.
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'share_tv' and method 'onViewsClicked'");
    target.share_tv = Utils.castView(view, R.id.share_tv, "field 'share_tv'", TextView.class);
    mShareTvView = view;
    // Every listener in this constructor forwards to the same onViewsClicked and passes the
    // clicked view, so the handler has to tell the fourteen sources apart by the view's id. The
    // debouncing base class ignores clicks arriving too quickly after one it has just accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    // No listener is attached to the views in this run, so unbind only has to clear the activity's
    // fields for them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.lesson_info_title, "field 'tv_title'", TextView.class);
    target.mNestedScrollViewCkzl = Utils.findRequiredViewAsType(source, R.id.nestedScrollView_ckzl, "field 'mNestedScrollViewCkzl'", NestedScrollView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.lesson_info_ckzl, "field 'tv_content'", TextView.class);
    target.recyclerView_Pic = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'recyclerView_Pic'", RecyclerView.class);
    target.recycler_require = Utils.findRequiredViewAsType(source, R.id.recycler_require, "field 'recycler_require'", RecyclerView.class);
    target.audioLayout = Utils.findRequiredViewAsType(source, R.id.lesson_audio_layout, "field 'audioLayout'", RelativeLayout.class);
    // The first audio block has two clickable image views, lesson_infobtn_player and
    // lesson_infobtn_pluse; its seek bar and two time labels are bound without listeners.
    view = Utils.findRequiredView(source, R.id.lesson_infobtn_player, "field 'btn_start' and method 'onViewsClicked'");
    target.btn_start = Utils.castView(view, R.id.lesson_infobtn_player, "field 'btn_start'", ImageView.class);
    mPlayerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lesson_infobtn_pluse, "field 'btn_pluse' and method 'onViewsClicked'");
    target.btn_pluse = Utils.castView(view, R.id.lesson_infobtn_pluse, "field 'btn_pluse'", ImageView.class);
    mPlusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    // The seek bar gets no listener from this binding; any progress handling has to be attached by
    // the activity itself.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.lesson_info_audio_starttime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.lesson_info_audio_endTime, "field 'tv_endTime'", TextView.class);
    // A second audio block has the same shape as the first, with ids ending in 2. Its two buttons
    // also route to onViewsClicked, so that handler sees four distinct audio button ids.
    target.audioLayout2 = Utils.findRequiredViewAsType(source, R.id.lesson_audio_layout2, "field 'audioLayout2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lesson_infobtn_player2, "field 'btn_start2' and method 'onViewsClicked'");
    target.btn_start2 = Utils.castView(view, R.id.lesson_infobtn_player2, "field 'btn_start2'", ImageView.class);
    mPlayerBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lesson_infobtn_pluse2, "field 'btn_pluse2' and method 'onViewsClicked'");
    target.btn_pluse2 = Utils.castView(view, R.id.lesson_infobtn_pluse2, "field 'btn_pluse2'", ImageView.class);
    mPlusBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'seekBar2'", SeekBar.class);
    target.tv_startTime2 = Utils.findRequiredViewAsType(source, R.id.lesson_info_audio_starttime2, "field 'tv_startTime2'", TextView.class);
    target.tv_endTime2 = Utils.findRequiredViewAsType(source, R.id.lesson_info_audio_endTime2, "field 'tv_endTime2'", TextView.class);
    // The notdata and havedata layouts for comments, and later for xinde, are all bound as
    // required, so both layouts of each pair must exist in the layout file even if only one is
    // visible at a time.
    target.notDataCommentLayout = Utils.findRequiredViewAsType(source, R.id.lesson_comment_notdata, "field 'notDataCommentLayout'", LinearLayout.class);
    target.haveDataCommentLayout = Utils.findRequiredViewAsType(source, R.id.lesson_comment_havedata, "field 'haveDataCommentLayout'", LinearLayout.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'commentRecyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.xindeNotDataLayout = Utils.findRequiredViewAsType(source, R.id.lesson_xinde_notdata, "field 'xindeNotDataLayout'", LinearLayout.class);
    target.xindeHaveDataLayout = Utils.findRequiredViewAsType(source, R.id.lesson_xinde_havedata, "field 'xindeHaveDataLayout'", LinearLayout.class);
    target.xinDeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_xinde, "field 'xinDeRecyclerView'", RecyclerView.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.lesson_studentlayout, "field 'studentLayout'", LinearLayout.class);
    target.teacherLayout = Utils.findRequiredViewAsType(source, R.id.lesson_teacherLayout, "field 'teacherLayout'", LinearLayout.class);
    // The title-bar right button is bound as a FrameLayout and given a listener, while the image
    // at title_right_img is bound separately without one.
    view = Utils.findRequiredView(source, R.id.title_right_btn, "field 'btn_right' and method 'onViewsClicked'");
    target.btn_right = Utils.castView(view, R.id.title_right_btn, "field 'btn_right'", FrameLayout.class);
    mTitleRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'iv_title_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lesson_btn_xzy, "field 'btn_xzy' and method 'onViewsClicked'");
    target.btn_xzy = Utils.castView(view, R.id.lesson_btn_xzy, "field 'btn_xzy'", FrameLayout.class);
    mXzyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.iv_serial_number4 = Utils.findRequiredViewAsType(source, R.id.iv_serial_number4, "field 'iv_serial_number4'", ImageView.class);
    target.iv_serial_number5 = Utils.findRequiredViewAsType(source, R.id.iv_serial_number5, "field 'iv_serial_number5'", ImageView.class);
    target.studentFragmentLayout2 = Utils.findRequiredViewAsType(source, R.id.lesson_student_fragment2, "field 'studentFragmentLayout2'", LinearLayout.class);
    target.studentFragmentNotData1 = Utils.findRequiredViewAsType(source, R.id.lesson_fragment1_notdata, "field 'studentFragmentNotData1'", LinearLayout.class);
    // lesson_wuke and lesson_youke are both required FrameLayouts; a layout variant lacking either
    // one fails here.
    target.lesson_wuke = Utils.findRequiredViewAsType(source, R.id.lesson_wuke, "field 'lesson_wuke'", FrameLayout.class);
    target.lesson_youke = Utils.findRequiredViewAsType(source, R.id.lesson_youke, "field 'lesson_youke'", FrameLayout.class);
    target.ziliaoLayout = Utils.findRequiredViewAsType(source, R.id.lesson_ziliao_layout, "field 'ziliaoLayout'", LinearLayout.class);
    target.iv_prompt1 = Utils.findRequiredViewAsType(source, R.id.iv_prompt1, "field 'iv_prompt1'", ImageView.class);
    target.iv_prompt2 = Utils.findRequiredViewAsType(source, R.id.iv_prompt2, "field 'iv_prompt2'", ImageView.class);
    target.iv_prompt3 = Utils.findRequiredViewAsType(source, R.id.iv_prompt3, "field 'iv_prompt3'", ImageView.class);
    target.iv_prompt4 = Utils.findRequiredViewAsType(source, R.id.iv_prompt4, "field 'iv_prompt4'", ImageView.class);
    target.iv_prompt5 = Utils.findRequiredViewAsType(source, R.id.iv_prompt5, "field 'iv_prompt5'", ImageView.class);
    // Of the six prompt images, only iv_prompt6 gets a listener; prompts 1 to 5 above are plain
    // lookups.
    view = Utils.findRequiredView(source, R.id.iv_prompt6, "field 'iv_prompt6' and method 'onViewsClicked'");
    target.iv_prompt6 = Utils.castView(view, R.id.iv_prompt6, "field 'iv_prompt6'", ImageView.class);
    mPrompt6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.tv_prompt1 = Utils.findRequiredViewAsType(source, R.id.tv_prompt1, "field 'tv_prompt1'", TextView.class);
    // These three ids are bound with findRequiredView alone, so only the view's presence is
    // checked, not its class.
    target.view_audio1_layout2 = Utils.findRequiredView(source, R.id.view_audio1_layout2, "field 'view_audio1_layout2'");
    target.view_audio2_layout2 = Utils.findRequiredView(source, R.id.view_audio2_layout2, "field 'view_audio2_layout2'");
    target.view_audio_layout = Utils.findRequiredView(source, R.id.view_audio_layout, "field 'view_audio_layout'");
    target.tv_teacher_message = Utils.findRequiredViewAsType(source, R.id.tv_teacher_message, "field 'tv_teacher_message'", TextView.class);
    // Both chakan buttons are TextViews and are stored on the activity as well as given listeners,
    // unlike the three chakan-style views that follow.
    view = Utils.findRequiredView(source, R.id.btn_chakan, "field 'mBtnChakan' and method 'onViewsClicked'");
    target.mBtnChakan = Utils.castView(view, R.id.btn_chakan, "field 'mBtnChakan'", TextView.class);
    mChakanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chakan_xinde, "field 'mBtnChakanXinde' and method 'onViewsClicked'");
    target.mBtnChakanXinde = Utils.castView(view, R.id.btn_chakan_xinde, "field 'mBtnChakanXinde'", TextView.class);
    mChakanXindeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    // From here on, each view gets a listener but no activity field. The description names only
    // the method, and the view survives solely in this binding's field until unbind.
    view = Utils.findRequiredView(source, R.id.btn_chakan41, "method 'onViewsClicked'");
    mChakan41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lesson_btn_xinde, "method 'onViewsClicked'");
    mXindeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chakan4, "method 'onViewsClicked'");
    mChakan4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lesson_btn_comment, "method 'onViewsClicked'");
    mCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the activity's view fields, then the listeners on
   * the fourteen clickable views. It is one-shot, so a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // The field is read into a local so it can be cleared before the rest of the work; a repeat
    // call then fails at the check even if a later step here throws.
    GradenLessonInfoNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field the constructor assigned. The four listener-only views were never
    // stored on the activity, so they have no line in this pass.
    target.swipeRefresh = null;
    target.share_tv = null;
    target.tv_title = null;
    target.mNestedScrollViewCkzl = null;
    target.tv_content = null;
    target.recyclerView_Pic = null;
    target.recycler_require = null;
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
    target.notDataCommentLayout = null;
    target.haveDataCommentLayout = null;
    target.commentRecyclerView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.xindeNotDataLayout = null;
    target.xindeHaveDataLayout = null;
    target.xinDeRecyclerView = null;
    target.studentLayout = null;
    target.teacherLayout = null;
    target.btn_right = null;
    target.iv_title_right = null;
    target.btn_xzy = null;
    target.iv_serial_number4 = null;
    target.iv_serial_number5 = null;
    target.studentFragmentLayout2 = null;
    target.studentFragmentNotData1 = null;
    target.lesson_wuke = null;
    target.lesson_youke = null;
    target.ziliaoLayout = null;
    target.iv_prompt1 = null;
    target.iv_prompt2 = null;
    target.iv_prompt3 = null;
    target.iv_prompt4 = null;
    target.iv_prompt5 = null;
    target.iv_prompt6 = null;
    target.tv_prompt1 = null;
    target.view_audio1_layout2 = null;
    target.view_audio2_layout2 = null;
    target.view_audio_layout = null;
    target.tv_teacher_message = null;
    target.mBtnChakan = null;
    target.mBtnChakanXinde = null;

    // Removing the listeners matters because each anonymous listener holds the activity; left on a
    // view, it would keep the activity reachable through that view. Each field is then nulled so
    // this binding holds no views either.
    mShareTvView.setOnClickListener(null);
    mShareTvView = null;
    mPlayerBtnView.setOnClickListener(null);
    mPlayerBtnView = null;
    mPlusBtnView.setOnClickListener(null);
    mPlusBtnView = null;
    mPlayerBtn2View.setOnClickListener(null);
    mPlayerBtn2View = null;
    mPlusBtn2View.setOnClickListener(null);
    mPlusBtn2View = null;
    mTitleRightBtnView.setOnClickListener(null);
    mTitleRightBtnView = null;
    mXzyBtnView.setOnClickListener(null);
    mXzyBtnView = null;
    mPrompt6View.setOnClickListener(null);
    mPrompt6View = null;
    mChakanBtnView.setOnClickListener(null);
    mChakanBtnView = null;
    mChakanXindeBtnView.setOnClickListener(null);
    mChakanXindeBtnView = null;
    mChakan41View.setOnClickListener(null);
    mChakan41View = null;
    mXindeBtnView.setOnClickListener(null);
    mXindeBtnView = null;
    mChakan4View.setOnClickListener(null);
    mChakan4View = null;
    mCommentBtnView.setOnClickListener(null);
    mCommentBtnView = null;
  }
}
