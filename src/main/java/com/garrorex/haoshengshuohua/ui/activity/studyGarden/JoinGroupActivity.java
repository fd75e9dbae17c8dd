/*
 * Shows one study-garden group's details and lets the user request to join it or open a chat.
 * gotoJoinGroup puts the group id in an Intent, and onCreate reads it back and calls initData.
 * initData fetches the group for the current user and that id, parses "groupInfo" into mGroupInfo
 * and fills the views. The join button opens a popup that posts a typed join command; a status of
 * 1 closes the popup and the screen. The chat button does nothing until mGroupInfo has been
 * loaded.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.GroupInfoBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入某个学园地界面
 */
public class JoinGroupActivity extends BaseToolBarActivity {
    @BindView(R.id.iv_groupIcon)
    CircleImageView mIvGroupIcon;
    @BindView(R.id.tv_groupName)
    TextView mTvGroupName;
    @BindView(R.id.tv_groupNum)
    TextView mTvGroupNum;
    @BindView(R.id.tv_announce)
    TextView mTvAnnounce;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.civ_ownerIcon)
    CircleImageView mCivOwnerIcon;
    @BindView(R.id.tv_ownerName)
    TextView mTvOwnerName;
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    private String groupId;
    GroupInfoBean mGroupInfo;
    /**
     * The "groupId" extra key must match the one read in onCreate. The id stays a String and is
     * sent unchanged to both the search and join requests.
     */
    public static void gotoJoinGroup(Context context, String groupId){
        Intent intent = new Intent(context, JoinGroupActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        ButterKnife.bind(this);
        // Must be read before initData, because the search URL is built from groupId; a missing
        // extra leaves it null.
        groupId = getIntent().getStringExtra("groupId");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = toolbar.findViewById(R.id.tv_title);
        title.setText("学习园地");
    }

    /**
     * Called once from onCreate, and StringDialogCallback shows its message while the GET runs.
     * The views are filled only when groupInfo is present; otherwise a "does not exist" toast
     * appears and mGroupInfo stays null.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.searchGroupUrl(PreferenceManager.getInstance().getUserId(), groupId)
        , new StringDialogCallback(this, "初始化园地数据。。。"){

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String groupInfo = jsonObject.optString("groupInfo");
                        // Both checks matter: isNull catches an explicit JSON null, while isEmpty
                        // catches a missing key, for which optString returns "".
                        if (jsonObject.isNull("groupInfo") || TextUtils.isEmpty(groupInfo)){
                            ToastUtils.showShort(JoinGroupActivity.this.mContext, "该园地不存在！");
                            return;
                        }
                        Gson gson = new Gson();
                        // Once this assignment runs, the null check in the chat click handler
                        // passes.
                        mGroupInfo = gson.fromJson(groupInfo, GroupInfoBean.class);
                        ImageLoadUtil.getInstance().displayHeadImage(mGroupInfo.getIcon(), mIvGroupIcon);
                        mTvGroupName.setText(mGroupInfo.getTname());
                        // The count is concatenated as text, so a total of 12 shows as "12人在交流".
                        mTvGroupNum.setText(mGroupInfo.getTotal_num() + "人在交流");
                        mTvAnnounce.setText(mGroupInfo.getAnnouncement());
                        ImageLoadUtil.getInstance().displayHeadImage(mGroupInfo.getOwner_photo(), mCivOwnerIcon);
                        mTvOwnerName.setText(mGroupInfo.getOwner_nickname());

                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged, leaving the layout
                        // defaults shown and mGroupInfo null.
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * A single handler serves both buttons, dispatched by view id; the listeners are attached in
     * JoinGroupActivity_ViewBinding.
     */
    @OnClick({R.id.tv_join, R.id.tv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chat:
                if (mGroupInfo != null)
                    SessionHelper.startP2PSession(JoinGroupActivity.this, mGroupInfo.getIm_accid());
                break;
            case R.id.tv_join:
                initPop();
                break;
        }
    }

    private PopupWindow popupWindow;
    /**
     * Builds a fresh popup on every join tap, wires its cancel and confirm buttons, replaces any
     * popup still showing, dims the window to 0.3 alpha and shows the popup at the top. The
     * dismiss listener restores full alpha, so every way of closing the popup also undoes the
     * dimming.
     */
    public void initPop() {
        View popupView = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_apply_group, null);
        ImageButton btn_cancel = (ImageButton) popupView
                .findViewById(R.id.btn_cancel);
        final EditText et_userCode = (EditText) popupView.findViewById(R.id.et_code);
        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is read at tap time, so it refers to the popup assigned further down
                // in this method.
                popupWindow.dismiss();
            }
        });

        // 确认按钮
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; surrounding whitespace is trimmed later,
                // when the value goes into the request.
                if (TextUtils.isEmpty(et_userCode.getText().toString())){
                    ToastUtils.showShort(JoinGroupActivity.this.mContext, "园地口令不能为空");
                } else {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    httpParams.put("tid", groupId);
                    httpParams.put("join_command", et_userCode.getText().toString().trim());
                    // Posts member_id, tid and join_command as form parameters, with a progress
                    // dialog shown while the request runs.
                    HttpUtils.okPost("http://api.example/appShuohua/learning_field.php?action=apply_join", httpParams, new StringDialogCallback(JoinGroupActivity.this, "设置中...") {

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                // Only status 1 counts as success: dismissing the popup restores
                                // alpha, and the activity finishes. Any other status leaves the
                                // popup open for another attempt. In both cases the server's info
                                // text is toasted.
                                if (status == 1){
                                    popupWindow.dismiss();
                                    finish();
                                }
                                ToastUtils.showShort(JoinGroupActivity.this.mContext, info);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        });
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow能否响应点击事件等
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // 添加弹出、弹入的动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The window is dimmed before the popup is shown; the dismiss listener above is what
        // returns alpha to 1.
        backgroundAlpha(0.3f);
        popupWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);
    }


    /**
     * Sets the alpha of the whole activity window, so 0.3 fades everything behind the popup and 1
     * restores it. setAttributes is needed for the changed params to take effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

}
