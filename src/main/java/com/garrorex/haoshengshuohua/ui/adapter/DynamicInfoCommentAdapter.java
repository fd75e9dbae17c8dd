/*
 * Binds comment rows with avatar, nickname, time, text and a praise count and icon. Rows whose
 * if_praise is 1 show an orange count and the praised icon and take no taps. Other rows show gray,
 * and a tap posts the user's member_id and the comment id to the praise action through
 * HttpUtils.okPost. A status of 1 updates the item and the row's views in place, any other status
 * shows a toast, and a body that is not JSON is only printed.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.DynamicInfoCommentBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicInfoCommentAdapter extends BaseQuickAdapter<DynamicInfoCommentBean, BaseViewHolder> {


    public DynamicInfoCommentAdapter(@Nullable List<DynamicInfoCommentBean> data) {
        super(R.layout.item_paint_works_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicInfoCommentBean item) {


        CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_msg = helper.getView(R.id.tv_msg);
        TextView tv_praise_num = helper.getView(R.id.tv_praise_num);
        ImageView iv_praise = helper.getView(R.id.iv_praise);
        LinearLayout ll_praise = helper.getView(R.id.ll_praise);

        //头像
        ImageLoadUtil.displayHeadImage(item.getPhoto_url(), iv_head);
        //昵称
        tv_nickname.setText(item.getNickname());
        //时间
        tv_time.setText(item.getTimelong());
        //内容
        tv_msg.setText(item.getContent());


        //已点赞
        if (item.getIf_praise() == 1) {
            tv_praise_num.setText("" + item.getPraise_num());
            tv_praise_num.setTextColor(mContext.getResources().getColor(R.color.orange_paint));
            iv_praise.setImageResource(R.mipmap.paint_works_comment1);
            // Needed because views are recycled: without it a praised row could keep the listener
            // it got while showing an unpraised comment.
            ll_praise.setOnClickListener(null);
        } else {  //未点赞
            tv_praise_num.setText("" + item.getPraise_num());
            tv_praise_num.setTextColor(mContext.getResources().getColor(R.color.gray));
            iv_praise.setImageResource(R.mipmap.paint_works_comment2);
            // A praise listener is set on ll_praise only for rows whose if_praise is not 1; the
            // other branch clears it.
            ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpParams httpParams = new HttpParams();
                    // The logged-in user's id from PreferenceManager, paired with the comment's
                    // own id.
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    httpParams.put("id", item.getId());
                    HttpUtils.okPost("http://app.example/appShuohua/learning_field.php?action=give_dcomments_praise", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // optInt gives 0 when status is missing or not a number, so such a
                                // reply takes the toast branch.
                                int status = jsonObject.optInt("status");
                                jsonObject.optString("info");
                                if (status == 1) {
                                    ToastUtils.showShort(mContext, "点赞成功");
                                    // The count and views change in place without reloading the
                                    // list. if_praise is set as well, so a later bind takes the
                                    // praised branch, with the new count.
                                    item.setPraise_num(item.getPraise_num() + 1);
                                    item.setIf_praise(1);
                                    tv_praise_num.setText("" + item.getPraise_num());
                                    tv_praise_num.setTextColor(mContext.getResources().getColor(R.color.orange_paint));
                                    iv_praise.setImageResource(R.mipmap.paint_works_comment1);
                                } else {
                                    ToastUtils.showShort(mContext, "您已经点过了!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }
}
