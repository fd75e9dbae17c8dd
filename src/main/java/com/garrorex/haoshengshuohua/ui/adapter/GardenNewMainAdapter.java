/*
 * Binds garden feed entries with a date, an icon, a title, the message text, an optional
 * sharing-reward line and a message-type marker. The reward line appears only when fufei is "1"
 * and the viewer is not a teacher, and its figures are computed from the bean's share settings.
 * The message type then decides both whether the prompt dot shows and which icon sits left of the
 * message text.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GardenNewMainBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GardenNewMainAdapter extends BaseQuickAdapter<GardenNewMainBean, BaseViewHolder> {


    /**
     * Holds only the icon most recently loaded in convert. It is shared by all rows and reassigned
     * on each bind.
     */
    private Drawable mDrawableLeft;

    public GardenNewMainAdapter(List<GardenNewMainBean> data) {
        super(R.layout.item_garden_main_new, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GardenNewMainBean item) {
        RoundedImageView iv_photo = (RoundedImageView) helper.getView(R.id.iv_photo);
        ImageView iv_prompt_circle = (ImageView) helper.getView(R.id.iv_prompt_circle);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_work_name = (TextView) helper.getView(R.id.tv_work_name);
        TextView tv_fx_content = (TextView) helper.getView(R.id.tv_fx_content);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        // in_time is formatted by DateUtil with a month-and-day pattern.
        tv_time.setText(DateUtil.getStrTime("MM月dd日",item.getIn_time()));
        ImageLoadUtil.getInstance().displayListImage(item.getIcon(),iv_photo);
        tv_title.setText(item.getTname());
        tv_work_name.setText(item.getMessage_content());
        // A null fufei hides tv_fx_content.
        if (item.getFufei() != null){
            Log.e("TAG","item.getFufei():"+item.getFufei()+"  item.getIs_teacher()"+item.getIs_teacher());
            // Only the exact string "1" counts; any other non-null value hides the reward line.
            if (item.getFufei().equals("1")){
                if (item.getIs_teacher() == 1){
                    // INVISIBLE rather than GONE keeps the line's space in the layout, so the
                    // row's height does not depend on whether the line shows.
                    tv_fx_content.setVisibility(View.INVISIBLE);
                }else {
                    tv_fx_content.setVisibility(View.VISIBLE);
                    // Integer.valueOf throws NumberFormatException when any of these three strings
                    // is null, empty or not an integer, so they must arrive as numeric text.
                    int fxonedaymoney = Integer.valueOf(item.getFxonedaymoney());
                    int fxdaysmin = Integer.valueOf(item.getFxdaysmin());
                    int fxdaysmax = Integer.valueOf(item.getFxdaysmax());
                    String days = item.getDays();
                    String shairokdays = item.getShairokdays();

                    // Worked example: with fxonedaymoney 2, fxdaysmin 7 and fxdaysmax 3, the first
                    // reward is 2*7 = 14, the full target is 3*7 = 21 days and its reward is 2*21
                    // = 42. The days and shairokdays values are shown as given. Html.fromHtml
                    // turns the font tags into colored spans.
                    tv_fx_content.setText(Html.fromHtml("您已分享 <font color='#DC143C'>"+days+"</font> 天，继续分享 <font color='#DC143C'>"+shairokdays+"</font> 天可领 <font color='#DC143C'>"+fxonedaymoney*fxdaysmin+"</font>  学习金。分享本课程满 <font color='#DC143C'>"+fxdaysmax*fxdaysmin+"</font> 天可领 <font color='#DC143C'>"+fxonedaymoney*(fxdaysmax*fxdaysmin)+"</font> 学习金。"));
                }
            }else {
                tv_fx_content.setVisibility(View.INVISIBLE);
            }
        }else {
            tv_fx_content.setVisibility(View.INVISIBLE);
        }

        // Any positive message type shows the prompt dot, and zero or a negative type hides it.
        if (item.getMessage_type()>0){
            iv_prompt_circle.setVisibility(View.VISIBLE);
        }else{
            iv_prompt_circle.setVisibility(View.GONE);
        }
        switch (item.getMessage_type()){
            // Type 1 keeps the dot but sets no icon, leaving the text view's existing compound
            // drawables untouched.
            case 1:
                break;
            case 2:
                // Types 2 to 6 each map to one icon, drawn left of the message text at its
                // intrinsic size.
                mDrawableLeft = mContext.getResources().getDrawable(R.mipmap.garden_main_icon1);
                tv_work_name.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft,null,null,null);
                break;
            case 3:
                mDrawableLeft = mContext.getResources().getDrawable(R.mipmap.garden_main_icon2);
                tv_work_name.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft,null,null,null);
                break;
            case 4:
                mDrawableLeft = mContext.getResources().getDrawable(R.mipmap.garden_main_icon3);
                tv_work_name.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft,null,null,null);
                break;
            case 5:
                mDrawableLeft = mContext.getResources().getDrawable(R.mipmap.garden_main_icon4);
                tv_work_name.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft,null,null,null);
                break;
            case 6:
                mDrawableLeft = mContext.getResources().getDrawable(R.mipmap.garden_main_icon5);
                tv_work_name.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft,null,null,null);
                break;
            // Types outside 1 to 6, zero included, clear all four compound drawables.
            default:
                tv_work_name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
        }
    }
}
