/*
 * Shows one study garden's details, picked by the "t_id" extra, and lets the user join it.
 * onCreate reads the id and calls initData, which sets up a five-column member grid and fetches
 * the garden details. The response fills mBean, the header views and the grid, while a worker
 * thread loads the icon bitmap and hands it to handler to be blurred into the background. Tapping
 * join reads join_way from mBean and then joins directly, asks for a password in a popup first, or
 * opens the authentication screen. A successful join posts a GardenCreatEvent and closes the
 * screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.javaBean.GardenInfoBean;
import com.garrorex.haoshengshuohua.javaBean.GroupMemberBean;
import com.garrorex.haoshengshuohua.ui.adapter.GroupMember2Adapter;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyGardenJoinActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;


    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_join)
    TextView mTvJoin;

    /**
     * Garden id passed in as the "t_id" extra and sent with the detail request in loadData.
     */
    private String mT_id;
    /**
     * Stays null until a detail response contains groupInfo; onViewClicked ignores taps while it
     * is null.
     */
    private GardenInfoBean mBean;
    /**
     * Used as the request code when opening the authentication screen, and compared with the
     * result code in onActivityResult.
     */
    private int AUTHENTICATION_CODE = 112;
    //弹出框
    private PopupWindow mPopupWindow;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Starts with no data; loadData fills it with at most four members plus one placeholder cell.
     */
    private GroupMember2Adapter mMemberAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_join);
        ButterKnife.bind(this);
        // Must be read before initData, because loadData sends it with the detail request.
        mT_id = getIntent().getStringExtra("t_id");
        initData();
    }


    private void initData() {
        mTvTitle.setText("加入园地");
        // Five columns hold the four members plus the placeholder in a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mMemberAdapter = new GroupMember2Adapter(null);
        mRecyclerView.setAdapter(mMemberAdapter);
        loadData();
    }

    private void loadData() {
        // The URL is built from the logged-in user id and the garden id, and the dialog callback
        // shows a loading message while the request runs.
        HttpUtils.okGet(AppUrl.getNewGardenDetailUrl(PreferenceManager.getInstance().getUserId(), mT_id), new StringDialogCallback(mContext, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    // mBean and the header views are set only when groupInfo is present; the
                    // member grid below is filled either way.
                    if (!jsonObject.isNull("groupInfo")) {
                        String groupInfo = jsonObject.optString("groupInfo");
                        mBean = new Gson().fromJson(groupInfo, GardenInfoBean.class);

                        //设置背景
                        final String icon = mBean.getIcon();
                        if (!TextUtils.isEmpty(icon)) {
                            // The bitmap is fetched off the main thread and sent to handler with
                            // what 0, because views may only be changed on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = BitmapUtils.getBitMBitmap(icon);
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    msg.obj = bitmap;
                                    handler.sendMessage(msg);
                                }
                            }).start();
                        }
                        // The same icon is used as the round head photo and, once blurred, as the
                        // background.
                        ImageLoadUtil.displayHeadImage(mBean.getIcon(), mCivHeadPhoto);
                        mTvName.setText(mBean.getTname());
                        mTvId.setText("ID:" + mBean.getTid());
                        mTvContent.setText(mBean.getIntro());
                    }

                    List<GroupMemberBean> shownMembers = new ArrayList<>();
                    String member_list = jsonObject.optString("member_list");
                    List<GroupMemberBean> memberBeans = new Gson().fromJson(member_list, new TypeToken<List<GroupMemberBean>>() {
                    }.getType());
                    // Keeps at most the first four members: with seven members the grid gets
                    // members 0 to 3, and with two it gets both.
                    if (memberBeans.size() >= 4) {
                        for (int i = 0; i < 4; i++) {
                            shownMembers.add(memberBeans.get(i));
                        }
                    } else {
                        shownMembers.addAll(memberBeans);
                    }

                    //填补
                    GroupMemberBean groupMemberBean = new GroupMemberBean();
                    groupMemberBean.setPhoto_url("");
                    groupMemberBean.setType(1);
                    shownMembers.add(groupMemberBean);
                    mMemberAdapter.setNewData(shownMembers);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bitmap newBitmap = BitmapUtils.blurBitmap((Bitmap) msg.obj, mContext);
                mIvBg.setImageBitmap(newBitmap);
            }
        }
    };

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    @OnClick(R.id.tv_join)
    public void onViewClicked() {
        if (mBean != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("tid", mBean.getTid());

            // The values 1, 2 and 3 select direct join, password and application; any other value
            // makes the tap do nothing.
            int join_way = mBean.getJoin_way();
            if (join_way == 1) {//直接加入
                joinGarden(httpParams);
            } else if (join_way == 2) {//输入密码
                showPasswordPop(httpParams);
            } else if (join_way == 3) {//验证申请
                // The application path does not call joinGarden here; the authentication screen
                // gets the garden id, and this screen waits for its result.
                Intent intent = new Intent(this, StudyGardenAuthenticationActivity.class);
                intent.putExtra("tid", mBean.getTid());
                startActivityForResult(intent, AUTHENTICATION_CODE);
            }
        }
    }

    //输入密码
    private void showPasswordPop(final HttpParams httpParams) {
        final View popupView = getLayoutInflater().inflate(R.layout.popwindow_show_password, null);
        final EditText et_password = popupView.findViewById(R.id.et_password);
        final TextView tv_closed = popupView.findViewById(R.id.tv_closed);
        final TextView tv_sure = popupView.findViewById(R.id.tv_sure);
        // Full-screen popup; because a background drawable is set, touching outside it dismisses
        // it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);//动画
        mPopupWindow.setOutsideTouchable(true);//点击外部消失
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.3 dimming applied below whenever the popup closes, however it was
                // dismissed.
                backgroundAlpha(1f);
            }
        });
        //开启蒙层
        backgroundAlpha(0.3f);
        //popwindow出现的位置在页面正中
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);
        tv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed, so a password made only of spaces counts as empty and is
                // rejected with a toast.
                String password = et_password.getText().toString().trim();

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(mContext, "请输入入群密码!");
                } else {
                    // The password is added under join_command to the same params that already
                    // hold member_id and tid.
                    httpParams.put("join_command", password);
                    joinGarden(httpParams);
                }
            }
        });
    }

    private void joinGarden(HttpParams httpParams) {
        // Posts member_id, tid and, on the password path, join_command; the server's info text is
        // shown as a toast whatever the status.
        HttpUtils.okPost("https://api.example/appShuohua/learning_center.php?action=apply_join_group", httpParams, new StringDialogCallback(this, "正在申请中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String info = jsonObject.optString("info");
                    int status = jsonObject.optInt("status");
                    ToastUtils.showShort(mContext, info);
                    // Only status 1 counts as success; with any other status the popup, if open,
                    // stays up so the user can try again.
                    if (status == 1) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        // Announces the garden change to other screens, with argument 0, before
                        // this screen closes.
                        EventBus.getDefault().post(new GardenCreatEvent(0));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 跳转到该界面
     *
     * @param context
     */
    public static void gotoStudyGardenJoinActivity(Context context, String t_id) {
        // Puts the id under the same "t_id" key that onCreate reads.
        Intent intent = new Intent(context, StudyGardenJoinActivity.class);
        intent.putExtra("t_id", t_id);
        context.startActivity(intent);
    }


    /**
     * Sets the alpha of this activity's whole window: 0.3 while the password popup is open, and 1
     * after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the returned result code equals AUTHENTICATION_CODE (112);
        // any other result leaves it open.
        if (resultCode == AUTHENTICATION_CODE) {
            finish();
        }
    }
}
