/*
 * Binds each comment-news item into an item_comment_list row: nickname, content, and, when the
 * item names a person being replied to, a reply label followed by that name.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.CommentNewsListsBean;

import java.util.List;

public class CommentNewsListsAdapter extends BaseQuickAdapter<CommentNewsListsBean,BaseViewHolder> {
    public CommentNewsListsAdapter(@Nullable List<CommentNewsListsBean> data) {
        super(R.layout.item_comment_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentNewsListsBean item) {
        TextView tv_nikename = helper.getView(R.id.tv_nikename);
        TextView tv_huifu = helper.getView(R.id.tv_huifu);
        TextView tv_at_nickname = helper.getView(R.id.tv_at_nickname);
        TextView tv_content = helper.getView(R.id.tv_content);

        tv_nikename.setText(item.getNickname());
        // TextUtils.isEmpty treats null and "" alike, so either one hides both the reply label and
        // the name. The else branch sets both back to VISIBLE, because a recycled row may have had
        // them hidden.
        if (TextUtils.isEmpty(item.getAt_nickname())){
            tv_at_nickname.setVisibility(View.GONE);
            tv_huifu.setVisibility(View.GONE);
        }else{
            tv_at_nickname.setText(item.getAt_nickname());
            tv_at_nickname.setVisibility(View.VISIBLE);
            tv_huifu.setVisibility(View.VISIBLE);
        }
        tv_content.setText(item.getContent());
    }
}
