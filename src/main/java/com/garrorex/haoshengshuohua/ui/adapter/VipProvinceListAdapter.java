/*
 * Shows one item_vip_province row per VipRefereerListBean, with the province name and a head
 * count. The count gets the suffix "人", so a num of 12 reads "12人".
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.VipRefereerListBean;

import java.util.List;

//VIP省份列表
public class VipProvinceListAdapter extends BaseQuickAdapter<VipRefereerListBean,BaseViewHolder> {


    public VipProvinceListAdapter(List<VipRefereerListBean> data) {
        super(R.layout.item_vip_province, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipRefereerListBean item) {
        TextView tvProvince=helper.getView(R.id.tv_province);
        TextView tvPersonNum=helper.getView(R.id.tv_persion_num);
        tvProvince.setText(item.getProv_name());
        // The concatenation always yields a String, so setText takes the text overload, never the
        // int resource-id one.
        tvPersonNum.setText(item.getNum() + "人");
    }
}
