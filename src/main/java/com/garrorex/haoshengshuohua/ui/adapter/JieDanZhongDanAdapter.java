/*
 * Binds each JieDanZhongDanBean to an item_jiedan_zhongdan row with two text fields, the sound
 * title and the nickname; nothing else is loaded here. BaseQuickAdapter inflates and recycles the
 * rows and calls convert for each one.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.JieDanZhongDanBean;

import java.util.List;

public class JieDanZhongDanAdapter extends BaseQuickAdapter<JieDanZhongDanBean, BaseViewHolder> {
    public JieDanZhongDanAdapter(List<JieDanZhongDanBean> data) {
        super(R.layout.item_jiedan_zhongdan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JieDanZhongDanBean item) {

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_name = helper.getView(R.id.tv_name);

        tv_title.setText(item.getSound_title());
        tv_name.setText(item.getNickname());
    }
}
