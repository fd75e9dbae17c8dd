/*
 * Shows one group's profile, fetched by the "groupId" extra: icon, name, id, member count,
 * announcement, style, join command and a horizontal member strip. After the fetch, the stored
 * user id is compared with the group's owner id. A match puts the screen in owner mode, with an
 * editable announcement, command and style and a dissolve action; otherwise it uses member mode,
 * which is read-only and offers leave. Clicks lead to the member list, the style list, the
 * announcement editor (whose result is written back into tv_content), a popup that posts a new
 * join command, or a post that dissolves or leaves the group and returns to MainActivity on status
 * 1. mGroupInfo and isOwner are set only after a successful fetch, and the exit click reads
 * isOwner.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.GroupInfoBean;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.adapter.GroupMember2Adapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：圈组的资料
 */

public class GroupDataActivity extends BaseActivity {
    @BindView(R.id.civ_photo)
    CircleImageView mCivPhoto;//群头像

    @BindView(R.id.tv_group_name)
    TextView mTvGroupName;//群名字

    @BindView(R.id.tv_id)
    TextView mTvId;//群id

    @BindView(R.id.tv_group_num2)
    TextView mTvGroupNum2;

    @BindView(R.id.tv_content)
    TextView mTvContent;//群内容

    @BindView(R.id.tv_groupCommand)
    TextView mTvGroupCommand;//群口令

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;//群成员列表

    @BindView(R.id.tv_groupNum)
    TextView mTvGroupNum;//群成员数量

    @BindView(R.id.tv_style)
    TextView mTvStyle;//群风格

    @BindView(R.id.rl_group_style)
    RelativeLayout mRlGroupStyle;

    @BindView(R.id.rl_group_settings)//群口令设置
    RelativeLayout mRlGroupSettings;

    @BindView(R.id.iv_command)
    ImageView mIvCommand;

    @BindView(R.id.iv_style)
    ImageView mIvStyle;

    @BindView(R.id.tv_exit_group)
    TextView mTvExitGroup; //退出群/解散群

    @BindView(R.id.tv_command_setting)
    TextView mTvCommandSetting;

    @BindView(R.id.tv_change_content)
    TextView mTvChangeContent;

    /**
     * Null until the fetch succeeds. removeGroup reads it, which is reachable only once isOwner is
     * true.
     */
    private GroupInfoBean mGroupInfo;
    private String groupId;//群id
    private static final int MAX_ITEM_COUNT = 6;//recyclerView 一行展示最大成员数
    /**
     * Screen width divided by MAX_ITEM_COUNT with integer division; for example 1080 px gives 180
     * px.
     */
    private int itemWidth; //每个成员宽度
    /**
     * Starts false, so an exit click before the fetch finishes takes the leave path.
     */
    private boolean isOwner = false; //当前用户是否是群主
    /**
     * Request code for the announcement editor. onActivityResult compares it with the result code,
     * so the editor must return 100 for the new text to be shown.
     */
    private int RESULT_NUM = 100;

    public static void gotoGroupActivity(Context context,String groupId){
        Intent intent = new Intent(context,GroupDataActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_data);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        calculateItemWidth();
        initData();
    }


    private void calculateItemWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        itemWidth = dm.widthPixels / MAX_ITEM_COUNT;
    }

    private void initData() {
        // Each call sends a new request. On success it fills every field; on a missing group it
        // only shows a toast, and the views keep their layout defaults.
        HttpUtils.okGet(AppUrl.searchGroupUrl(PreferenceManager.getInstance().getUserId(),groupId), new StringDialogCallback(this,"初始化园地数据。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String groupInfo = jsonObject.optString("groupInfo");
                    // isNull is needed because optString turns a JSON null into the text "null",
                    // which is not empty.
                    if (!jsonObject.isNull("groupInfo")&&!TextUtils.isEmpty(groupInfo)){
                        //存在时
                        Gson gson = new Gson();
                        mGroupInfo = gson.fromJson(groupInfo, GroupInfoBean.class);
                        ImageLoadUtil.getInstance();
                        ImageLoadUtil.displayHeadImage(mGroupInfo.getIcon(),mCivPhoto);
                        mTvGroupName.setText(mGroupInfo.getTname());  //圈组名字
                        mTvId.setText("ID:"+mGroupInfo.getTid());
                        mTvGroupNum.setText(mGroupInfo.getTotal_num()+"人在交流");
                        mTvGroupNum2.setText(mGroupInfo.getTotal_num()+"人");
                        mTvContent.setText(mGroupInfo.getAnnouncement());
                        mTvStyle.setText(mGroupInfo.getSkin_title()); //设置风格
                        //recyclerView初始化
                        LinearLayoutManager layoutManager = new LinearLayoutManager(GroupDataActivity.this);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        mRecyclerView.setLayoutManager(layoutManager);
                        GroupMember2Adapter memberAdapter = new GroupMember2Adapter(mGroupInfo.getMember_list());
                        mRecyclerView.setAdapter(memberAdapter);
                        mTvGroupCommand.setText(mGroupInfo.getJoin_command());

                        // TextUtils.equals is null-tolerant and treats two nulls as equal, so
                        // owner mode also follows when both the stored user id and owner_id are
                        // null.
                        if (TextUtils.equals(PreferenceManager.getInstance().getUserId(),mGroupInfo.getOwner_id())){
                           //群主状态时
                            isOwner = true;
                            mTvChangeContent.setVisibility(View.VISIBLE);//群主才可以修改
                            // ButterKnife's click binding already made these rows clickable, so
                            // they react before the fetch. These calls then enable them for the
                            // owner or disable them for members.
                            mRlGroupSettings.setClickable(true);//群口令是否可以点击
                            mIvCommand.setVisibility(View.VISIBLE);
                            mTvGroupCommand.setVisibility(View.INVISIBLE);
                            mTvCommandSetting.setText("园地口令设置");
                            mRlGroupStyle.setClickable(true);//群风格
                            mIvStyle.setVisibility(View.VISIBLE);
                            mTvExitGroup.setText("解散园地");
                        }else {
                           //成员状态时
                            isOwner = false;
                            mTvChangeContent.setVisibility(View.INVISIBLE);//群主才可以修改
                            mRlGroupSettings.setClickable(false);//群口令是否可以点击
                            mIvCommand.setVisibility(View.INVISIBLE);
                            mTvGroupCommand.setVisibility(View.VISIBLE);
                            mTvCommandSetting.setText("园地口令");
                            mRlGroupStyle.setClickable(false);
                            mIvStyle.setVisibility(View.INVISIBLE);
                            mTvExitGroup.setText("退出园地");
                        }

                    }else {
                        //不存在
                        ToastUtils.showShort(mContext,"该园地不存在！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One handler serves five views; which actions are reachable depends on the clickability and
     * visibility set after the fetch.
     */
    @OnClick({R.id.layout_members, R.id.rl_group_style, R.id.tv_exit_group,R.id.rl_group_settings,R.id.tv_change_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_members: //查看成员
                GroupMembersActivity.gotoGroupMemberActivity(this, groupId);
                break;
            case R.id.rl_group_style:  //群风格
                ThemeListActivity.gotoGroupThemeListActivity(this, groupId);
                break;
            case R.id.tv_exit_group: //退出园地
                // Owners dissolve the group and members leave it; both go back to MainActivity
                // when the server returns status 1.
                if (isOwner){
                    removeGroup();
                }else {
                    exitGroup();
                }

                break;
            case R.id.rl_group_settings: //设置园地口令
                showCommandPop();
                break;
            case R.id.tv_change_content: //修改园地公告
                Intent intent = new Intent(this,ChangeAnnouncementActivity.class);
                intent.putExtra("groupId",groupId);
                startActivityForResult(intent,RESULT_NUM);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to the request code, 100, is accepted; the standard OK and
        // cancel codes are ignored. data is then read for the "content" extra.
        if (requestCode==resultCode){
            String content = data.getStringExtra("content");
            mTvContent.setText(content);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.3 dims it while the popup is open, and 1.0
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }


    /**
     * The popup that is currently showing. The button listeners read this field, so they dismiss
     * whichever popup it holds when clicked.
     */
    private PopupWindow popupWindow;
    //显示群口令弹窗
    private void showCommandPop() {
        // Inflated with no parent, so the root's layout params are ignored and the size comes from
        // the PopupWindow constructor: full width, height wrapped.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_update_command, null);
        ImageButton btn_cancel = (ImageButton) popupView.findViewById(R.id.btn_cancel);
        final EditText et_userCode = (EditText) popupView.findViewById(R.id.et_code);
        Button btn_sure = (Button) popupView.findViewById(R.id.btn_sure);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the untrimmed text, but the posted value is trimmed. Input
                // of only spaces therefore passes the check and is sent as an empty string.
                if (TextUtils.isEmpty(et_userCode.getText().toString())){
                    ToastUtils.showShort(mContext,"园地口令不能为空");
                }else {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id",PreferenceManager.getInstance().getUserId());
                    httpParams.put("tid",groupId);
                    httpParams.put("join_command",et_userCode.getText().toString().trim());

                    HttpUtils.okPost("http://app.example/appShuohua/learning_field.php?action=upgrading_command",httpParams,
                            new StringDialogCallback(GroupDataActivity.this,"设置中...") {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        int status = jsonObject.optInt("status");
                                        String info = jsonObject.optString("info");
                                        // The popup closes only on status 1; the server's info
                                        // text is shown as a toast in every case.
                                        if (status==1){
                                            popupWindow.dismiss();
                                        }
                                        ToastUtils.showShort(mContext,info);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            }
        });

        // Any popup still showing is closed before a new one replaces the field, so only one is
        // open at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusability, lets the back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);  //是否能获取焦点
        popupWindow.setOutsideTouchable(false);  //是否可以被其他地方触摸掌控
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // Every way of closing the popup, whether cancel, success or back key, restores the window
        // alpha here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // The window is dimmed just before the popup is shown at the top of the screen.
        backgroundAlpha(0.3f);  //背景变暗
        popupWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);
    }


    //解散园地
    private void removeGroup() {
        // Sends the fetched group's tid and owner id. It is reached only when isOwner is true,
        // which means the owner id equals the stored user id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("tid",mGroupInfo.getTid());
        httpParams.put("member_id",mGroupInfo.getOwner_id());

        HttpUtils.okPost("http://app.example/appShuohua/learning_field.php?action=remove_group",httpParams,
                new StringDialogCallback(GroupDataActivity.this,"园地解散中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    int status = jsonObject.optInt("status");
                    // On status 1, MainActivity is started and this screen finishes. The info
                    // toast is shown whatever the status.
                    if (status==1){
                        MainActivity.start(GroupDataActivity.this);
                        finish();
                    }
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext,info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    //退出园地
    private void exitGroup(){
        // Uses the intent's groupId and the stored user id rather than mGroupInfo, so it works
        // even if the fetch never succeeded.
        HttpParams httpParams = new HttpParams();
        httpParams.put("tid",groupId);
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        HttpUtils.okPost("http://app.example/appShuohua/learning_field.php?action=leave_group",httpParams,
                new StringDialogCallback(GroupDataActivity.this,"退出园地中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    int status = jsonObject.optInt("status");
                    if (status==1){
                        MainActivity.start(GroupDataActivity.this);
                        finish();
                    }
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext,info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
