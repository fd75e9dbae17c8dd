/*
 * Binds each VipIntroduceBean to an item_vip_introduction row with a head image, a title, an intro
 * and a text section that folds open and shut. Two LinearLayouts work as a toggle pair. When the
 * item has text, ll_down starts visible; a tap on it hides it and shows ll_up, and a tap on
 * tv_introduce swaps them back. When the text is empty, both are hidden and no toggle is offered.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.VipIntroduceBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * VIP介绍的适配器
 */

public class VipIntroduceAdapter extends BaseQuickAdapter<VipIntroduceBean, BaseViewHolder> {
    public VipIntroduceAdapter(List<VipIntroduceBean> data){
        super(R.layout.item_vip_introduction,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VipIntroduceBean item) {
        CircleImageView civPhoto = helper.getView(R.id.civ_photo);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvIntro = helper.getView(R.id.tv_intro);
        TextView tvText = helper.getView(R.id.tv_text);
        final LinearLayout ll_down = helper.getView(R.id.ll_down);
        final LinearLayout ll_up = helper.getView(R.id.ll_up);
        TextView tvIntroduce=helper.getView(R.id.tv_introduce);
        //给civPhoto加载图片
        ImageLoadUtil.getInstance().displayHeadImage(item.getImage(),civPhoto);
        tvTitle.setText(item.getTitle());
        tvIntro.setText(item.getIntro());
        // Both views get their visibility set on every bind. A recycled row would otherwise keep
        // the expanded or hidden state of the item it showed before.
        if (TextUtils.isEmpty(item.getText())){
            ll_down.setVisibility(View.GONE);
            ll_up.setVisibility(View.GONE);
        }else {
            tvText.setText(item.getText());
            ll_down.setVisibility(View.VISIBLE);
            ll_up.setVisibility(View.GONE);
        }

        // The fold state lives only in the views, not in the bean. Scrolling a row away and back
        // therefore rebinds it and resets it to the collapsed ll_down state.
        ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_down.setVisibility(View.GONE);
                ll_up.setVisibility(View.VISIBLE);
            }
        });
        tvIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_down.setVisibility(View.VISIBLE);
                ll_up.setVisibility(View.GONE);
            }
        });
    }
}
