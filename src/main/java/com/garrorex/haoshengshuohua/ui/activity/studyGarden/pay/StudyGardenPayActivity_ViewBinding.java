/*
 * Connects StudyGardenPayActivity's annotated fields to the views in its layout and routes clicks
 * on the three option rows and the pay button to its onViewClicked. The constructor fills each
 * field by id from a source view and keeps the four clickable views so unbind can detach their
 * listeners. unbind then clears every field and reference, and it may be called only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class StudyGardenPayActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value here means the binding has
     * already been released.
     */
    private StudyGardenPayActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View llGoldPayView;
    private View llWxPayView;
    private View llAliPayView;
    private View tvPayView;

    public StudyGardenPayActivity_ViewBinding(StudyGardenPayActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public StudyGardenPayActivity_ViewBinding(final StudyGardenPayActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has a different type; the description string
        // names the field in that error.
        target.mTvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTvCommodityName'", TextView.class);
        target.mTvCommodityTime = Utils.findRequiredViewAsType(source, R.id.tv_commodity_time, "field 'mTvCommodityTime'", TextView.class);
        target.mTvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mTvMoneyNum'", TextView.class);
        target.mIvGoldChoice = Utils.findRequiredViewAsType(source, R.id.iv_gold_choice, "field 'mIvGoldChoice'", ImageView.class);
        View view;
        // For clickable views the lookup and the cast are split, so the same View can receive the
        // listener and be kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_gold_pay, "field 'mLlGoldPay' and method 'onViewClicked'");
        target.mLlGoldPay = Utils.castView(view, R.id.ll_gold_pay, "field 'mLlGoldPay'", LinearLayout.class);
        llGoldPayView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on the pay
        // button does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.mIvWxChoice = Utils.findRequiredViewAsType(source, R.id.iv_wx_choice, "field 'mIvWxChoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'mLlWxPay' and method 'onViewClicked'");
        target.mLlWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'mLlWxPay'", LinearLayout.class);
        llWxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.mIvAliChoice = Utils.findRequiredViewAsType(source, R.id.iv_ali_choice, "field 'mIvAliChoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'mLlAliPay' and method 'onViewClicked'");
        target.mLlAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'mLlAliPay'", LinearLayout.class);
        llAliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.mTvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'mTvGoldNum'", TextView.class);
    }

    @Override
    public void unbind() {
        StudyGardenPayActivity target = this.target;
        // A second unbind call fails here instead of touching references that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above trips on any later call.
        this.target = null;

        target.mTvCommodityName = null;
        target.mTvCommodityTime = null;
        target.mTvMoneyNum = null;
        target.mIvGoldChoice = null;
        target.mLlGoldPay = null;
        target.mIvWxChoice = null;
        target.mLlWxPay = null;
        target.mIvAliChoice = null;
        target.mLlAliPay = null;
        target.mTvPay = null;
        target.mTvGoldNum = null;

        // Listeners are removed so the views no longer hold a path back to the activity.
        llGoldPayView.setOnClickListener(null);
        llGoldPayView = null;
        llWxPayView.setOnClickListener(null);
        llWxPayView = null;
        llAliPayView.setOnClickListener(null);
        llAliPayView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
