/*
 * Binds Letter items into item_letter rows, setting each row's text and loading its image URL into
 * the icon view.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.Letter;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class LetterAdapter extends BaseQuickAdapter<Letter, BaseViewHolder> {
    public LetterAdapter(@Nullable List<Letter> data) {
        super(R.layout.item_letter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Letter item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getText());
        // The image URL is passed to the ImageLoadUtil singleton's rounded-list display method
        // along with a plain ImageView.
        ImageLoadUtil.getInstance().displayListRoundedImage(item.getImage_url(), iv_icon);
    }
}
