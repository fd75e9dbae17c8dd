/*
 * Binds each student voice-test entry in a teacher's list. The state label is fixed to unfinished
 * and the title is built from the member's name. The mType passed to the constructor controls the
 * comment button: 0 always hides it, and any other value shows it only while test_score is empty.
 * The chat button resolves an IM account the same way the order list does, but its server lookup
 * is keyed by the item's user_id when the item has no im_accid.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.IM.login.IMBean;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SoundTestTeachersBean;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundTestDetailActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声音检测 作业过老师列表
 */
public class SoundTestTeachersNoAdapter extends BaseQuickAdapter<SoundTestTeachersBean, BaseViewHolder> {

    /**
     * Set once in the constructor and read on every bind; only zero versus non-zero matters.
     */
    private int mType;

    public SoundTestTeachersNoAdapter(@Nullable List<SoundTestTeachersBean> data, int type) {
        super(R.layout.item_sound_test_teachersno, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundTestTeachersBean item) {

        final ImageView iv_head = helper.getView(R.id.iv_head); //头像
        final TextView tv_username = helper.getView(R.id.tv_username); //昵称
        final TextView tv_state = helper.getView(R.id.tv_state); //状态
        final TextView tv_title = helper.getView(R.id.tv_title); //作业标题
        TextView tv_price = helper.getView(R.id.tv_price);   //钱
        Button btn_comment = helper.getView(R.id.btn_comment);   //评论
        Button btn_goon = helper.getView(R.id.btn_goon);   //聊天
        LinearLayout view = helper.getView(R.id.ll_item); //item 全局布局
        ImageLoadUtil.displayHeadImage(item.getMember_photo(), iv_head);
        tv_username.setText(item.getMember_name());
        // Every row shows the same unfinished label, whatever the item holds.
        tv_state.setText("未完成"); //状态  全为未完成
        tv_title.setText(item.getMember_name() + "的检测");
        // The price is appended as given, so a price of "50" shows as 50元.
        tv_price.setText(item.getPrice() + "元");
        //是否显示评论按钮
        if (mType == 0) {
            btn_comment.setVisibility(View.GONE);
        } else {
            // With a non-zero mType, a score means grading is done and the button hides. For
            // example, an empty score shows it and a score of "85" hides it.
            if (!TextUtils.isEmpty(item.getTest_score())) { //评分完成
                btn_comment.setVisibility(View.GONE);
            } else {
                btn_comment.setVisibility(View.VISIBLE);
            }
        }
        btn_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.unLoginAccount));
                } else if (!TextUtils.isEmpty(item.getIm_accid())) {
                    SessionHelper.startP2PSession(mContext, item.getIm_accid());
                } else {
                    //获取服务器IM账号
                    HttpUtils.okGet(AppUrl.createIMAccount(item.getUser_id()), new StringDialogCallback(mContext, "聊天初始化中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String neteaseIm = new JSONObject(response.body()).optString("neteaseIm");
                                IMBean im = new Gson().fromJson(neteaseIm, IMBean.class);
                                if (im != null) {
                                    SessionHelper.startP2PSession(mContext, im.getAccid());
                                } else {
                                    ToastUtils.showShort(mContext, "该聊天id不存在！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort(mContext, "该聊天id不存在！");
                            }
                        }
                    });
                }
            }
        });
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with mode 1, where the order list's submit button passes
                // 0.
                SoundTestDetailActivity.gotoSoundTestDetailActivity(mContext, item.getId(), 1);
            }
        });
    }
}
