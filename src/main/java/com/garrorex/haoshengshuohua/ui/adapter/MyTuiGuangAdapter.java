/*
 * Binds each referred member (nickname, member code, head image) into a list row and lets the user
 * open a one-to-one chat with that member. The chat button first requires a stored login account.
 * If the bean carries a chat account id, the session opens with it; otherwise the server is asked
 * to create one and the session opens with the id from the reply. The VIP button is only
 * registered for the adapter's item-child click callback, so whoever sets that callback handles
 * its action.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.garrorex.haoshengshuohua.javaBean.MyTuiGuangBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTuiGuangAdapter extends BaseQuickAdapter<MyTuiGuangBean, BaseViewHolder> {

    public MyTuiGuangAdapter(@Nullable List<MyTuiGuangBean> data) {
        super(R.layout.item_my_tuiguang, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyTuiGuangBean item) {
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_userCode = helper.getView(R.id.tv_userCode);
        helper.addOnClickListener(R.id.btn_vip);
        Button btn_chat = helper.getView(R.id.btn_chat);
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        tv_nickname.setText(item.getNickname());
        tv_userCode.setText("会员编码："+item.getUser_code());
        ImageLoadUtil.displayHeadImage(item.getPhoto_url(), iv_head);
        btn_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null stored account counts as not logged in, so the toast shows and
                // no request or session starts.
                if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.unLoginAccount));
                    return;
                }
                if (!TextUtils.isEmpty(item.getIm_accid())) {
                    SessionHelper.startP2PSession(mContext, item.getIm_accid());
                } else {
                    // The request carries the member's id and shows a progress dialog while it
                    // runs. The returned accid is not stored back on the item, so another tap on
                    // this row repeats the request.
                    HttpUtils.okGet(AppUrl.createIMAccount(item.getId()), new StringDialogCallback(mContext, "聊天初始化中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The reply's neteaseIm field is parsed as a second JSON object
                                // into an IMBean, whose accid opens the session.
                                String neteaseIm = new JSONObject(response.body()).optString("neteaseIm");
                                IMBean im = new Gson().fromJson(neteaseIm, IMBean.class);
                                if (im != null) {
                                    SessionHelper.startP2PSession(mContext, im.getAccid());
                                } else {
                                    ToastUtils.showShort(mContext, "该聊天id不存在！");
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON throws JSONException and ends in
                                // the same not-found toast as a null IMBean.
                                e.printStackTrace();
                                ToastUtils.showShort(mContext, "该聊天id不存在！");
                            }
                        }
                    });
                }
            }
        });
    }
}
