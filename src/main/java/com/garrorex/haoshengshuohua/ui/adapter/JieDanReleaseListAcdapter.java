/*
 * Lists JieDanReleaseListBean titles numbered from 1, with a check icon that reflects each bean's
 * checked flag. setDeleteVisible stores a flag and rebinds every row, so all check icons appear or
 * disappear together.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.JieDanReleaseListBean;

import java.util.List;

public class JieDanReleaseListAcdapter extends BaseQuickAdapter<JieDanReleaseListBean, BaseViewHolder> {
    /**
     * Defaults to false, so check icons stay hidden until setDeleteVisible(true) is called.
     */
    private boolean isVisible;

    public void setDeleteVisible(boolean visible) {
        this.isVisible = visible;
        this.notifyDataSetChanged();
    }

    public JieDanReleaseListAcdapter(List<JieDanReleaseListBean> data) {
        super(R.layout.item_jiedan_release, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JieDanReleaseListBean item) {

        int layoutPosition = helper.getLayoutPosition();
        TextView title = helper.getView(R.id.adapter_ta_title);
        ImageView iv_ischeck = helper.getView(R.id.iv_ischeck);

        // The addition happens before the string concatenation, so layout position 0 with title T
        // shows "1.T" rather than "01.T".
        title.setText(layoutPosition + 1 + "." + item.getSound_title());
        if (item.isChecked()) {
            iv_ischeck.setImageResource(R.mipmap.jiedanz_checked);
        } else {
            iv_ischeck.setImageResource(R.mipmap.jiedanz_unchecked);
        }

        // Visibility is set on every bind, so rows rebound after setDeleteVisible pick up the new
        // flag.
        if (isVisible) {
            iv_ischeck.setVisibility(View.VISIBLE);
        } else {
            iv_ischeck.setVisibility(View.GONE);
        }
    }
}
