/*
 * Binds each video template item into an item_bless_template row: the embedded JC video player
 * gets the item's video URL, the item image is loaded as the player's thumbnail, and the title is
 * shown. Taps on iv_complise are registered as child clicks, so they go to the adapter's
 * item-child click listener instead of being handled here.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.BlessVideoTemplateBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class BlessVideoTemplateAdapter extends BaseQuickAdapter<BlessVideoTemplateBean,BaseViewHolder> {
    /**
     * Holds only the player of the row bound most recently, because every convert call overwrites
     * it.
     */
    private JCVideoPlayerStandard mVideoplayer;

    public BlessVideoTemplateAdapter(@Nullable List<BlessVideoTemplateBean> data) {
        super(R.layout.item_bless_template, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlessVideoTemplateBean item) {
        mVideoplayer = (JCVideoPlayerStandard) helper.getView(R.id.videoplayer);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView view = helper.getView(R.id.iv_complise);

        // Registered on every bind, so a recycled row still reports its child clicks under its
        // current position.
        helper.addOnClickListener(R.id.iv_complise);
        mVideoplayer.setUp(item.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        ImageLoadUtil.displayDetailImage(item.getImg(), mVideoplayer.thumbImageView);
        tv_title.setText(item.getTitle());

    }
}
