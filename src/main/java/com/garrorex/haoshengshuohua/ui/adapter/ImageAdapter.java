/*
 * Shows an ImageBean's picture in an item_gudong_image row and sets the image view's height from
 * the bean, so each row can have its own height while the width follows the layout.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ImageBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    public ImageAdapter(List<ImageBean> data) {
        super(R.layout.item_gudong_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        ImageView imageView = helper.getView(R.id.iv_img);

        ImageLoadUtil.getInstance().displayListImage(item.getImage(), imageView);


        // The bean's height is treated as dp and converted to pixels with the screen density. For
        // example, 100 at density 2.0 gives 200 px, and the int cast drops any fraction.
        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, item.getHeight(), mContext.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }
}
