/*
 * ButterKnife binder for jieDanMainFragment: the constructor finds the fragment's views in a
 * source tree and assigns them to its fields. It also wires three views, the share button, the
 * "more" view and the release image, to the same shareMyWorkOnClick handler through debouncing
 * listeners. The clicked view is passed along, so that one handler serves all three. The binder
 * keeps its own references to the three clickable views so unbind can detach their listeners after
 * clearing the fragment's fields. unbind may be called once per binder.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class jieDanMainFragment_ViewBinding implements Unbinder {
    private jieDanMainFragment target;

    /**
     * Kept only so unbind can remove the listeners; viewMore and ivJiedanRelease have no matching
     * fragment field.
     */
    private View repeatBtnShareView;
    private View viewMoreView;
    private View ivJiedanReleaseView;

    /**
     * Every id looked up here must exist in source; a missing view or a wrong type throws, naming
     * the field or method in the message.
     */
    public jieDanMainFragment_ViewBinding(final jieDanMainFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_repeat_after_main_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView_zhongdian = Utils.findRequiredViewAsType(source, R.id.recyclerView_zhongdian, "field 'recyclerView_zhongdian'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_repeat_after_main_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // Found once and reused both for the field cast and for the click listener, so both refer
        // to the same view.
        view = Utils.findRequiredView(source, R.id.repeat_btn_share, "field 'repeat_btn_share' and method 'shareMyWorkOnClick'");
        target.repeat_btn_share = Utils.castView(view, R.id.repeat_btn_share, "field 'repeat_btn_share'", ImageView.class);
        repeatBtnShareView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being dispatched, so double taps don't run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.shareMyWorkOnClick(clicked);
            }
        });
        target.iv_jiedan_zhumian = Utils.findRequiredViewAsType(source, R.id.iv_jiedan_zhumian, "field 'iv_jiedan_zhumian'", ImageView.class);
        target.iv_jiedan_nan = Utils.findRequiredViewAsType(source, R.id.iv_jiedan_nan, "field 'iv_jiedan_nan'", ImageView.class);
        target.iv_jiedan_nv = Utils.findRequiredViewAsType(source, R.id.iv_jiedan_nv, "field 'iv_jiedan_nv'", ImageView.class);
        target.iv_jiedan_banner = Utils.findRequiredViewAsType(source, R.id.iv_jiedan_banner, "field 'iv_jiedan_banner'", ImageView.class);
        target.iv_jiedan_ziyou = Utils.findRequiredViewAsType(source, R.id.iv_jiedan_ziyou, "field 'iv_jiedan_ziyou'", ImageView.class);
        target.iv_jiedan_scan = Utils.findRequiredViewAsType(source, R.id.iv_jiedan_scan, "field 'iv_jiedan_scan'", ImageView.class);
        // Only a click target, so no cast and no fragment field; the description names just the
        // method.
        view = Utils.findRequiredView(source, R.id.view_more, "method 'shareMyWorkOnClick'");
        viewMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.shareMyWorkOnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jiedan_release, "method 'shareMyWorkOnClick'");
        ivJiedanReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.shareMyWorkOnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        jieDanMainFragment target = this.target;
        // A second unbind fails fast here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerView_zhongdian = null;
        target.swipeRefreshLayout = null;
        target.repeat_btn_share = null;
        target.iv_jiedan_zhumian = null;
        target.iv_jiedan_nan = null;
        target.iv_jiedan_nv = null;
        target.iv_jiedan_banner = null;
        target.iv_jiedan_ziyou = null;
        target.iv_jiedan_scan = null;

        // Clearing the listeners drops the anonymous listeners' hold on the fragment once the
        // views outlive the binding.
        repeatBtnShareView.setOnClickListener(null);
        repeatBtnShareView = null;
        viewMoreView.setOnClickListener(null);
        viewMoreView = null;
        ivJiedanReleaseView.setOnClickListener(null);
        ivJiedanReleaseView = null;
    }
}
