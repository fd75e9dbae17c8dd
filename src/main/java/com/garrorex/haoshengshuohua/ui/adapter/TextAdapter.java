/*
 * Binds text search results to rows showing the title in book-title marks, the grade name and the
 * content, plus a read button that opens the text detail screen.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.TextBean;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.TextBookDetailActivity;

import java.util.List;

/**
 * 课文检索Adapter
 */
public class TextAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public TextAdapter(@Nullable List<TextBean> data) {
        super(R.layout.item_text_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_grade = helper.getView(R.id.tv_grade);
        TextView tv_content = helper.getView(R.id.tv_content);
        Button btn_read = helper.getView(R.id.btn_read);

        // A title of X shows as 《X》, the same wrapping the homework list uses.
        tv_title.setText("《" + item.getTitle() + "》");
        tv_grade.setText(item.getName());
        tv_content.setText(item.getContent());
        // A new listener is set on every bind and captures this row's item, so a recycled row
        // opens the text it now shows. The screen receives the item's id, its title and its grade
        // name.
        btn_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextBookDetailActivity.gotoTextActivity(mContext, item.getId(), item.getTitle(), item.getName());
            }
        });

    }
}
