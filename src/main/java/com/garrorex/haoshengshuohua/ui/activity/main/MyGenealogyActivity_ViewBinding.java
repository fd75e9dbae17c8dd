/*
 * Connects the views of the genealogy screen to fields of a MyGenealogyActivity, routes their
 * clicks to it, and undoes both on request. The constructor finds each id under a root view,
 * checks it against the field's type and stores it on the activity. Thirteen views also get a
 * click listener that forwards to the activity's single onViewClicked method, and this object
 * keeps those views in its own fields. unbind must come after construction and at most once: it
 * clears the activity's fields and removes the thirteen listeners.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and release all its
 * bound views with one unbind call.
 */
public class MyGenealogyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that is how a second
   * unbind is detected.
   */
  private MyGenealogyActivity target;

  /**
   * Each view that got a click listener is kept in one of these thirteen fields, because unbind
   * must reach it to remove the listener. This includes the two views that have no field on the
   * activity.
   */
  private View view2131755405;

  private View view2131755321;

  private View view2131755349;

  private View view2131755377;

  private View view2131755378;

  private View view2131755332;

  private View view2131755444;

  private View view2131755441;

  private View view2131755448;

  private View view2131755330;

  private View view2131755439;

  private View view2131755446;

  private View view2131755445;

  /**
   * Uses the window's decor view as the root, so the views are only found once the activity's
   * content has been set. If this is called earlier, the first required lookup fails.
   */
  public MyGenealogyActivity_ViewBinding(MyGenealogyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the activity's fields in source order. If a lookup throws partway, the fields before it
   * are already set, and since no instance is returned, unbind cannot be called to clear them.
   */
  public MyGenealogyActivity_ViewBinding(final MyGenealogyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the id is not found under source. A layout missing any of these ids stops binding at that
    // point.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    // castView checks the view against the field's type and throws if it is not an ImageView. The
    // message names the field.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The same object as target.iv_back is kept here, so unbind can still remove its listener
    // after the activity's field has been nulled.
    view2131755405 = view;
    // DebouncingOnClickListener ignores further clicks on any listener of this kind until a
    // runnable posted on the first click has run. So two quick taps, even on two different
    // buttons, produce a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view itself. onViewClicked therefore has to tell the
        // thirteen sources apart, for example by the view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_garden, "field 'iv_search_garden' and method 'onViewClicked'");
    target.iv_search_garden = Utils.castView(view, R.id.iv_search_garden, "field 'iv_search_garden'", ImageView.class);
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without a listener use findRequiredViewAsType, which does the lookup and the type
    // check in one call and throws in the same cases.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    target.rl_family_info = Utils.findRequiredViewAsType(source, R.id.rl_family_info, "field 'rl_family_info'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_dad_and_mum_one, "field 'll_dad_and_mum_one' and method 'onViewClicked'");
    target.ll_dad_and_mum_one = Utils.castView(view, R.id.ll_dad_and_mum_one, "field 'll_dad_and_mum_one'", RelativeLayout.class);
    view2131755349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_mun_and_dad = Utils.findRequiredViewAsType(source, R.id.ll_mun_and_dad, "field 'll_mun_and_dad'", LinearLayout.class);
    target.fl_dad_and_mum_no_add = Utils.findRequiredViewAsType(source, R.id.fl_dad_and_mum_no_add, "field 'fl_dad_and_mum_no_add'", FrameLayout.class);
    target.fl_dad = Utils.findRequiredViewAsType(source, R.id.fl_dad, "field 'fl_dad'", FrameLayout.class);
    target.fl_dad_no_add = Utils.findRequiredViewAsType(source, R.id.fl_dad_no_add, "field 'fl_dad_no_add'", FrameLayout.class);
    target.fl_mum = Utils.findRequiredViewAsType(source, R.id.fl_mum, "field 'fl_mum'", FrameLayout.class);
    target.fl_mum_no_add = Utils.findRequiredViewAsType(source, R.id.fl_mum_no_add, "field 'fl_mum_no_add'", FrameLayout.class);
    target.iv_dad_pic = Utils.findRequiredViewAsType(source, R.id.iv_dad_pic, "field 'iv_dad_pic'", ImageView.class);
    target.riv_dad_pic = Utils.findRequiredViewAsType(source, R.id.riv_dad_pic, "field 'riv_dad_pic'", ImageView.class);
    target.tv_dad_name = Utils.findRequiredViewAsType(source, R.id.tv_dad_name, "field 'tv_dad_name'", TextView.class);
    target.iv_mun_pic = Utils.findRequiredViewAsType(source, R.id.iv_mun_pic, "field 'iv_mun_pic'", ImageView.class);
    target.riv_mun_pic = Utils.findRequiredViewAsType(source, R.id.riv_mun_pic, "field 'riv_mun_pic'", ImageView.class);
    target.iv_dad_and_mum_one = Utils.findRequiredViewAsType(source, R.id.iv_dad_and_mum_one, "field 'iv_dad_and_mum_one'", ImageView.class);
    target.riv_dad_and_mum_one = Utils.findRequiredViewAsType(source, R.id.riv_dad_and_mum_one, "field 'riv_dad_and_mum_one'", ImageView.class);
    target.tv_mun_name = Utils.findRequiredViewAsType(source, R.id.tv_mun_name, "field 'tv_mun_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_doctor_and_sister_one, "field 'll_doctor_and_sister_one' and method 'onViewClicked'");
    target.ll_doctor_and_sister_one = Utils.castView(view, R.id.ll_doctor_and_sister_one, "field 'll_doctor_and_sister_one'", RelativeLayout.class);
    view2131755377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_doctor_and_sister = Utils.findRequiredViewAsType(source, R.id.ll_doctor_and_sister, "field 'll_doctor_and_sister'", LinearLayout.class);
    target.fl_doctor_and_sister_no_add = Utils.findRequiredViewAsType(source, R.id.fl_doctor_and_sister_no_add, "field 'fl_doctor_and_sister_no_add'", FrameLayout.class);
    target.fl_sun = Utils.findRequiredViewAsType(source, R.id.fl_sun, "field 'fl_sun'", FrameLayout.class);
    target.fl_sun_no_add = Utils.findRequiredViewAsType(source, R.id.fl_sun_no_add, "field 'fl_sun_no_add'", FrameLayout.class);
    target.fl_daughter = Utils.findRequiredViewAsType(source, R.id.fl_daughter, "field 'fl_daughter'", FrameLayout.class);
    target.fl_daughter_no_add = Utils.findRequiredViewAsType(source, R.id.fl_daughter_no_add, "field 'fl_daughter_no_add'", FrameLayout.class);
    target.recyclerView_doctor_and_siste = Utils.findRequiredViewAsType(source, R.id.recyclerView_doctor_and_siste, "field 'recyclerView_doctor_and_siste'", RecyclerView.class);
    // tv_sure is bound both as a TextView field and as a click source. The field and
    // view2131755378 hold the same object.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClicked'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view2131755378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brothers_and_sisters, "field 'll_brothers_and_sisters' and method 'onViewClicked'");
    target.ll_brothers_and_sisters = Utils.castView(view, R.id.ll_brothers_and_sisters, "field 'll_brothers_and_sisters'", RelativeLayout.class);
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fl_brothers_no_add = Utils.findRequiredViewAsType(source, R.id.fl_brothers_no_add, "field 'fl_brothers_no_add'", FrameLayout.class);
    // The check here is against RoundedImageView, so a plain ImageView at this id makes binding
    // throw. The pic fields above accept any ImageView.
    target.riv_brothers = Utils.findRequiredViewAsType(source, R.id.riv_brothers, "field 'riv_brothers'", RoundedImageView.class);
    target.iv_brothers = Utils.findRequiredViewAsType(source, R.id.iv_brothers, "field 'iv_brothers'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sister_and_brother, "field 'll_sister_and_brother' and method 'onViewClicked'");
    target.ll_sister_and_brother = Utils.castView(view, R.id.ll_sister_and_brother, "field 'll_sister_and_brother'", RelativeLayout.class);
    view2131755444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fl_sister_no_add = Utils.findRequiredViewAsType(source, R.id.fl_sister_no_add, "field 'fl_sister_no_add'", FrameLayout.class);
    target.riv_sister = Utils.findRequiredViewAsType(source, R.id.riv_sister, "field 'riv_sister'", RoundedImageView.class);
    target.iv_sister = Utils.findRequiredViewAsType(source, R.id.iv_sister, "field 'iv_sister'", RoundedImageView.class);
    // Only the view is bound; nothing here sets an adapter or layout manager on either
    // RecyclerView.
    target.recyclerView_friends = Utils.findRequiredViewAsType(source, R.id.recyclerView_friends, "field 'recyclerView_friends'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_close, "field 'iv_add_close' and method 'onViewClicked'");
    target.iv_add_close = Utils.castView(view, R.id.iv_add_close, "field 'iv_add_close'", ImageView.class);
    view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_add_friemd = Utils.findRequiredViewAsType(source, R.id.ll_add_friemd, "field 'll_add_friemd'", LinearLayout.class);
    // iv_add_open and iv_add_close both route to the same method. Which one was tapped is known
    // only from the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_add_open, "field 'iv_add_open' and method 'onViewClicked'");
    target.iv_add_open = Utils.castView(view, R.id.iv_add_open, "field 'iv_add_open'", ImageView.class);
    view2131755448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_friends, "field 'iv_add_friends' and method 'onViewClicked'");
    target.iv_add_friends = Utils.castView(view, R.id.iv_add_friends, "field 'iv_add_friends'", ImageView.class);
    view2131755330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my, "field 'll_my' and method 'onViewClicked'");
    target.ll_my = Utils.castView(view, R.id.ll_my, "field 'll_my'", RelativeLayout.class);
    view2131755439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_my = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'iv_my'", ImageView.class);
    target.civ_my_head = Utils.findRequiredViewAsType(source, R.id.civ_my_head, "field 'civ_my_head'", ImageView.class);
    target.iv_doctor_and_sister_one = Utils.findRequiredViewAsType(source, R.id.iv_doctor_and_sister_one, "field 'iv_doctor_and_sister_one'", ImageView.class);
    target.riv_doctor_and_sister_one = Utils.findRequiredViewAsType(source, R.id.riv_doctor_and_sister_one, "field 'riv_doctor_and_sister_one'", ImageView.class);
    // The field name mVp_Guide differs from the id vp_guide. The description uses the field name,
    // so an error points at the field.
    target.mVp_Guide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVp_Guide'", ViewPager.class);
    // This view gets only a click listener and no field on the activity. view2131755446 is the
    // only reference held, and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.view_family_info, "method 'onViewClicked'");
    view2131755446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern: this view is reachable only through view2131755445, so unbind can remove its
    // listener only through that field.
    view = Utils.findRequiredView(source, R.id.tv_look_all_friends, "method 'onViewClicked'");
    view2131755445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears everything the constructor set. Afterwards this object holds no reference to the
   * activity or to any of its views.
   */
  @Override
  public void unbind() {
    MyGenealogyActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later call hits the check above.
    this.target = null;

    // Drops the activity's references to the views. Code that reads one of these fields after
    // unbind gets null.
    target.iv_back = null;
    target.iv_search_garden = null;
    target.toolbar = null;
    target.rl_family_info = null;
    target.ll_dad_and_mum_one = null;
    target.ll_mun_and_dad = null;
    target.fl_dad_and_mum_no_add = null;
    target.fl_dad = null;
    target.fl_dad_no_add = null;
    target.fl_mum = null;
    target.fl_mum_no_add = null;
    target.iv_dad_pic = null;
    target.riv_dad_pic = null;
    target.tv_dad_name = null;
    target.iv_mun_pic = null;
    target.riv_mun_pic = null;
    target.iv_dad_and_mum_one = null;
    target.riv_dad_and_mum_one = null;
    target.tv_mun_name = null;
    target.ll_doctor_and_sister_one = null;
    target.ll_doctor_and_sister = null;
    target.fl_doctor_and_sister_no_add = null;
    target.fl_sun = null;
    target.fl_sun_no_add = null;
    target.fl_daughter = null;
    target.fl_daughter_no_add = null;
    target.recyclerView_doctor_and_siste = null;
    target.tv_sure = null;
    target.ll_brothers_and_sisters = null;
    target.fl_brothers_no_add = null;
    target.riv_brothers = null;
    target.iv_brothers = null;
    target.ll_sister_and_brother = null;
    target.fl_sister_no_add = null;
    target.riv_sister = null;
    target.iv_sister = null;
    target.recyclerView_friends = null;
    target.iv_add_close = null;
    target.ll_add_friemd = null;
    target.iv_add_open = null;
    target.iv_add_friends = null;
    target.ll_my = null;
    target.iv_my = null;
    target.civ_my_head = null;
    target.iv_doctor_and_sister_one = null;
    target.riv_doctor_and_sister_one = null;
    target.mVp_Guide = null;

    // Each listener captured target, so removing it breaks the path from the view back to the
    // activity. The field is then nulled so this object keeps no view either.
    view2131755405.setOnClickListener(null);
    view2131755405 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755349.setOnClickListener(null);
    view2131755349 = null;
    view2131755377.setOnClickListener(null);
    view2131755377 = null;
    view2131755378.setOnClickListener(null);
    view2131755378 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755444.setOnClickListener(null);
    view2131755444 = null;
    view2131755441.setOnClickListener(null);
    view2131755441 = null;
    view2131755448.setOnClickListener(null);
    view2131755448 = null;
    view2131755330.setOnClickListener(null);
    view2131755330 = null;
    view2131755439.setOnClickListener(null);
    view2131755439 = null;
    view2131755446.setOnClickListener(null);
    view2131755446 = null;
    view2131755445.setOnClickListener(null);
    view2131755445 = null;
  }
}
