/*
 * Binds each ScanKnowMainListBean to a list row with a numbered title, an image loaded from
 * getErweima, and a play button shown according to the item's source or getIs_jiankong flag.
 * Clicks on the play and image views are registered, so the hosting screen handles them through
 * the adapter's child-click listener.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ScanKnowMainListBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class ScanKnowMainListAdapter extends BaseQuickAdapter<ScanKnowMainListBean, BaseViewHolder> {

    /**
     * Image source for the example view on the first row; while it is null, that view is shown but
     * nothing is loaded into it.
     */
    private String mszdList;

    public ScanKnowMainListAdapter(List<ScanKnowMainListBean> data) {
        super(R.layout.item_sacn_know_list,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ScanKnowMainListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);

        // Position is zero-based and the addition happens before the string concatenation, so
        // position 0 gives "1." followed by the title.
        tv_title.setText(helper.getLayoutPosition()+1+"."+item.getTitle());

        ImageView iv_ariticle = helper.getView(R.id.iv_erweima);
        ImageView iv_play = helper.getView(R.id.iv_play);


        ImageView iv_mszd_shili = helper.getView(R.id.iv_shili);
        ImageLoadUtil.getInstance().displayListImage(item.getErweima(),iv_ariticle);
        helper.addOnClickListener(R.id.iv_play);
        helper.addOnClickListener(R.id.iv_erweima);

        // Rows are recycled, so later rows must hide the example view again or they could keep it
        // from an earlier first-row bind.
        if (helper.getLayoutPosition()==0){
            iv_mszd_shili.setVisibility(View.VISIBLE);
            if (mszdList!=null){
                ImageLoadUtil.getInstance().displayListImage(mszdList,iv_mszd_shili);
            }
        }else {
            iv_mszd_shili.setVisibility(View.GONE);
        }


        // A flag of 0 shows play only for sources ending in .mp4 or .mp3; any other value always
        // shows it with the ezvizs_play image.
        if (item.getIs_jiankong()==0) {
            if (item.getSoure() != null) {
                if (item.getSoure().endsWith(".mp4")) {

                    iv_play.setVisibility(View.VISIBLE);
                } else if (item.getSoure().endsWith(".mp3")) {
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    iv_play.setVisibility(View.GONE);
                }
            } else {
                iv_play.setVisibility(View.GONE);
            }
        }else {
            iv_play.setVisibility(View.VISIBLE);
            iv_play.setImageResource(R.mipmap.ezvizs_play);
        }

    }

    /**
     * Only stores the value; rows already on screen pick it up on their next bind.
     */
    public void setMszdShili(String mszdList) {
        this.mszdList = mszdList;
    }
}
