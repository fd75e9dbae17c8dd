/*
 * Lists network background-music entries by title and marks one as selected, using the same
 * selection scheme as the database list. convert styles each row from mSelectedItem.
 * changeState(pos, prePosition) redraws only the previous row and styles the new one in place.
 * refreshState clears the selection and redraws everything.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.BgmListBean;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

public class BgmListAdapter extends BaseQuickAdapter<BgmListBean, BaseViewHolder> {
    /**
     * -1 stands for no selection; it is also the value callers pass as prePosition when nothing
     * was selected before.
     */
    private int mSelectedItem = -1;//默认选中的position值

    public BgmListAdapter(List<BgmListBean> data) {
        super(R.layout.item_bgm_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgmListBean item) {
        // The layout position is compared with mSelectedItem to decide between the highlighted
        // style and the plain style.
        int position = helper.getLayoutPosition();
        RelativeLayout layout = helper.getView(R.id.layout);
        ImageView ivRight = helper.getView(R.id.iv);
        ImageView ivAnim = helper.getView(R.id.iv_anim);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getTitle());
        if (mSelectedItem == position) {
            ivRight.setVisibility(View.VISIBLE);
            ivAnim.setVisibility(View.VISIBLE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color28));
            layout.setBackgroundColor(mContext.getResources().getColor(R.color.colorBgm));
        } else {
            ivRight.setVisibility(View.GONE);
            ivAnim.setVisibility(View.GONE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            // Clearing the background undoes a highlight left on a recycled view.
            layout.setBackground(null);
        }
    }

    /**
     * 刷新指定位置item，替代notifyDataSetChanged()，防止item刷新，图片重新加载
     */
    public void changeState(int pos, int prePosition) {
        LogUtil.i("prePosition", "---->" + prePosition);
        LogUtil.i("pos", "---->" + pos);
        // For example, with pos 4 and prePosition 1, row 1 is queued for rebinding and row 4 is
        // restyled at once below.
        if (prePosition != -1) {
            notifyItemChanged(prePosition, 1);//改变上一个position对应的item的图片
        }
        // Set before row 1 is actually rebound, so convert then sees 4 and draws row 1 plain.
        mSelectedItem = pos;
        RelativeLayout layout = (RelativeLayout) getViewById(pos, R.id.layout);
        ImageView ivRight = (ImageView) getViewById(pos, R.id.iv);
        ImageView ivAnim = (ImageView) getViewById(pos, R.id.iv_anim);
        TextView tvName = (TextView) getViewById(pos, R.id.tv_name);
        // These values mirror the selected branch in convert; if one changes, the other must
        // change to match.
        ivRight.setVisibility(View.VISIBLE);
        ivAnim.setVisibility(View.VISIBLE);
        tvName.setTextColor(mContext.getResources().getColor(R.color.color28));
        layout.setBackgroundColor(mContext.getResources().getColor(R.color.colorBgm));
        LogUtil.i("改变的位置", "mmb" + pos);
        LogUtil.i("改变之前的位置", "mmb" + prePosition);
    }

    public void refreshState() {
        // Clears the selection, so no position matches and every row is drawn plain.
        mSelectedItem = -1;
        notifyDataSetChanged();
    }

    /**
     * 根据id和item的位置查找某一个view
     */
    private View getViewById(int position, int id) {
        return getViewByPosition(position, id);
    }
}
