/*
 * Binds each textbook entry to a list row, numbering the titles from one by layout position and
 * ending each with a play arrow.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.TextBookBean;

import java.util.List;

public class TextBookListAdapter extends BaseQuickAdapter<TextBookBean, BaseViewHolder> {

    public TextBookListAdapter(@Nullable List<TextBookBean> data) {
        super(R.layout.item_textbook_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextBookBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        // The layout position is zero-based and one is added, so the third row (position 2) reads
        // "3." followed by the title.
        tv_title.setText((helper.getLayoutPosition() + 1) + "." + item.getTitle() + " ▶");
    }
}
