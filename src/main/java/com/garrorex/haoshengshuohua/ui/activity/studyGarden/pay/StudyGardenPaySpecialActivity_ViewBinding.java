/*
 * Connects the layout views of StudyGardenPaySpecialActivity to its fields and routes clicks on
 * the two payment rows and the pay button to onViewClicked. Every lookup is required, so the
 * constructor has to run after the activity's content view is set. unbind later clears the fields
 * and the listeners the constructor attached.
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

public class StudyGardenPaySpecialActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so it marks whether bindings are active; a
     * second unbind call finds it null and throws.
     */
    private StudyGardenPaySpecialActivity target;

    /**
     * The three clickable views are kept so unbind can remove the listeners set on them.
     */
    private View view2131297533;
    private View view2131297411;
    private View view2131298583;

    public StudyGardenPaySpecialActivity_ViewBinding(StudyGardenPaySpecialActivity target) {
        // Binds against the window's decor view, so views are found anywhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public StudyGardenPaySpecialActivity_ViewBinding(final StudyGardenPaySpecialActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the inflated layout or the view has
        // another type. A layout change that drops or retypes one of these views therefore fails
        // at bind time.
        target.mTvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mTvCommodityName'", TextView.class);
        target.mTvCommodityTime = Utils.findRequiredViewAsType(source, R.id.tv_commodity_time, "field 'mTvCommodityTime'", TextView.class);
        target.mTvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'mTvMoneyNum'", TextView.class);
        target.mIvWxChoice = Utils.findRequiredViewAsType(source, R.id.iv_wx_choice, "field 'mIvWxChoice'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'mLlWxPay' and method 'onViewClicked'");
        target.mLlWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'mLlWxPay'", LinearLayout.class);
        view2131297533 = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, across all
        // its instances, which keeps a quick double tap on the pay button from starting two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvAliChoice = Utils.findRequiredViewAsType(source, R.id.iv_ali_choice, "field 'mIvAliChoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'mLlAliPay' and method 'onViewClicked'");
        target.mLlAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'mLlAliPay'", LinearLayout.class);
        view2131297411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        view2131298583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StudyGardenPaySpecialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the activity no longer refers to them after
        // unbinding.
        target.mTvCommodityName = null;
        target.mTvCommodityTime = null;
        target.mTvMoneyNum = null;
        target.mIvWxChoice = null;
        target.mLlWxPay = null;
        target.mIvAliChoice = null;
        target.mLlAliPay = null;
        target.mTvPay = null;

        // Listeners are removed before the references are dropped; otherwise each view would still
        // point back at target through its listener.
        view2131297533.setOnClickListener(null);
        view2131297533 = null;
        view2131297411.setOnClickListener(null);
        view2131297411 = null;
        view2131298583.setOnClickListener(null);
        view2131298583 = null;
    }
}
