/*
 * Binds group chat members into rows, with one of two layouts chosen by which constructor is
 * called. For each bean, convert builds the name label, then picks the row background and a
 * fallback avatar from the member's tag, or from is_tag when no tag branch matches. It shows the
 * remote avatar when a photo URL exists and a built-in picture otherwise, then attaches click and
 * long-click handlers. Both handlers call the single OnClickListener registered through
 * setOnLongClickListener, so it must be set before a row can be tapped.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GroupListBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.List;

/**
 * 群聊成员适配器
 */
public class MenberInfoAdapter extends BaseQuickAdapter<GroupListBean.GroupBean, BaseViewHolder> {

    /**
     * One callback object handles both the tap and the long press. Despite its name,
     * setOnLongClickListener is the only way it gets set.
     */
    private  OnClickListener clickListener;
    public MenberInfoAdapter( List<GroupListBean.GroupBean> data) {
        super(R.layout.item_member_info, data);
    }
    /**
     * The int value is never read; this overload only swaps in the item_member_friend_info layout.
     */
    public MenberInfoAdapter(List<GroupListBean.GroupBean> data, int i) {
        super(R.layout.item_member_friend_info, data);
    }

    /**
     * Both methods receive the bound bean, the holder's layout position at the moment of the
     * gesture and the row container view.
     */
    public interface  OnClickListener {
        void onClickListener(GroupListBean.GroupBean item, int position, View view);
        void OnLongClickListener(GroupListBean.GroupBean item, int position, View view);
    }

    public void setOnLongClickListener(OnClickListener clickListener){

        this.clickListener=clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupListBean.GroupBean item) {
        // Logs the full bean each time a row is bound.
        LogUtil.e("----->",item.toString());
        RelativeLayout ll_item=helper.getView(R.id.ll_item);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivImg=helper.getView(R.id.iv_img);
        ImageView rivImg=helper.getView(R.id.riv_img);

        // The default label is the tag value in parentheses followed by the username; for example,
        // tag_val "x" and username "y" give "(x)y". Some branches below replace it.
        tvName.setText("("+item.getTag_val()+")"+item.getUsername());
        // Tags are tested in a fixed order: 1 to 6, then 20, then 7 to 12. is_tag is consulted
        // only when tag matches none of these. Every branch sets the background and writes the
        // visibility of both avatar views, either through initphoto_url or directly, so a recycled
        // row never keeps the previous member's avatar state.
        if (item.getTag()==1){
            ll_item.setBackgroundResource(R.mipmap.yellow_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());
            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.my_pic);
            }

            // For tag 1 only, an empty username replaces the whole label, tag prefix included,
            // with the fixed text 我.
            if(TextUtils.isEmpty(item.getUsername())){
                tvName.setText("我");
            }

        }
        else if (item.getTag()==2){
            ll_item.setBackgroundResource(R.mipmap.fense_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.sisters);
            }
        }//女儿
        else if (item.getTag()==3){
            ll_item.setBackgroundResource(R.mipmap.fense_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());
            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.daughter);
            }


        } //儿子
        else if (item.getTag()==4){
            ll_item.setBackgroundResource (R.mipmap.yellow_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());
            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.son);
            }

        }else if (item.getTag()==5){
            ll_item.setBackgroundResource(R.mipmap.yellow_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());
            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.dad);
            }


        } else if (item.getTag()==6){
            ll_item.setBackgroundResource(R.mipmap.fense_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.mum);
            }

        }else if (item.getTag()==20){

            // Gender only chooses the fallback picture: 2 gets the female image, while 1 and any
            // other value get the male one. All three cases use the same orange background.
            if(item.getGender()==1){
                ll_item.setBackgroundResource(R.mipmap.orange_bg);
                if(!TextUtils.isEmpty(item.getM_photo_url())){
                    initphoto_url(ivImg, rivImg, item.getM_photo_url());

                }else {
                    ivImg.setVisibility(View.VISIBLE);
                    rivImg.setVisibility(View.GONE);
                    ivImg.setImageResource(R.mipmap.male_friends);
                }
            }else  if(item.getGender()==2){
                ll_item.setBackgroundResource(R.mipmap.orange_bg);
                if(!TextUtils.isEmpty(item.getM_photo_url())){
                    initphoto_url(ivImg, rivImg, item.getM_photo_url());

                }else {
                    ivImg.setVisibility(View.VISIBLE);
                    rivImg.setVisibility(View.GONE);
                    ivImg.setImageResource(R.mipmap.female_friends);
                }

            }else{
                ll_item.setBackgroundResource(R.mipmap.orange_bg);
                if(!TextUtils.isEmpty(item.getM_photo_url())){
                    initphoto_url(ivImg, rivImg, item.getM_photo_url());

                }else {
                    ivImg.setVisibility(View.VISIBLE);
                    rivImg.setVisibility(View.GONE);
                    ivImg.setImageResource(R.mipmap.male_friends);
                }

            }

            // Tag 20 overwrites the prefixed label with the bare username, so these rows show no
            // tag value.
            tvName.setText(item.getUsername());
        }
        else if (item.getTag()==7){
            // Tags 7 and 9 share the brother look, and 8 and 10 share the sister look. Tags 11 and
            // 12 repeat the background and picture choices of tags 5 and 6.
            ll_item.setBackgroundResource(R.mipmap.brother_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.brothers);
            }

        }
        else if (item.getTag()==8){
            ll_item.setBackgroundResource(R.mipmap.sister_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.sister);
            }

        }
        else if (item.getTag()==9){
            ll_item.setBackgroundResource(R.mipmap.brother_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.brothers);
            }

        }
        else if (item.getTag()==10){
            ll_item.setBackgroundResource(R.mipmap.sister_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.sister);
            }

        }else if (item.getTag()==11){
            ll_item.setBackgroundResource(R.mipmap.yellow_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.dad);
            }

        } else if (item.getTag()==12){
            ll_item.setBackgroundResource(R.mipmap.fense_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.mum);
            }

        }else if (item.getIs_tag() == 1){
            ll_item.setBackgroundResource(R.mipmap.yellow_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.dad);
            }

        }else if (item.getIs_tag()==2){
            ll_item.setBackgroundResource(R.mipmap.fense_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.mum);
            }

        }else if (item.getIs_tag()==3){
            ll_item.setBackgroundResource(R.mipmap.orange_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.male_friends);
            }

        }
        else {
            // Any remaining member, including one whose is_tag is outside 1 to 3, gets the yellow
            // background and the father picture.
            ll_item.setBackgroundResource(R.mipmap.yellow_bg);
            if(!TextUtils.isEmpty(item.getM_photo_url())){
                initphoto_url(ivImg, rivImg, item.getM_photo_url());

            }else {
                ivImg.setVisibility(View.VISIBLE);
                rivImg.setVisibility(View.GONE);
                ivImg.setImageResource(R.mipmap.dad);
            }

        }
        // Listeners are replaced on every bind, so each one captures the current bean. The
        // position is read from the holder at tap time rather than captured at bind time.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickListener.onClickListener(item,helper.getLayoutPosition(),ll_item);

            }
        });

        ll_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              clickListener.OnLongClickListener(item,helper.getLayoutPosition(),ll_item);
                // Returning false leaves the long press unconsumed, so Android also delivers the
                // ordinary click when the finger lifts, and onClickListener runs after
                // OnLongClickListener.
                return false;
            }
        });

    }

  // 有头像地址时显示圆形头像并隐藏默认图
  private void  initphoto_url(ImageView imageView ,ImageView roundImageView ,String url ){
      // Every caller checks TextUtils.isEmpty before calling, so the URL here is non-empty. The
      // avatar loads through displayDetailImage, the same call the reply adapter uses for avatars.
      imageView.setVisibility(View.GONE);
      roundImageView.setVisibility(View.VISIBLE);
      ImageLoadUtil.getInstance().displayDetailImage(url,roundImageView);
  }
}
