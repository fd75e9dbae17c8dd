/*
 * Shows one share target per row by its title and registers the share view for the adapter's
 * item-child click callback, which leaves the sharing itself to whoever sets that callback.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ShareApp;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareApp, BaseViewHolder> {

    public ShareAdapter(@Nullable List<ShareApp> data) {
        super(R.layout.item_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareApp item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        helper.addOnClickListener(R.id.share);
    }
}
