/*
 * Reuses the adapter_ra_category_detail layout for MusicModel items. Each row shows a title
 * numbered by position and the nickname, while the layout's image view is hidden.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.model.MusicModel;

import java.util.List;

public class JieDanZiYouListAdapter extends BaseQuickAdapter<MusicModel, BaseViewHolder> {
    public JieDanZiYouListAdapter(List<MusicModel> data) {
        super(R.layout.adapter_ra_category_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicModel item) {
        int layoutPosition = helper.getLayoutPosition();
        TextView tv_title = helper.getView(R.id.adapter_ta_title);
        TextView tv_name = helper.getView(R.id.name);
        ImageView iv_image = helper.getView(R.id.adapter_ta_image);

        // layoutPosition + 1 is evaluated first, so row 0 with title T displays "1.T".
        tv_title.setText(layoutPosition+1+"."+item.getSound_title());
        tv_name.setText(item.getNickname());
        // The image is hidden on every bind because this list never loads anything into it.
        iv_image.setVisibility(View.GONE);
    }
}
