/*
 * Binds the follow-me-speaking entries, one row per bean with a detail-sized image, a name and an
 * intro text.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.RepeatAfterMainBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 跟着我说适配器
 */
public class RepeatAafterMainAdapter extends BaseQuickAdapter<RepeatAfterMainBean, BaseViewHolder> {

    public RepeatAafterMainAdapter(List<RepeatAfterMainBean> repeatAfterMainBeans) {
        super(R.layout.item_repeat_after_main, repeatAfterMainBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepeatAfterMainBean item) {

        ImageView itemRepeatAfterImage = (ImageView) helper.getView(R.id.item_repeat_after_image);
        TextView itemRepeatAfterTitle = (TextView) helper.getView(R.id.item_repeat_after_title);
        TextView itemRepeatAfterDesc = (TextView) helper.getView(R.id.item_repeat_after_desc);

        // This row uses the detail-image loader, unlike the list-image loader used in the other
        // grids.
        ImageLoadUtil.getInstance().displayDetailImage(item.getImage_url(), itemRepeatAfterImage);
        itemRepeatAfterTitle.setText(item.getName());
        // The intro is trimmed to drop surrounding whitespace, so getIntro must not return null or
        // binding throws.
        itemRepeatAfterDesc.setText(item.getIntro().trim());
    }
}
