/*
 * Shows CategoryModel items in item_music_category rows. BaseQuickAdapter holds the list passed to
 * the constructor and calls convert for each row it binds, which fills the row's image, name and
 * play count from one item.
 */
package com.garrorex.haoshengshuohua.music.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.music.model.CategoryModel;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

/**
 * The type Music category adapter.
 */
public class MusicCategoryAdapter extends BaseQuickAdapter<CategoryModel, BaseViewHolder> {
    public MusicCategoryAdapter(List<CategoryModel> datas) {
        super(R.layout.item_music_category, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryModel item) {
        final ImageView ivCategory = helper.getView(R.id.iv_category);
        final TextView tvName = helper.getView(R.id.tv_name);
        final TextView tvNum = helper.getView(R.id.tv_num);
        // Image loading goes to the shared ImageLoadUtil instance, which gets the item's image URL
        // and the target view.
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(),ivCategory);
        tvName.setText(item.getName());

        tvNum.setText(item.getPlay_nums());
    }

}
