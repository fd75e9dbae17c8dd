/*
 * Lists articles in item_free_article rows, each with its title wrapped in Chinese book-title
 * marks and its in_time shown as a date.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ZLArticleBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;

import java.util.List;

public class FreeRecordArticleAdapter extends BaseQuickAdapter<ZLArticleBean,BaseViewHolder> {
    public FreeRecordArticleAdapter(@Nullable List<ZLArticleBean> data) {
        super(R.layout.item_free_article,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZLArticleBean item) {

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);

        tv_title.setText("《" + item.getTitle() + "》");
        // The yyyy-MM-dd pattern keeps only the date, so the time of day in in_time is not shown.
        tv_time.setText(DateUtil.getStrTime("yyyy-MM-dd",item.getIn_time()));
    }
}
