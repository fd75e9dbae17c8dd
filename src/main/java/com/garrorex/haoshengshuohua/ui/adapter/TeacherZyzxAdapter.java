/*
 * Lists teachers who offer paid professional comments, showing each one's avatar, nickname, price
 * in gold beans and introduction. The check button starts a comment order for that teacher only
 * when a user id is stored. Otherwise it shows a login prompt whose confirm button opens the login
 * screen. The button's listener is set again on each bind, so it always targets the teacher the
 * row now shows.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.TeacherZyzxBean;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.mysounds.CommentOrderActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 老师专业评论
 */
public class TeacherZyzxAdapter extends BaseQuickAdapter<TeacherZyzxBean, BaseViewHolder> {
    public TeacherZyzxAdapter(@Nullable List<TeacherZyzxBean> data) {
        super(R.layout.item_teacher_zyzx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherZyzxBean item) {
        CircleImageView iv_head =helper.getView(R.id.iv_head);
        TextView tv_nickname =helper.getView(R.id.tv_nickname);
        TextView tv_price =helper.getView(R.id.tv_price);
        TextView tv_des =helper.getView(R.id.tv_des);
        Button btn_check =helper.getView(R.id.btn_check);

        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(),iv_head);
        tv_nickname.setText(item.getNickname());
        // comment_price is converted by StringUtils.stringToInt and multiplied by 10, so a price
        // of "30" shows as 300个金豆.
        tv_price.setText(StringUtils.stringToInt(item.getComment_price())*10+"个金豆");
        tv_des.setText(item.getIntroduction());

        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Login is judged by a non-empty user id in PreferenceManager, not by the IM
               // account that the chat buttons check.
               if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())){
                   Intent intent =new Intent(mContext, CommentOrderActivity.class);
                   // The order screen gets isCard false, member_sound_id "0" and this teacher's id
                   // as comment_user_id.
                   intent.putExtra("isCard",false);
                   intent.putExtra("member_sound_id","0");
                   intent.putExtra("comment_user_id",item.getId());
                   mContext.startActivity(intent);
               }else {
                   // The dialog uses the traditional theme. Its cancel button has no listener, so
                   // it only dismisses the dialog, while the login button starts LoginActivity.
                   new AlertDialog.Builder(mContext,AlertDialog.THEME_TRADITIONAL)
                           .setTitle("提示")
                           .setIcon(android.R.drawable.ic_dialog_alert)
                           .setMessage("亲，请先登录哦！")
                           .setPositiveButton("登录", new DialogInterface.OnClickListener(){

                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   mContext.startActivity(new Intent(mContext, LoginActivity.class));
                               }
                           })
                           .setNegativeButton("取消",null)
                           .show();
               }
            }
        });
    }
}
