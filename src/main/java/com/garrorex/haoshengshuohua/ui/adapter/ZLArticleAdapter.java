/*
 * Shows article rows whose layout and visible fields depend on a type fixed at construction. Type
 * 0 uses item_zl_list1, shows the publish time and cuts the summary to one line. Types 1 and 2 use
 * item_zl_list, show the reading block and allow a two-line summary.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;

import java.util.List;

public class ZLArticleAdapter extends BaseQuickAdapter<ZLArticleBean, BaseViewHolder> {
    private int type;//0显示上架时间，1显示 阅读人数


    public ZLArticleAdapter(List<ZLArticleBean> dataList, final int type) {
        super(dataList);
        this.type = type;
        // The delegate returns the constructor's type for every item, so all rows share one view
        // type; only 0, 1 and 2 have a registered layout.
        setMultiTypeDelegate(new MultiTypeDelegate<ZLArticleBean>() {
            @Override
            protected int getItemType(final ZLArticleBean o) {
                return type;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_zl_list1)
                .registerItemType(1, R.layout.item_zl_list)
                .registerItemType(2, R.layout.item_zl_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZLArticleBean item) {

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvAuthor = helper.getView(R.id.tv_author);
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        LinearLayout llReading = helper.getView(R.id.ll_reading);
        // Any type other than 0, including 2, takes the else branch.
        if (type == 0) {
            tvTime.setVisibility(View.VISIBLE);
            llReading.setVisibility(View.GONE);
            tvContent.setMaxLines(1);
        } else {
            tvTime.setVisibility(View.GONE);
            llReading.setVisibility(View.VISIBLE);
            tvContent.setMaxLines(2);
        }

        tvTitle.setText(item.getTitle());
        tvAuthor.setText(item.getAuthor());
        tvNum.setText(item.getReading_num());
        tvContent.setText(item.getContent());
        // in_time is formatted by DateUtil as yyyy-MM-dd on every bind, even when tvTime is
        // hidden.
        tvTime.setText(DateUtil.getStrTime("yyyy-MM-dd", item.getIn_time()));
    }
}
