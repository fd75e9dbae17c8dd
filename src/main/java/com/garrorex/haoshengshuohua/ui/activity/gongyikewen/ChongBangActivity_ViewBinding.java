/*
 * Binds ChongBangActivity's views and click handlers by resource id, in the form ButterKnife.bind
 * uses. The constructor looks up each view in source, casts it into the matching target field, and
 * gives play, pause and btn_pay a DebouncingOnClickListener that forwards to onViewClicked. unbind
 * undoes this: it nulls every field, removes the three listeners and drops target, so a second
 * call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.view.ScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets one binding serve the activity and any subclass of it.
 */
public class ChongBangActivity_ViewBinding<T extends ChongBangActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View mPlayView;
    private View mPauseView;
    private View mBtnPayView;

    /**
     * Every lookup is required: a missing id or a view of another type fails, with a message built
     * from the description string.
     */
    @UiThread
    public ChongBangActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mGridView'", ScrollGridView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", FrameLayout.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
        View view;
        // Clickable views are first found as plain Views, so one reference can be stored, cast
        // into the field and given a listener.
        view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onViewClicked'");
        target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageButton.class);
        mPlayView = view;
        // The debouncing listener drops a click that follows another within the same frame, so a
        // rapid double tap is delivered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onViewClicked'");
        target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageButton.class);
        mPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
        target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'mTvRewardNum'", TextView.class);
        target.mSwitchViewAlipay = Utils.findRequiredViewAsType(source, R.id.switchView_alipay, "field 'mSwitchViewAlipay'", SwitchView.class);
        target.mSwitchViewWxpay = Utils.findRequiredViewAsType(source, R.id.switchView_wxpay, "field 'mSwitchViewWxpay'", SwitchView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        mBtnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDouPay = Utils.findRequiredViewAsType(source, R.id.tv_dou_pay, "field 'mTvDouPay'", TextView.class);
        target.mSwitchViewDoupay = Utils.findRequiredViewAsType(source, R.id.switchView_doupay, "field 'mSwitchViewDoupay'", SwitchView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGridView = null;
        target.mIvHead = null;
        target.mIvVip = null;
        target.mLayoutUser = null;
        target.mTvNickname = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mPlay = null;
        target.mPause = null;
        target.mTvRank = null;
        target.mTvRewardNum = null;
        target.mSwitchViewAlipay = null;
        target.mSwitchViewWxpay = null;
        target.mBtnPay = null;
        target.mTvDouPay = null;
        target.mSwitchViewDoupay = null;

        // Clearing the listeners removes the references from the views back to this binding and
        // the activity.
        mPlayView.setOnClickListener(null);
        mPlayView = null;
        mPauseView.setOnClickListener(null);
        mPauseView = null;
        mBtnPayView.setOnClickListener(null);
        mBtnPayView = null;

        this.target = null;
    }
}
