/*
 * Binds MDIntroduceBean items into item_md_introduce rows. Each row sets the title text and loads
 * img_url into iv_player through ImageLoadUtil's friend-circle loader. That loader is different
 * from the list and head loaders used by the other adapters.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MDIntroduceBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class MDIntroduceAdapter extends BaseQuickAdapter<MDIntroduceBean, BaseViewHolder> {
    public MDIntroduceAdapter(@Nullable List<MDIntroduceBean> data) {
        super(R.layout.item_md_introduce, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MDIntroduceBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_player = helper.getView(R.id.iv_player);
        tv_title.setText(item.getTitle());
        ImageLoadUtil.getInstance().displayFriendCircleImage(item.getImg_url(),iv_player);

    }
}
