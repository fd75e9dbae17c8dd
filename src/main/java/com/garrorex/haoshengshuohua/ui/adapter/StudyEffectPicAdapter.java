/*
 * Binds tiles for picking media for a post. Type 1 is a local video that shows its imgpic frame
 * with a play badge, type 2 an image loaded from picUrl, and type 3 the add tile labelled 添加 with
 * no delete button. Taps on a tile's ll_del area are sent to the adapter's item-child click
 * listener.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.StudyEffectPicBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 花园图片视频选择
 */
public class StudyEffectPicAdapter extends BaseQuickAdapter<StudyEffectPicBean, BaseViewHolder> {
    /**
     * Holds the same list reference passed to the base class.
     */
    private List<StudyEffectPicBean> mData;

    public StudyEffectPicAdapter(List<StudyEffectPicBean> data) {
        super(R.layout.item_garden_pic_select, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudyEffectPicBean item) {
        helper.getLayoutPosition();

        final ImageView imageView = helper.getView(R.id.fiv);
        ImageView playImg = helper.getView(R.id.iv_play);
        LinearLayout llDel = helper.getView(R.id.ll_del);
        helper.addOnClickListener(R.id.ll_del);
        int type = item.getType();
        // Set for every type, so a recycled tile that showed 添加 is cleared when rebound to media.
        helper.setText(R.id.tv_add, type == 3 ? "添加" : "");
        if (type == 1) { // 视频
            ImageLoadUtil.getInstance().displayFileImage(item.getImgpic(), imageView);
            playImg.setVisibility(View.VISIBLE);
            llDel.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            ImageLoadUtil.getInstance().displayListImage(item.getPicUrl(), imageView);
            llDel.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.GONE);
        } else if (type == 3) {
            imageView.setImageResource(R.mipmap.bg_add_picvid);
            llDel.setVisibility(View.GONE);
            playImg.setVisibility(View.GONE);
        }
    }
}
