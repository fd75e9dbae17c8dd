/*
 * Binds PracticeBean entries into item_language_accom rows with a cover image, a title, a listener
 * or viewer count, and an audio or video tag chosen by icon_type. Rows at fixed layout positions 1
 * and 4 also show a section header with a fixed title. Where the headers appear therefore depends
 * on list order, not on item data.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.PracticeBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * 语言陪学
 */
public class LanguageAccomAdapter extends BaseQuickAdapter<PracticeBean, BaseViewHolder> {
    public LanguageAccomAdapter(@Nullable List<PracticeBean> data) {
        super(R.layout.item_language_accom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeBean item) {
        int position = helper.getLayoutPosition();
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageView iv_icon_type = helper.getView(R.id.iv_icon_type);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_title1 = helper.getView(R.id.tv_title1);
        LinearLayout ll_head = helper.getView(R.id.ll_head);
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), iv_photo);
        // icon_type 1 marks audio, and its name's first character is enlarged to 23dp, with true
        // meaning the size is in dip. The name must have at least one character, since the span
        // covers indices 0 to 1.
        if (item.getIcon_type() == 1) {
            SpannableString spannableString = new SpannableString(item.getName());
            spannableString.setSpan(new AbsoluteSizeSpan(23, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_title.setText(spannableString);
            // Audio rows use the listening count label and video rows the watching count label;
            // both use view_num.
            tv_num.setText(item.getView_num() + "人正在听");
            iv_icon_type.setImageResource(R.mipmap.study_tag_audio);
        } else {
            tv_title.setText(item.getName());
            tv_num.setText(item.getView_num() + "人正在看");
            iv_icon_type.setImageResource(R.mipmap.study_tag_video);
        }
        // Every other position hides the header, so a recycled row does not keep one shown at
        // position 1 or 4.
        if (position == 1) {
            ll_head.setVisibility(View.VISIBLE);
            tv_title1.setText("人之初三部曲");
        } else if (position == 4) {
            ll_head.setVisibility(View.VISIBLE);
            tv_title1.setText("成年人的语言沟通课");
        } else {
            ll_head.setVisibility(View.GONE);
        }

    }
}
