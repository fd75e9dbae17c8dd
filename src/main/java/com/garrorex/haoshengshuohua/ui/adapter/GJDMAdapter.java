/*
 * Binds each group member to a card that shows the username and picks a background and avatar from
 * the member's tag. Tags 7 and 9 get one styling and 8 and 10 the other. Within each styling, a
 * non-empty photo URL is loaded through ImageLoadUtil, and an empty or null URL falls back to a
 * bundled placeholder image.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GroupListBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

public class GJDMAdapter extends BaseQuickAdapter<GroupListBean.GroupBean, BaseViewHolder> {

    public GJDMAdapter(List<GroupListBean.GroupBean> data) {
        super(R.layout.item_member_gjdm, data);
    }

    /**
     * The listener type comes from MenberInfoAdapter, not from the OnClickListener interface
     * nested in this class.
     */
    private MenberInfoAdapter.OnClickListener clickListener;

    /**
     * Despite its name, this only stores the given listener, and passing null clears it.
     */
    public void setOnLongClickListener(MenberInfoAdapter.OnClickListener clickListener){
        this.clickListener = clickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.GroupBean item) {
        // Logs every bound item at error level through LogUtil, once per bind, so scrolling that
        // rebinds rows logs them again.
        LogUtil.e("----->",item.toString());
        LinearLayout ll_item = (LinearLayout) helper.getView(R.id.ll_item);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
        // The name is set before the tag check, so it is shown whatever the tag value is.
        tv_name.setText(item.getUsername());

        // tags 7 and 9 use the brother style, 8 and 10 the sister style
        if (item.getTag() == 7){
            ll_item.setBackgroundResource(R.mipmap.brother_bg);
            // TextUtils.isEmpty treats null and "" alike, so both take the placeholder branch
            // instead of reaching the image loader.
            if (!TextUtils.isEmpty(item.getM_photo_url())){
                ImageLoadUtil.getInstance().displayDetailImage(item.getM_photo_url(),iv_img);
            }else{
                iv_img.setImageResource(R.mipmap.brothers);
            }
        }else if (item.getTag() == 8){
            ll_item.setBackgroundResource(R.mipmap.sister_bg);
            if (!TextUtils.isEmpty(item.getM_photo_url())){
                ImageLoadUtil.getInstance().displayDetailImage(item.getM_photo_url(),iv_img);
            }else{
                iv_img.setImageResource(R.mipmap.sister);
            }
        } else if (item.getTag() == 9){
            ll_item.setBackgroundResource(R.mipmap.brother_bg);
            if (!TextUtils.isEmpty(item.getM_photo_url())){
                ImageLoadUtil.getInstance().displayDetailImage(item.getM_photo_url(),iv_img);
            }else{
                iv_img.setImageResource(R.mipmap.brothers);
            }
        } else if (item.getTag() == 10){
            ll_item.setBackgroundResource(R.mipmap.sister_bg);
            if (!TextUtils.isEmpty(item.getM_photo_url())){
                ImageLoadUtil.getInstance().displayDetailImage(item.getM_photo_url(),iv_img);
            }else{
                iv_img.setImageResource(R.mipmap.sister);
            }
        }
    }

    /**
     * Callback pair for a tap and a long press, each carrying the bound item, its adapter position
     * and the view that was touched.
     */
    public interface OnClickListener{
        void onClickListener(GroupListBean.GroupBean item, int position,View view);

        void OnLongClickListener(GroupListBean.GroupBean item, int position, View view);
    }
}
