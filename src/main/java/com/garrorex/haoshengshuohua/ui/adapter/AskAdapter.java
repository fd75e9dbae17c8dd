/*
 * Binds one answerer per row with avatar, nickname, certification mark, course name and answer
 * count, plus an ask button. With a user id stored, the button opens QuestionsAndAnswersActivity
 * for the row's course. Otherwise it shows a login prompt that can open LoginActivity.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.AskBean;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.QuestionsAndAnswersActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 名称：好声说话
 * 描述：提问的adapter
 */
public class AskAdapter extends BaseQuickAdapter<AskBean, BaseViewHolder> {
    public AskAdapter(@Nullable List<AskBean> data) {
        super(R.layout.item_ask, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AskBean item) {
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        ImageView iv_renzhen = helper.getView(R.id.iv_renzhen);
        TextView tv_course_name = helper.getView(R.id.tv_course_name);
        TextView tv_ask_num = helper.getView(R.id.tv_ask_num);
        Button btn_ask = helper.getView(R.id.btn_ask);

        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), iv_head);
        tv_nickname.setText(item.getNickname());
        tv_course_name.setText(item.getCourse_name());
        tv_ask_num.setText(item.getAsk_num() + "次解答");
//        是否认证为主播
        if (item.getIs_certify() == 1) {
            iv_renzhen.setVisibility(View.VISIBLE);
        } else {
            iv_renzhen.setVisibility(View.GONE);
        }

//        提问
        btn_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty stored user id is treated as not logged in.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                    Intent intent = new Intent(mContext, QuestionsAndAnswersActivity.class);
                    // The course id is sent under the key "category_id".
                    intent.putExtra("category_id", item.getCourse_id());
                    mContext.startActivity(intent);

                } else {
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                            .setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("亲，请先登录哦！")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

}
