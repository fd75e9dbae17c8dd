/*
 * Binds each image entry of a genealogy work's detail into the picture list, loading its photo URL
 * and logging that URL on each bind.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksDetailBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

/**
 * @Notice: 族谱作品展示图片adapter
 */
public class MyGemealogWorksDetailPicAdapter extends BaseQuickAdapter<MyGemealogWorksDetailBean.ImageUrlDTO,BaseViewHolder> {

    public MyGemealogWorksDetailPicAdapter(List<MyGemealogWorksDetailBean.ImageUrlDTO> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGemealogWorksDetailBean.ImageUrlDTO item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageLoadUtil.getInstance().displayListImage(item.getPhoto_url(),iv_pic);
        LogUtil.e("---->   "+item.getPhoto_url());
    }
}
