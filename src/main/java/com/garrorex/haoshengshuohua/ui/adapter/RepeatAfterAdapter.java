/*
 * Renders home tiles for repeat-after entries, where go_type chooses how each tile looks. A
 * nonzero go_type gives a normal tile with name, text and an icon picked by the code. A go_type of
 * 0 gives the "more" tile, which has its own background and no text or icon.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.RepeatAfterBean;

import java.util.List;

public class RepeatAfterAdapter extends BaseQuickAdapter<RepeatAfterBean, BaseViewHolder> {

    public RepeatAfterAdapter(@Nullable List<RepeatAfterBean> data) {
        super(R.layout.item_repeatafter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepeatAfterBean item) {
        LinearLayout layout = helper.getView(R.id.layout);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        int go_type = item.getGo_type();
        // Both branches set the background, both texts and the icon's visibility because view
        // holders are reused. Otherwise, a row bound as a "more" tile would keep its hidden icon
        // and empty text when rebound as a normal one.
        if (go_type != 0) {
            layout.setBackgroundResource(R.mipmap.home_bg_gd);
            tv_title.setText(item.getName());
            tv_content.setText(item.getText());
            iv_icon.setVisibility(View.VISIBLE);
            // Codes 1 to 6 map to main_icon01 to main_icon06. Any other nonzero code leaves
            // whatever image the icon view already had.
            switch (go_type) {
                case 1:
                    iv_icon.setImageResource(R.mipmap.main_icon01);
                    break;
                case 2:
                    iv_icon.setImageResource(R.mipmap.main_icon02);
                    break;
                case 3:
                    iv_icon.setImageResource(R.mipmap.main_icon03);
                    break;
                case 4:
                    iv_icon.setImageResource(R.mipmap.main_icon04);
                    break;
                case 5:
                    iv_icon.setImageResource(R.mipmap.main_icon05);
                    break;
                case 6:
                    iv_icon.setImageResource(R.mipmap.main_icon06);
                    break;
            }
        } else {
            // Title and content are cleared for this tile; its background alone shows it.
            tv_title.setText("");
            tv_content.setText("");
            iv_icon.setVisibility(View.GONE);
            layout.setBackgroundResource(R.mipmap.home_bg_gd_more);
        }
    }
}
