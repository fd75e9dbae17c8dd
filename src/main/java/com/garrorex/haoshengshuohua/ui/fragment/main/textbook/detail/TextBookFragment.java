/*
 * Shows the detail page for one textbook reading passage and lets the user play sample readings or
 * start recording. After lazy init, the fragment registers on EventBus and loads the detail JSON,
 * then fills the title and text, picks alignment and size from numeric codes, shows only the
 * sample rows that have a URL, and creates per-user folders for recordings. The click handler lets
 * only one sample player exist at a time and gates playback and recording on VIP status or a sort
 * value of 1. It launches the recorder with a file under mp3Path and an id chosen by the sticky
 * UploadEvent received after registration.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.textbook.detail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.UploadEvent;
import com.garrorex.haoshengshuohua.javaBean.TextBookBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课本朗读
 * 课本朗读的详情页
 */

public class TextBookFragment extends BaseSupportFragment {

    /**
     * ButterKnife fills these views in onCreateView, and they stay valid only until
     * unbinder.unbind() in onDestroyView.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.layout_boy)
    LinearLayout mLayoutBoy;
    @BindView(R.id.layout_girl)
    LinearLayout mLayoutGirl;
    @BindView(R.id.go_record)
    Button mGoRecord;
    @BindView(R.id.boy_pause)
    ImageButton mBoyPause;
    @BindView(R.id.boy_play)
    ImageButton mBoyPlay;
    @BindView(R.id.girl_pause)
    ImageButton mGirlPause;
    @BindView(R.id.girl_play)
    ImageButton mGirlPlay;
    @BindView(R.id.iv_prompt)
    ImageView mIvPrompt;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, so it must be assigned before
     * any view teardown.
     */
    Unbinder unbinder;
    /**
     * Stays null until a response with non-empty dataInfo arrives, so every click handler below
     * checks it before touching the book.
     */
    private TextBookBean mBookBean;
    /**
     * Each play click stops and nulls the other player, and each pause nulls its own, so after any
     * click at most one of the two players is non-null.
     */
    public PlayerUtil boyPlayer;
    public PlayerUtil girlPlayer;
    /**
     * Read from the arguments in onCreate; id picks the passage to fetch and categoryName becomes
     * one level of the recording folder path.
     */
    private String id;
    private String categoryName;
    /**
     * Set only in the same success block as mBookBean and ends in "/mp3/", so go_record can append
     * the title and ".mp3".
     */
    private String mp3Path;


    /**
     * Storing the values in the arguments Bundle lets them survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static TextBookFragment newInstance(String id, String categoryName) {
        TextBookFragment fragment = new TextBookFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("categoryName", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, because getArguments() is
        // dereferenced directly.
        id = getArguments().getString("id");
        categoryName = getArguments().getString("categoryName");
        // The + "" turns a missing category into the text "null" instead of passing a null
        // message.
        Log.i("categoryName", categoryName + "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_book, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in onLazyInitView so the destroyed view no longer receives
        // UploadEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registering before initData means a sticky UploadEvent posted earlier is delivered right
        // away, so uploadType is set before the user can tap record.
        EventBus.getDefault().register(this);
        initData();
    }

    protected void initData() {
        // The URL combines the passage id with the current user id, and StringDialogCallback shows
        // a loading dialog with this text while the request runs.
        HttpUtils.okGet(AppUrl.getTextBookDetailUrl(id, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(getActivity(), "加载数据中...") {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A missing or JSON-null dataInfo becomes "", which skips the whole block, so
                    // mBookBean and mp3Path keep their earlier values.
                    String dataInfo = object.isNull("dataInfo") ? "" : object.optString("dataInfo");
                    if (!TextUtils.isEmpty(dataInfo)) {
                        Gson gson = new Gson();
                        mBookBean = gson.fromJson(dataInfo, TextBookBean.class);
                        mTvTitle.setText(mBookBean.getTitle());
                        // 对齐方式：1 左，2 居中，3 右
                        switch (mBookBean.getStand()) {
                            case 1:
                                mTvContent.setGravity(Gravity.LEFT);
                                break;
                            case 2:
                                mTvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                                break;
                            case 3:
                                mTvContent.setGravity(Gravity.RIGHT);
                                break;
                        }
                        // Size codes 1 to 4 map to 16, 18, 19 and 20 in TextView's default sp
                        // unit; any other code leaves the layout's size, just as an unknown stand
                        // code leaves the gravity unchanged.
                        switch (mBookBean.getFont_size()) {
                            case 1:
                                mTvContent.setTextSize(16);
                                break;
                            case 2:
                                mTvContent.setTextSize(18);
                                break;
                            case 3:
                                mTvContent.setTextSize(19);
                                break;
                            case 4:
                                mTvContent.setTextSize(20);
                                break;
                        }
                        // The author is shown on its own line directly under the passage text.
                        mTvContent.setText(mBookBean.getContent() + "\n" + mBookBean.getAuthor());
                        //隐藏示范的item
                        if (!TextUtils.isEmpty(mBookBean.getWoman_model_url()) && !TextUtils.isEmpty(mBookBean.getMan_model_url())) {
                            mLayoutBoy.setVisibility(View.VISIBLE);
                            mLayoutGirl.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(mBookBean.getMan_model_url())) {
                            mLayoutBoy.setVisibility(View.VISIBLE);
                            mLayoutGirl.setVisibility(View.GONE);
                        } else if (!TextUtils.isEmpty(mBookBean.getWoman_model_url())) {
                            mLayoutGirl.setVisibility(View.VISIBLE);
                            mLayoutBoy.setVisibility(View.GONE);
                        } else {
                            mLayoutBoy.setVisibility(View.GONE);
                            mLayoutGirl.setVisibility(View.GONE);
                        }
                        // For user 42, category "Poems" and title "Spring", this gives
                        // TextBookPath + "42/Poems/Spring". The parent folder is created before
                        // its mp3 child.
                        String voicePath = Variable.TextBookPath + PreferenceManager.getInstance().getUserId() + "/" + categoryName + "/" + mBookBean.getTitle();
                        FileFunction.CreateDirectory(voicePath);
                        mp3Path = voicePath + "/mp3/";
                        FileFunction.CreateDirectory(mp3Path);
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed, so the page stays unfilled and later
                    // clicks return early while mBookBean is null.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param view 布局中的点击事件
     */
    @OnClick({R.id.boy_play, R.id.boy_pause, R.id.girl_pause, R.id.girl_play, R.id.go_record, R.id.iv_prompt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //播放男生的示范音频
            case R.id.boy_play:
                // Before the detail has loaded there is nothing to play, so the click is ignored.
                if (mBookBean == null) {
                    return;
                }
                // Playback is allowed for VIP users (getIsVip() == 1) or for passages whose sort
                // is 1; everyone else sees the prompt image instead.
                if (PreferenceManager.getInstance().getIsVip() == 1 || mBookBean.getSort() == 1) {
                    // Stopping and dropping the female player first keeps the two samples from
                    // playing over each other.
                    if (girlPlayer != null) {
                        girlPlayer.stop();
                        girlPlayer = null;
                    }
                    if (!TextUtils.isEmpty(mBookBean.getMan_model_url())) {
                        // The buttons swap before playback starts, and both are handed to
                        // PlayerUtil when it is created.
                        mBoyPlay.setVisibility(View.GONE);
                        mBoyPause.setVisibility(View.VISIBLE);
                        // A second tap on play without a pause reuses the existing player rather
                        // than creating another.
                        if (boyPlayer == null) {
                            boyPlayer = new PlayerUtil(mBoyPlay, mBoyPause);
                        }
                        // The final local is captured by the anonymous Runnable, so a later pause
                        // that nulls boyPlayer does not change the player this thread uses.
                        final PlayerUtil player = boyPlayer;
                        // playUrl runs on a new thread rather than on the UI thread that handles
                        // the click.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                player.playUrl(mBookBean.getMan_model_url());
                            }
                        }).start();
                    } else {
                        // An empty male sample URL gets a "file does not exist" toast and no
                        // button swap.
                        ToastUtils.showShort(mContext, "文件不存在");
                    }
                } else {
                    mIvPrompt.setVisibility(View.VISIBLE);
                }
                break;
            //停止男生的示范音频
            case R.id.boy_pause:
                // Pausing restores the play button and discards the player, so the next play click
                // builds a fresh one.
                mBoyPlay.setVisibility(View.VISIBLE);
                mBoyPause.setVisibility(View.GONE);
                if (boyPlayer != null) {
                    boyPlayer.stop();
                    boyPlayer = null;
                }
                break;
            //播放女生的示范音频
            case R.id.girl_play:
                if (mBookBean == null) {
                    return;
                }
                // Same gate as the male sample: VIP users, or passages whose sort is 1.
                if (PreferenceManager.getInstance().getIsVip() == 1 || mBookBean.getSort() == 1) {
                    // Stopping the male player here mirrors the boy_play branch, so only one
                    // sample plays at a time.
                    if (boyPlayer != null) {
                        boyPlayer.stop();
                        boyPlayer = null;
                    }
                    if (!TextUtils.isEmpty(mBookBean.getWoman_model_url())) {
                        mGirlPlay.setVisibility(View.GONE);
                        mGirlPause.setVisibility(View.VISIBLE);
                        if (girlPlayer == null) {
                            girlPlayer = new PlayerUtil(mGirlPlay, mGirlPause);
                        }
                        // Captured as final for the Runnable, as in the male branch.
                        final PlayerUtil player = girlPlayer;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                player.playUrl(mBookBean.getWoman_model_url());
                            }
                        }).start();
                    } else {
                        ToastUtils.showShort(mContext, "文件不存在");
                    }
                } else {
                    mIvPrompt.setVisibility(View.VISIBLE);
                }
                break;
            //停止女生的示范音频
            case R.id.girl_pause:
                // Mirrors boy_pause for the female sample.
                mGirlPlay.setVisibility(View.VISIBLE);
                mGirlPause.setVisibility(View.GONE);
                if (girlPlayer != null) {
                    girlPlayer.stop();
                    girlPlayer = null;
                }
                break;
            case R.id.go_record:
                if (mBookBean != null) {
                    // This is the play gate negated: a non-VIP user on a passage whose sort is not
                    // 1 gets the purchase dialog instead of the recorder.
                    if (PreferenceManager.getInstance().getIsVip() != 1 && mBookBean.getSort() != 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity)
                                .setTitle("温馨提示")
                                .setMessage("你还不是VIP，无法使用此功能")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The positive button opens the VIP introduction page.
                                        gotoActivity(VipIntroduceNewActivity.class);
                                    }
                                });
                        builder.show();
                    } else {
                        // With the earlier example, the recording goes to
                        // ".../42/Poems/Spring/mp3/Spring.mp3". mp3Path is set whenever mBookBean
                        // is non-null, because both come from the same success callback.
                        String filePath = mp3Path + mBookBean.getTitle() + ".mp3";
                        // When a task started this page (uploadType 3), the recorder gets the task
                        // id; otherwise it gets the passage's own id. uploadType is 0 until an
                        // UploadEvent arrives.
                        SuperRecordActivity.goToRecord(mContext, uploadType, mBookBean.getTitle(), uploadType == 3 ? uploadId : mBookBean.getId(), filePath, mBookBean.getContent());
                    }
                }
                break;

            case R.id.iv_prompt:
                // Tapping the prompt image hides it again.
                mIvPrompt.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hiding the page stops and discards both sample players, so audio does not keep playing off
     * screen.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // 页面不可见时停止示范音频的播放
        if (boyPlayer != null) {
            boyPlayer.stop();
            boyPlayer = null;
        }
        if (girlPlayer != null) {
            girlPlayer.stop();
            girlPlayer = null;
        }
    }

    /**
     * 上传类型，为 3 时录音使用任务id
     */
    private int uploadType = 0;
    /**
     * 上传的任务id
     */
    private String uploadId;

    /**
     * 获取任务开始传递过来的type
     */
    @Subscribe(sticky = true)
    public void onUploadEvent(UploadEvent event) {
        // Because this subscriber is sticky, it also receives the last UploadEvent posted before
        // registration in onLazyInitView.
        LogUtil.i("event", event.type + "");
        uploadType = event.type;
        // The taskId is stored only for type 3; for other types uploadId is not changed, and
        // go_record does not read it.
        if (uploadType == 3) {
            uploadId = event.taskId;
            LogUtil.i("event", event.taskId + "");
        }
    }
}
