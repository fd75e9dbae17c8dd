/*
 * Looks up each required view of the fragment's layout by id, casts it to its field type, and
 * assigns it to the fragment; a missing or mistyped view makes the lookup throw. The back icon and
 * the ll_showEdit row get DebouncingOnClickListeners that forward to onViewClicked.
 * ButterKnife.bind returns this object as the Unbinder, and unbind, called from onDestroyView,
 * clears every field and both listeners. A second unbind throws IllegalStateException.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudyGardenReplyDialogFragment_ViewBinding implements Unbinder {
    private StudyGardenReplyDialogFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View ivBackView;
    private View llShowEditView;

    public StudyGardenReplyDialogFragment_ViewBinding(final StudyGardenReplyDialogFragment target, View source) {
        this.target = target;

        View view;
        // The view is assigned inside the call so the same instance gets the click listener below.
        target.mIvBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'"), R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
        // double tap is handled only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvReplyNum = Utils.findRequiredViewAsType(source, R.id.tv_reply_num, "field 'mTvReplyNum'", TextView.class);
        target.mCivHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivHead'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvJiangshi = Utils.findRequiredViewAsType(source, R.id.iv_jiangshi, "field 'mIvJiangshi'", ImageView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view2;
        target.mLlShowEdit = Utils.castView(view2 = Utils.findRequiredView(source, R.id.ll_showEdit, "field 'mLlShowEdit' and method 'onViewClicked'"), R.id.ll_showEdit, "field 'mLlShowEdit'", LinearLayout.class);
        llShowEditView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StudyGardenReplyDialogFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIvBack = null;
        target.mTvReplyNum = null;
        target.mCivHead = null;
        target.mTvName = null;
        target.mIvJiangshi = null;
        target.mIvVip = null;
        target.mTvTime = null;
        target.mTvContent = null;
        target.recyclerView = null;
        target.mLlShowEdit = null;
        // Clearing the listeners drops the views' references to the fragment through the anonymous
        // classes.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llShowEditView.setOnClickListener(null);
        llShowEditView = null;
    }
}
