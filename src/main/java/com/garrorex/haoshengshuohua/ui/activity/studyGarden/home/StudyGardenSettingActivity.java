/*
 * Settings screen for one garden, identified by the `t_id` intent extra. On create a GET request
 * loads the group and share info. It fills the avatar and name, makes a blurred background from
 * the icon, and labels the exit button "dissolve" for the owner or "leave" for anyone else. The
 * member, share and exit buttons depend on `mBean` and `mShareBean`, which stay null until that
 * request succeeds. The button handlers check them before use. Dissolving or leaving is confirmed
 * in a dialog and then POSTed. A status of 1 posts `GardenCreatEvent(1)` on EventBus and closes
 * the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.javaBean.GardenInfoBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:园地设置
 */

public class StudyGardenSettingActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Null until the group info has loaded; member and exit clicks check it before use.
     */
    private GardenInfoBean mBean;
    /**
     * Garden id from the intent, sent with the info, dissolve and leave requests.
     */
    private String mT_id;
    /**
     * Null until `shareInfo` arrives; while null, sharing does nothing.
     */
    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_setting);
        ButterKnife.bind(this);
        // Set by `gotoStudyGardenSettingActivity`; a missing extra leaves this null.
        mT_id = getIntent().getStringExtra("t_id");
        initData();
    }

    private void initData() {
        mTvTitle.setText("设置");

        // The URL is built from the current user id and garden id; only `onSuccess` is handled
        // here.
        HttpUtils.okGet(AppUrl.getSetGrooupUrl(PreferenceManager.getInstance().getUserId(), mT_id), new StringDialogCallback(mContext, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // `isNull` is true for a missing key or JSON null, so either case skips the
                    // header fill.
                    if (!jsonObject.isNull("groupInfo")) {
                        String groupInfo = jsonObject.optString("groupInfo");
                        mBean = new Gson().fromJson(groupInfo, GardenInfoBean.class);
                        final String icon = mBean.getIcon();
                        if (!TextUtils.isEmpty(icon)) {
                            // The bitmap is fetched on a new thread and sent to `handler` with
                            // `what` 0, so the blur and `setImageBitmap` run on the main thread.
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
                        ImageLoadUtil.displayHeadImage(mBean.getIcon(), mCivHeadPhoto);
                        mTvName.setText(mBean.getTname());
                        // The current user owns the garden when their id equals the group's
                        // `member_id`. For example, user "12" with `member_id` "12" sees
                        // "dissolve"; user "13" sees "leave".
                        if (TextUtils.equals(PreferenceManager.getInstance().getUserId(), mBean.getMember_id())) {
                            mTvExit.setText("解散园地");
                        } else {
                            mTvExit.setText("退出园地");
                        }
                    }
                    if (!jsonObject.isNull("shareInfo")) {
                        String shareInfo = jsonObject.optString("shareInfo");
                        mShareBean = new Gson().fromJson(shareInfo, ShareBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    /**
     * Entry point for this screen; it stores `t_id` under the key that `onCreate` reads.
     */
    public static void gotoStudyGardenSettingActivity(Context context, String t_id) {
        Intent intent = new Intent(context, StudyGardenSettingActivity.class);
        intent.putExtra("t_id", t_id);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_member, R.id.tv_share, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_member:
                // The member screen needs the owner id, so the tap is ignored until the info has
                // loaded.
                if (mBean != null) {
                    StudyGardenMemberInfoActivity.gotoStudyGardenMemberInfoActivity(mContext, mT_id, mBean.getMember_id());
                }
                break;
            case R.id.tv_share:
                goShare();
                break;
            case R.id.tv_exit:
                // 园地信息尚未加载
                if (mBean == null) {
                    break;
                }
                // Uses the same owner test as the label set on load. Each branch asks for
                // confirmation first, and "cancel" sends nothing.
                if (TextUtils.equals(PreferenceManager.getInstance().getUserId(), mBean.getMember_id())) {
                    new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL)
                            .setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("您确定解散这个群？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dissolutionGarden();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL)
                            .setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("您确定退出该群？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    exitGarden();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Blurs the bitmap fetched on the worker thread and sets it as the background.
                Bitmap newBitmap = BitmapUtils.blurBitmap((Bitmap) msg.obj, mContext);
                mIvBg.setImageBitmap(newBitmap);
            }
        }
    };

    /**
     * 解散园地
     */
    private void dissolutionGarden() {
        // Dissolves the garden by sending the user id and garden id to the `remove_group` action.
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("tid", mT_id);
        HttpUtils.okPost("http://app.service.example/appShuohua/learning_center.php?action=remove_group", httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    // The server's `info` text is toasted whatever the status. Only status 1 tells
                    // subscribers to reload and closes this screen.
                    if (status == 1) {
                        EventBus.getDefault().post(new GardenCreatEvent(1));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出园地
     */
    private void exitGarden() {
        // Same flow as dissolving but calls the `leave_group` action, for members who are not the
        // owner.
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("tid", mT_id);
        HttpUtils.okPost("http://app.service.example/appShuohua/learning_center.php?action=leave_group", httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        EventBus.getDefault().post(new GardenCreatEvent(1));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing until `shareInfo` has loaded; otherwise shares its title, text, image and URL,
     * and toasts success, failure or cancel.
     */
    private void goShare() {
        if (mShareBean != null) {
            ShareUtils.getInstance().share(this, mShareBean.getShare_title(), mShareBean.getShare_cons(), mShareBean.getShare_img(), mShareBean.getShare_url(), new ShareUtils.ShareResult() {
                @Override
                public void success(SHARE_MEDIA share_media) {
                    Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void fail(SHARE_MEDIA share_media) {
                    Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void cancel(SHARE_MEDIA share_media) {
                    Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
