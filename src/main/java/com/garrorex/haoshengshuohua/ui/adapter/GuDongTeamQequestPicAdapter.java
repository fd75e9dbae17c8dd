/*
 * Binds a picture-picker grid whose items are local media, server images or an "add" tile. The
 * item type decides the image source, the play badge and whether the delete button shows. Taps on
 * the delete area are registered with addOnClickListener, so they reach the adapter's child-click
 * listener.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamQequestPicBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class GuDongTeamQequestPicAdapter extends BaseQuickAdapter<GuDongTeamQequestPicBean, BaseViewHolder> {

    /**
     * Holds the same list reference that is passed to the base class.
     */
    private List<GuDongTeamQequestPicBean> mData;

    public GuDongTeamQequestPicAdapter(List<GuDongTeamQequestPicBean> data) {
        super(R.layout.item_gudong_pic_select, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuDongTeamQequestPicBean item) {
        helper.getLayoutPosition();
        ImageView fiv = (ImageView) helper.getView(R.id.fiv);
        ImageView iv_play = (ImageView) helper.getView(R.id.iv_play);
        LinearLayout ll_del = (LinearLayout) helper.getView(R.id.ll_del);
        // Registering on each bind routes taps on the delete area to BaseQuickAdapter's
        // child-click callback.
        helper.addOnClickListener(R.id.ll_del);
        int type = item.getType();
        // Type 3 labels the tile as "add" and type 1 as "play", while type 2 and any other type
        // get empty text.
        helper.setText(R.id.tv_add, type == 3 ? "添加" : type == 1 ? "播放" : "");
        /**
         * 1 本地视频/图片
         * 2 服务器图片URL
         * 3 添加图片图标
         */
        if (type == 1) {
            // Local items load from a file path and always show the play badge and the delete
            // button.
            ImageLoadUtil.getInstance().displayFileImage(item.getImgpic(), fiv);
            iv_play.setVisibility(View.VISIBLE);
            iv_play.setImageResource(R.mipmap.ic_gudong_add_play);
            ll_del.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            ImageLoadUtil.getInstance().displayListImage(item.getimage_url(), fiv);
            // Server images flagged online with 1 hide the delete button, and any other flag value
            // allows deletion.
            if (item.getIs_online() == 1){
                ll_del.setVisibility(View.GONE);
            }else{
                ll_del.setVisibility(View.VISIBLE);
            }
            iv_play.setVisibility(View.GONE);
        } else if (type == 3) {
            // The add tile uses a fixed icon and hides both the play badge and the delete button.
            fiv.setImageResource(R.mipmap.ic_gudong_add_pic);
            ll_del.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
        }
    }
}
