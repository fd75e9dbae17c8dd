/*
 * Binds video rows, each with a list-mode JCVideoPlayerSimple showing a thumbnail, a choose icon
 * and an edit link. Selection is single: tapping the icon calls notifySelecData, which flips the
 * beans' selected flags. convert then shows the edit link and the "已选" label only on rows whose
 * bean is selected. The edit link opens ChooseBackgroundActivity with the row's id and the works
 * id given at construction.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.BlessVideoBean;
import com.garrorex.haoshengshuohua.ui.activity.bless.ChooseBackgroundActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

public class BlessVideoListAdapter extends BaseQuickAdapter<BlessVideoBean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it holds only the player of the most recently bound row.
     */
    private JCVideoPlayerSimple mVideoplayer;
    /**
     * Passed unchanged to ChooseBackgroundActivity from every row's edit link.
     */
    private String mWorks_id;

    public BlessVideoListAdapter(List<BlessVideoBean> data,String works_id) {
        super(R.layout.item_video_list, data);
        this.mWorks_id = works_id;
    }

    /**
     * mData index of the selected row, or -1 while nothing is selected, so the first selection
     * skips clearing.
     */
    private int mSelectedPos=-1;

    @Override
    protected void convert(BaseViewHolder helper, final BlessVideoBean item) {
        int position = helper.getLayoutPosition();

        ImageView ivNoChoose = helper.getView(R.id.iv_no_choose);
        mVideoplayer = helper.getView(R.id.videoplayer);
        final TextView tvEdit = helper.getView(R.id.tv_edit);

        ImageLoadUtil.getInstance().displayFriendCircleImage(item.getVideo_photo(), mVideoplayer.thumbImageView);
        // The URL and list layout mode are set again on each bind, with an empty title, because
        // the player view is recycled with the row.
        mVideoplayer.setUp(item.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
        mVideoplayer.setIntoType(0);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseBackgroundActivity.gotoChooseBackgroundActivity(mContext, item.getId(),mWorks_id);
            }
        });

        if (item.isSelected()) {
            ivNoChoose.setImageResource(R.mipmap.vip_checked);
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.GONE);
            ivNoChoose.setImageResource(R.mipmap.vip_unpay);
        }
        helper.setText(R.id.tv_choose, item.isSelected() ? "已选" : "选择");

        // The layout position is stored as a tag, read back on click and used as the mData index.
        ivNoChoose.setTag(position);
        ivNoChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySelecData((Integer) v.getTag());
            }
        });
    }

    /**
     * Single selection: the previous row is cleared, the new one is set, and both are redrawn
     * through convert.
     * Re-clicking the selected row changes nothing.
     */
    public void notifySelecData(int position) {
        if (mSelectedPos != position) {
            if (mSelectedPos != -1) {
                mData.get(mSelectedPos).setSelected(false);
                notifyItemChanged(mSelectedPos);
            }
            mSelectedPos = position;
            mData.get(mSelectedPos).setSelected(true);
            notifyItemChanged(mSelectedPos);
        }
    }
}
