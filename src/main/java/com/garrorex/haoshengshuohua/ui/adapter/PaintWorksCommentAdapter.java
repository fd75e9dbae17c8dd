/*
 * Binds each comment row on a painting work: the commenter's avatar, nickname, date and text, plus
 * a praise count whose colour, icon and click depend on the bean's praise flag. Unpraised rows get
 * a click that posts the praise to the server. On status 1 it updates both the bean and the row's
 * views. Praised rows have their click removed. The bean is the state shared between binds and the
 * asynchronous reply, so binding the row again after a praise reproduces the praised look.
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
import com.garrorex.haoshengshuohua.javaBean.PaintWorksCommentBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;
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

/**
 * Rows are inflated from the item_paint_works_comment layout, and the data list is handed to the
 * base adapter, which calls convert for each row it binds.
 */
public class PaintWorksCommentAdapter extends BaseQuickAdapter<PaintWorksCommentBean, BaseViewHolder> {

    public PaintWorksCommentAdapter(@Nullable List<PaintWorksCommentBean> data) {
        super(R.layout.item_paint_works_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaintWorksCommentBean item) {
        final CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_msg = helper.getView(R.id.tv_msg);
        final TextView tv_praise_num = helper.getView(R.id.tv_praise_num);
        final ImageView iv_praise = helper.getView(R.id.iv_praise);
        LinearLayout ll_praise = helper.getView(R.id.ll_praise);
        ImageLoadUtil.displayHeadImage(item.getPhoto_url(), iv_head);
        tv_nickname.setText(item.getNickname());
        // Only the year, month and day of in_time are shown, in yyyy-MM-dd form.
        tv_time.setText(DateUtil.getStrTime("yyyy-MM-dd", item.getIn_time()));
        tv_msg.setText(item.getContent());
        // Flag 1 means the current user has praised this comment; any other value, including 0,
        // takes the unpraised branch.
        if (item.getIf_praise() == 1) {
            tv_praise_num.setText(item.getPraise_num() + "");
            tv_praise_num.setTextColor(mContext.getResources().getColor(R.color.orange_paint));
            iv_praise.setImageResource(R.mipmap.paint_works_comment1);
            // Rows are recycled, so a listener left from an earlier unpraised item must be dropped
            // here, or tapping a praised row would send another praise.
            ll_praise.setOnClickListener(null);
        } else {
            tv_praise_num.setText(item.getPraise_num() + "");
            tv_praise_num.setTextColor(mContext.getResources().getColor(R.color.gray));
            iv_praise.setImageResource(R.mipmap.paint_works_comment2);
            // Sends the stored user id and this comment's id. After a praise the click stays until
            // the row is bound again, so repeat taps before that send repeat requests, and any
            // status other than 1 is shown as "already praised".
            ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    httpParams.put("id", item.getId());
                    // The request is asynchronous and its reply is handled later in onSuccess; no
                    // failure handler is overridden here, so a failed request changes nothing on
                    // screen.
                    HttpUtils.okPost("http://api.example/appShuohua/kaiyan_drawing.php?action=get_comments_praise", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // optInt yields 0 when status is missing, which falls to the else
                                // branch.
                                int status = jsonObject.optInt("status");
                                jsonObject.optString("info");
                                if (status == 1) {
                                    ToastUtils.showShort(mContext, "点赞成功");
                                    // The count is raised and the praise kept on the bean as well
                                    // as on the view, so a later rebind of this row shows the new
                                    // number (4 becomes 5) in the praised style, without the click.
                                    item.setPraise_num(item.getPraise_num() + 1);
                                    item.setIf_praise(1);
                                    tv_praise_num.setText(item.getPraise_num() + "");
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
