/*
 * Binds FamousTeaListBean items into item_famous_tea cells, each showing only the teacher image
 * loaded into iv_photo through ImageLoadUtil's list-image loader.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.FamousTeaListBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class FamousTeaListAdapter extends BaseQuickAdapter<FamousTeaListBean, BaseViewHolder> {
    public FamousTeaListAdapter( @Nullable List<FamousTeaListBean> data) {
        super(R.layout.item_famous_tea, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamousTeaListBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        // No text is set, so the image is the only content this cell gets from its bean.
        ImageLoadUtil.getInstance().displayListImage(item.getTeacher_img(),iv_photo);
    }
}
