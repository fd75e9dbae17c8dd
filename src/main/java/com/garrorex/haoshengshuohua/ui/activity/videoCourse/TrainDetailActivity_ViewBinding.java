/*
 * Binds the views of a TrainDetailActivity layout to the activity's fields and routes clicks on
 * four of them to the activity's single handler. The constructor resolves each id under source in
 * turn and casts it to the field's type, and the first missing or mistyped view throws. For the
 * leave-message text, the apply and into buttons and the icon, it also stores the view in a
 * private field and sets a debouncing listener that forwards to target.onViewClicked. unbind
 * reverses this by nulling every target field, then removing the four listeners, then clearing
 * target, and works only once.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TrainDetailActivity_ViewBinding<T extends TrainDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what makes a second unbind fail.
     */
    protected T target;

    /**
     * These four fields exist only so unbind can remove listeners after the matching target fields
     * are nulled.
     */
    private View leaveMsgView;
    private View applyView;
    private View intoView;
    private View iconView;

    @UiThread
    public TrainDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Plain bindings such as this only fill a field: findRequiredViewAsType throws if the id
        // is absent or the view isn't a TextView.
        target.mTvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'mTvMaster'", TextView.class);
        target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mLayoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'mLayoutTime'", LinearLayout.class);
        // findRequiredView without a type, because the field is a plain View and no cast is
        // needed.
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mTvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'mTvAllNum'", TextView.class);
        target.mTvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'mTvAudit'", TextView.class);
        target.mTvInteraction = Utils.findRequiredViewAsType(source, R.id.tv_interaction, "field 'mTvInteraction'", TextView.class);
        target.mLayoutPrice1 = Utils.findRequiredViewAsType(source, R.id.layout_price1, "field 'mLayoutPrice1'", LinearLayout.class);
        target.mTvPriceName = Utils.findRequiredViewAsType(source, R.id.tv_priceName, "field 'mTvPriceName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mLayoutPrice2 = Utils.findRequiredViewAsType(source, R.id.layout_price2, "field 'mLayoutPrice2'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
        // Looked up once, then cast for the field and reused for the listener and the saved
        // reference.
        View view = Utils.findRequiredView(source, R.id.tv_leave_msg, "field 'mTvLeaveMsg' and method 'onViewClicked'");
        target.mTvLeaveMsg = Utils.castView(view, R.id.tv_leave_msg, "field 'mTvLeaveMsg'", TextView.class);
        leaveMsgView = view;
        // Debouncing drops repeat clicks until its re-enable runs on the main thread, so one tap
        // yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four clickable views share this handler, and the activity must branch on
                // clickedView's id.
                target.onViewClicked(clickedView);
            }
        });
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mRecyclerViewLmsg = Utils.findRequiredViewAsType(source, R.id.recyclerView_lmsg, "field 'mRecyclerViewLmsg'", RecyclerView.class);
        target.mLayoutLmsg = Utils.findRequiredViewAsType(source, R.id.layout_lmsg, "field 'mLayoutLmsg'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onViewClicked'");
        // The field is typed ImageButton, so the layout's btn_apply must be one, or castView
        // throws.
        target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", ImageButton.class);
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_into, "field 'mBtnInto' and method 'onViewClicked'");
        // Here the field is a plain Button, unlike the apply control above.
        target.mBtnInto = Utils.castView(view, R.id.btn_into, "field 'mBtnInto'", Button.class);
        intoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
        target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
        target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", RelativeLayout.class);
        // The field uses the library player type, so the layout's videoplayer element must be that
        // class or a subclass.
        target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", JCVideoPlayerStandard.class);
        // The icon is the fourth and last clickable view, and unbind must release its listener
        // too.
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
        target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws instead of failing later on the already-nulled saved views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the views be collected even if the activity object outlives its
        // layout.
        target.mTvMaster = null;
        target.mTvIntro = null;
        target.mTvTime = null;
        target.mLayoutTime = null;
        target.mLine1 = null;
        target.mTvAllNum = null;
        target.mTvAudit = null;
        target.mTvInteraction = null;
        target.mLayoutPrice1 = null;
        target.mTvPriceName = null;
        target.mTvPrice = null;
        target.mLayoutPrice2 = null;
        target.mRecyclerView = null;
        target.mTvMsgNum = null;
        target.mTvLeaveMsg = null;
        target.mLine = null;
        target.mRecyclerViewLmsg = null;
        target.mLayoutLmsg = null;
        target.mTvTitle = null;
        target.mBtnApply = null;
        target.mBtnInto = null;
        target.mImageHead = null;
        target.mViewAlpha = null;
        target.mLayoutImage = null;
        target.mVideoplayer = null;
        target.mIvIcon = null;

        // The listeners hold target through the anonymous classes, so they are removed before the
        // saved views are dropped.
        leaveMsgView.setOnClickListener(null);
        leaveMsgView = null;
        applyView.setOnClickListener(null);
        applyView = null;
        intoView.setOnClickListener(null);
        intoView = null;
        iconView.setOnClickListener(null);
        iconView = null;

        // Done last, so the guard only trips after every field and listener has been cleared.
        this.target = null;
    }
}
