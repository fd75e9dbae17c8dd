/*
 * Binds each HomeShouyeBean to an item_home_shouye row that shows only a picture. The bean's
 * img_url is loaded into the iv_pic view through the shared ImageLoadUtil instance. No text or
 * click handling happens here, and BaseQuickAdapter calls convert for each row it binds.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomeShouyeBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class HomeShouyeAdapter extends BaseQuickAdapter<HomeShouyeBean, BaseViewHolder> {

    public HomeShouyeAdapter(List<HomeShouyeBean> data) {
        super(R.layout.item_home_shouye, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShouyeBean item) {
        ImageView imageView = helper.getView(R.id.iv_pic);

        ImageLoadUtil.getInstance().displayListImage(item.getImg_url(),imageView);
    }
}
