/*
 * Connects HomeFragment's views to its fields and wires sixteen clickable views to its single
 * onViewClicked method. The only constructor takes the fragment and a root view, looks up every id
 * beneath that root, casts the view to the field's type and assigns it. Clickable views are also
 * held in private fields so their listeners can be removed later. Several clickable views get only
 * a listener and no field on the fragment: the seven numbered step images, the go_dao_more button,
 * ll_tap and ll_free. unbind nulls the fragment's sixteen view fields, detaches all sixteen
 * listeners and throws if called twice.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.banner.MZBannerView2;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind nulls this first so that a second call is
   * rejected.
   */
  private HomeFragment target;

  /**
   * Each of these sixteen fields keeps one clickable view so unbind can clear its listener. For
   * ten of them, this is the only reference to the view.
   */
  private View viewIvStep;

  private View viewIvJinyuandi;

  private View viewIvJidi;

  private View viewIvShare;

  private View viewMainYuliaoxin;

  private View viewMainBtnGudong;

  private View viewGoDaoMore;

  private View viewIvStep1;

  private View viewIvStep2;

  private View viewIvStep3;

  private View viewIvStep4;

  private View viewIvStep5;

  private View viewIvStep6;

  private View viewIvStep7;

  private View viewLlTap;

  private View viewLlFree;

  /**
   * Takes no one-argument form, so the caller must pass the fragment's inflated root. Every id
   * below must exist under that root, or the lookup throws IllegalStateException naming the field
   * or method from the description string.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // bannerView is typed as the project's MZBannerView2, so the lookup fails if the banner_normal
    // view is of any other class.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'bannerView'", MZBannerView2.class);
    target.mTeacherRecyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_recyclerView, "field 'mTeacherRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // ivStep is both a field and a click target. The view is found once, cast into the field,
    // stored in viewIvStep and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_step, "field 'ivStep' and method 'onViewClicked'");
    target.ivStep = Utils.castView(view, R.id.iv_step, "field 'ivStep'", ImageView.class);
    viewIvStep = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, then passes the clicked view to onViewClicked. The anonymous class captures the
    // final target, which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_imageview_jinyuandi, "field 'iv_jinyuandi' and method 'onViewClicked'");
    target.iv_jinyuandi = Utils.castView(view, R.id.main_imageview_jinyuandi, "field 'iv_jinyuandi'", ImageView.class);
    viewIvJinyuandi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_imageview_jidi, "field 'iv_jidi' and method 'onViewClicked'");
    target.iv_jidi = Utils.castView(view, R.id.main_imageview_jidi, "field 'iv_jidi'", ImageView.class);
    viewIvJidi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field iv_share is bound to the main_btn_go_share id. Field names and ids do not always
    // match in this binding, so search by id when tracing a view from the layout.
    view = Utils.findRequiredView(source, R.id.main_btn_go_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.main_btn_go_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerViewNav = Utils.findRequiredViewAsType(source, R.id.recyclerViewNav, "field 'mRecyclerViewNav'", RecyclerView.class);
    target.recyclierview_shouye = Utils.findRequiredViewAsType(source, R.id.recyclierview_shouye, "field 'recyclierview_shouye'", RecyclerView.class);
    // iv_prompt1 reads the iv_tag view and studyGardenEntry reads asgj. Neither view is clickable
    // through this binding.
    target.iv_prompt1 = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_prompt1'", ImageView.class);
    target.masonry = Utils.findRequiredViewAsType(source, R.id.masonry, "field 'masonry'", ImageView.class);
    target.studyGardenEntry = Utils.findRequiredViewAsType(source, R.id.asgj, "field 'studyGardenEntry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_yuliaoxin, "field 'mainYuliaoxin' and method 'onViewClicked'");
    target.mainYuliaoxin = Utils.castView(view, R.id.main_yuliaoxin, "field 'mainYuliaoxin'", ImageView.class);
    viewMainYuliaoxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_gudong, "field 'mainBtnGudong' and method 'onViewClicked'");
    target.mainBtnGudong = Utils.castView(view, R.id.main_btn_gudong, "field 'mainBtnGudong'", ImageView.class);
    viewMainBtnGudong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound for clicks only. Each description string names just the
    // method, and the held View is the sole reference to the view.
    view = Utils.findRequiredView(source, R.id.main_btn_go_dao_more, "method 'onViewClicked'");
    viewGoDaoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the seven numbered step views gets its own listener. All of them go to the same
    // onViewClicked, with the clicked view as the argument.
    view = Utils.findRequiredView(source, R.id.iv_step1, "method 'onViewClicked'");
    viewIvStep1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step2, "method 'onViewClicked'");
    viewIvStep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step3, "method 'onViewClicked'");
    viewIvStep3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step4, "method 'onViewClicked'");
    viewIvStep4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step5, "method 'onViewClicked'");
    viewIvStep5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step6, "method 'onViewClicked'");
    viewIvStep6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step7, "method 'onViewClicked'");
    viewIvStep7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tap, "method 'onViewClicked'");
    viewLlTap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_free, "method 'onViewClicked'");
    viewLlFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Rejects a second unbind. Without this check, the calls below would run into the already-null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so the fragment no longer holds the layout's views
    // after unbinding.
    target.swipeRefresh = null;
    target.bannerView = null;
    target.mTeacherRecyclerView = null;
    target.mRecyclerView = null;
    target.ivStep = null;
    target.llStep = null;
    target.iv_jinyuandi = null;
    target.iv_jidi = null;
    target.iv_share = null;
    target.mRecyclerViewNav = null;
    target.recyclierview_shouye = null;
    target.iv_prompt1 = null;
    target.masonry = null;
    target.studyGardenEntry = null;
    target.mainYuliaoxin = null;
    target.mainBtnGudong = null;

    // Listeners are removed one per held view, in the order they were set. Missing one would leave
    // a listener that still calls into the fragment.
    viewIvStep.setOnClickListener(null);
    viewIvStep = null;
    viewIvJinyuandi.setOnClickListener(null);
    viewIvJinyuandi = null;
    viewIvJidi.setOnClickListener(null);
    viewIvJidi = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewMainYuliaoxin.setOnClickListener(null);
    viewMainYuliaoxin = null;
    viewMainBtnGudong.setOnClickListener(null);
    viewMainBtnGudong = null;
    viewGoDaoMore.setOnClickListener(null);
    viewGoDaoMore = null;
    viewIvStep1.setOnClickListener(null);
    viewIvStep1 = null;
    viewIvStep2.setOnClickListener(null);
    viewIvStep2 = null;
    viewIvStep3.setOnClickListener(null);
    viewIvStep3 = null;
    viewIvStep4.setOnClickListener(null);
    viewIvStep4 = null;
    viewIvStep5.setOnClickListener(null);
    viewIvStep5 = null;
    viewIvStep6.setOnClickListener(null);
    viewIvStep6 = null;
    viewIvStep7.setOnClickListener(null);
    viewIvStep7 = null;
    viewLlTap.setOnClickListener(null);
    viewLlTap = null;
    viewLlFree.setOnClickListener(null);
    viewLlFree = null;
  }
}
