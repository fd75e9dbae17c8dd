/*
 * Connects StudyGardenCreatActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and gives nine views a click listener that passes the
 * tapped view to the activity's onViewClicked(View). Those nine views are also held in fields of
 * this object so that unbind() can later remove their listeners. unbind() can run only once after
 * the constructor; it clears the activity's view fields and the held views, and a second call
 * throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudyGardenCreatActivity_ViewBinding implements Unbinder {
  private StudyGardenCreatActivity target;

  /**
   * Views that received a click listener, kept only so unbind() can set their listener back to
   * null. Three of them (photo, name button, treaty) are bound for clicks alone and have no
   * matching field on the activity.
   */
  private View flIntroduceClickView;
  private View flMethodClickView;
  private View tvCreateClickView;
  private View flClassifyClickView;
  private View flCommentClickView;
  private View flEffectClickView;
  private View cricleUpdataphotoClickView;
  private View cricleNamebtnClickView;
  private View flTreatyClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist in the
   * activity's inflated window, which means setContentView has to have run before this
   * constructor.
   */
  public StudyGardenCreatActivity_ViewBinding(StudyGardenCreatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyGardenCreatActivity_ViewBinding(final StudyGardenCreatActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the id is missing from source or the view
    // is not a CircleImageView; the quoted description names the field in that message.
    target.mCivHeadPhoto = Utils.findRequiredViewAsType(source, R.id.civ_head_photo, "field 'mCivHeadPhoto'", CircleImageView.class);
    // The view is found once as a plain View, then cast for the field and reused for the listener,
    // so the same instance serves both bindings.
    view = Utils.findRequiredView(source, R.id.fl_introduce, "field 'mFlIntroduce' and method 'onViewClicked'");
    target.mFlIntroduce = Utils.castView(view, R.id.fl_introduce, "field 'mFlIntroduce'", LinearLayout.class);
    flIntroduceClickView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself after the
    // previous one. It passes the tapped view on, so the activity's single onViewClicked can tell
    // the nine sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMethod = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'mTvMethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_method, "field 'mFlMethod' and method 'onViewClicked'");
    target.mFlMethod = Utils.castView(view, R.id.fl_method, "field 'mFlMethod'", LinearLayout.class);
    flMethodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'onViewClicked'");
    target.mTvCreate = Utils.castView(view, R.id.tv_create, "field 'mTvCreate'", TextView.class);
    tvCreateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCricle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'mCricle_name'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'mTvEffect'", TextView.class);
    target.mTvTreaty = Utils.findRequiredViewAsType(source, R.id.tv_treaty, "field 'mTvTreaty'", TextView.class);
    target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_classify, "field 'mFlClassify' and method 'onViewClicked'");
    target.mFlClassify = Utils.castView(view, R.id.fl_classify, "field 'mFlClassify'", LinearLayout.class);
    flClassifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_comment, "field 'mFlComment' and method 'onViewClicked'");
    target.mFlComment = Utils.castView(view, R.id.fl_comment, "field 'mFlComment'", LinearLayout.class);
    flCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_effect, "field 'mFlEffect' and method 'onViewClicked'");
    target.mFlEffect = Utils.castView(view, R.id.fl_effect, "field 'mFlEffect'", LinearLayout.class);
    flEffectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // Bound for clicks only: the view is not written to any activity field, so the activity can
    // reach it only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.cricle_updataphoto, "method 'onViewClicked'");
    cricleUpdataphotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cricle_namebtn, "method 'onViewClicked'");
    cricleNamebtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_treaty, "method 'onViewClicked'");
    flTreatyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a second unbind() sees null and throws instead of touching
    // a released activity.
    StudyGardenCreatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer point at the destroyed layout.
    target.mCivHeadPhoto = null;
    target.mFlIntroduce = null;
    target.mTvMethod = null;
    target.mFlMethod = null;
    target.mTvCreate = null;
    target.mCricle_name = null;
    target.mTvIntro = null;
    target.mTvEffect = null;
    target.mTvTreaty = null;
    target.mTvClassify = null;
    target.mFlClassify = null;
    target.mTvComment = null;
    target.mFlComment = null;
    target.mFlEffect = null;
    target.mNestedScrollView = null;

    // Each listener is removed before its held view is dropped. The listeners capture target, so
    // leaving them set would keep the activity reachable from the views.
    flIntroduceClickView.setOnClickListener(null);
    flIntroduceClickView = null;
    flMethodClickView.setOnClickListener(null);
    flMethodClickView = null;
    tvCreateClickView.setOnClickListener(null);
    tvCreateClickView = null;
    flClassifyClickView.setOnClickListener(null);
    flClassifyClickView = null;
    flCommentClickView.setOnClickListener(null);
    flCommentClickView = null;
    flEffectClickView.setOnClickListener(null);
    flEffectClickView = null;
    cricleUpdataphotoClickView.setOnClickListener(null);
    cricleUpdataphotoClickView = null;
    cricleNamebtnClickView.setOnClickListener(null);
    cricleNamebtnClickView = null;
    flTreatyClickView.setOnClickListener(null);
    flTreatyClickView = null;
  }
}
