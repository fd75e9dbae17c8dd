/*
 * Displays one recorded work fetched by id: its title, article text, author details and audio,
 * plus its comment list, with actions to play the audio, post a comment, share it, and toggle a
 * server-side flag. Control runs from newInstance through onCreate, which reads the id and type
 * extras, to initViews, which sets up the list and calls requestInfoDatas. The response fills
 * infoBean, and initDatas and setLevelTag then render it. Every click handler that needs infoBean
 * returns early while it is still null, so no action works before the first successful response.
 * Posting a comment reloads the whole page through the same request.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.RAWrokInfoBean;
import com.garrorex.haoshengshuohua.javaBean.WorkComment;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.WorkCommentAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.widget.KeyboardDialog;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.popup.ShareTextPop;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;

/**
 * Reads its id and type from the launching intent; without an id it closes itself at once. The
 * logged-in user_id and mContext come from BaseActivity.
 */
public class RAWorkInfoActivity extends BaseActivity {
    @BindView(R.id.rawork_info_nickname)
    TextView tv_nickname;
    @BindView(R.id.rawork_info_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rawork_info_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rawork_info_comment_text)
    TextView tvCommenttext;
    @BindView(R.id.iv_vip)
    ImageView iv_vip; //会员标志
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    @BindView(R.id.ra_readinfo_playingbtn)
    LinearLayout btn_player;
    @BindView(R.id.ra_readinfo_playinganim)
    LinearLayout playerAnimView;
    @BindView(R.id.expandable_text)
    ExpandableTextView expandableTextView;
    @BindView(R.id.id_expand_jianbian)
    ImageView iv_jianbian;
    @BindView(R.id.rawork_info_intime)
    TextView tv_in_time;
    @BindView(R.id.ra_readinfo_photo)
    CircleImageView iv_photo;
    @BindView(R.id.rawork_info_sharelayout)
    LinearLayout shareLayout;
    @BindView(R.id.rawork_info_share_img1)
    ImageView iv_share1;
    @BindView(R.id.rawork_info_share_img2)
    ImageView iv_share2;
    @BindView(R.id.rawork_info_btn_zhong)
    TextView rawork_info_btn_zhong;

    @BindView(R.id.tv_check)
    TextView tv_right;


    /**
     * Id of the work being shown; it is sent with both the detail request and the comment request.
     */
    private String id = "";
    /**
     * Second intent extra; requestInfoDatas branches on whether it equals "0".
     */
    private String type = ""; //类型
    private WorkCommentAdapter mAdapter;
    /**
     * At most one comment dialog is live, because showCommentDialog dismisses the previous one
     * first and dismissDialog nulls this field.
     */
    private KeyboardDialog mDialog = null;
    private Window mWindow = null;
    /**
     * A new player is created on every play press; only the most recent one is kept here to be
     * stopped.
     */
    private AudioPlayer player;
    /**
     * Null until the detail response parses; the share, play and flag handlers test it before
     * doing anything.
     */
    private RAWrokInfoBean infoBean;
    /**
     * Split choice for sharing: 0 (the default) or 1. It is changed only by the two share buttons
     * and is appended to the share link only for the work's owner.
     */
    private int ismoney = 0;
    private int is_wish_works;//1为显示分成按钮 0为不显示
    /**
     * Value sent as is_zhongdan on the next flag request. initDatas seeds it from the server's
     * is_zhong, and each successful request flips it between 1 and 0.
     */
    private int is_start_zhong = 1;

    /**
     * Launches the screen from whatever activity is on top, so callers need no context of their
     * own; id and workType become the "id" and "type" extras read in onCreate.
     */
    public static void newInstance(String id, String workType) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, RAWorkInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", workType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Receives messages from the AudioPlayer it is passed to; a message with what equal to 0
     * resets the play and animation views through stopPlaying.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                stopPlaying();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is visible, so it does not dim during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_rawork_info);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // Checked after binding but before initViews, so an empty or missing id never triggers a
        // network request.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        initViews();
    }

    /**
     * Shows the fade image only while the article text is expanded, then prepares the comment list
     * with an empty adapter and starts the first load.
     */
    private void initViews() {
        expandableTextView.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isOpen) {
                if (isOpen) {
                    iv_jianbian.setVisibility(View.VISIBLE);
                } else {
                    iv_jianbian.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no data; setNewData in the response handler fills it.
        mAdapter = new WorkCommentAdapter(null);
        recyclerView.setAdapter(mAdapter);
        requestInfoDatas();
    }

    /**
     * Loads the work and its comments in one GET keyed by id and the current user. Both branches
     * parse the same fields: comments_num decides whether the list or the empty-comment text is
     * shown, comments_list feeds the adapter, is_wish_works is stored for initDatas, and dataInfo
     * becomes infoBean. An empty body leaves the screen unchanged.
     */
    private void requestInfoDatas() {
        if (TextUtils.equals(type, "0")) {
            HttpUtils.okGet(AppUrl.getRaWrokInfo(id, user_id), new StringDialogCallback(this, "获取数据中") {
                @Override
                public void onSuccess(Response<String> response) {
                    if (!TextUtils.isEmpty(response.body())) {
                        String data_info = JSON.parseObject(response.body()).getString("dataInfo");
                        String str_comment_list = JSON.parseObject(response.body()).getString("comments_list");
                        int comment_num = JSON.parseObject(response.body()).getIntValue("comments_num");//评论数
                        is_wish_works = JSON.parseObject(response.body()).getIntValue("is_wish_works");
                        tvCommentCount.setText(String.valueOf(comment_num));
                        // With zero comments the list is hidden but its adapter data is not
                        // cleared. After a reload that drops to zero, the old rows stay in the
                        // adapter, just out of sight.
                        if (comment_num < 1) {
                            tvCommenttext.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            tvCommenttext.setVisibility(View.GONE);
                            List<WorkComment> mCommentList = JSON.parseArray(str_comment_list, WorkComment.class);
                            mAdapter.setNewData(mCommentList);
                        }
                        // initDatas and setLevelTag run only when dataInfo parses to a bean,
                        // because both read infoBean's getters.
                        infoBean = JSON.parseObject(data_info, RAWrokInfoBean.class);
                        if (infoBean != null) {
                            initDatas();
                            setLevelTag(infoBean.getDetection_level(), infoBean.getDetection_image());
                        }
                    }
                }
            });
        } else {
            HttpUtils.okGet(AppUrl.getRaWrokInfo(id, user_id), new StringDialogCallback(this, "获取数据中") {
                @Override
                public void onSuccess(Response<String> response) {
                    if (!TextUtils.isEmpty(response.body())) {
                        String data_info = JSON.parseObject(response.body()).getString("dataInfo");
                        String str_comment_list = JSON.parseObject(response.body()).getString("comments_list");
                        int comment_num = JSON.parseObject(response.body()).getIntValue("comments_num");//评论数
                        is_wish_works = JSON.parseObject(response.body()).getIntValue("is_wish_works");
                        tvCommentCount.setText(String.valueOf(comment_num));
                        if (comment_num < 1) {
                            tvCommenttext.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            tvCommenttext.setVisibility(View.GONE);
                            List<WorkComment> mCommentList = JSON.parseArray(str_comment_list, WorkComment.class);
                            mAdapter.setNewData(mCommentList);
                        }
                        infoBean = JSON.parseObject(data_info, RAWrokInfoBean.class);
                        if (infoBean != null) {
                            initDatas();
                            setLevelTag(infoBean.getDetection_level(), infoBean.getDetection_image());
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies infoBean into the views. Owner-only controls are gated by comparing user_id with the
     * work's user_id: the share-split row also needs is_wish_works equal to 1, and the check
     * button needs ownership alone.
     */
    private void initDatas() {
        tv_title.setText(infoBean.getSound_title());
        expandableTextView.setText(infoBean.getArticle());
        // The fade image follows whatever visibility the expandable view reports for its text
        // right after the new text is set.
        iv_jianbian.setVisibility(expandableTextView.getTextVisibility());
        tv_nickname.setText(infoBean.getNickname());
        // The duration is multiplied by 1000L before formatting, so 90 becomes 90000. The long
        // literal makes the product a long rather than an int.
        tv_time.setText("时长：" + DateUtil.getMyTime(infoBean.getSound_duration() * 1000L));
        tv_in_time.setText(infoBean.getTimelong());
        if (infoBean.getIs_vip() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        //1为显示分成按钮 0为不显示
        if (user_id.equals(infoBean.getUser_id()) && is_wish_works == 1) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
        if (user_id.equals(infoBean.getUser_id())) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }
        ImageLoadUtil.getInstance().displayHeadImage(infoBean.getPhoto_url(), iv_photo);
        // The flag button appears only when zhong_val is 1. Its label comes from is_zhong: 1 shows
        // "中音", anything else shows "取消中音". is_start_zhong is seeded with the same value, so the
        // button sends what its label names.
        if (infoBean.getZhong_val()==1){
            rawork_info_btn_zhong.setVisibility(View.VISIBLE);
            is_start_zhong = infoBean.getIs_zhong();
            if (infoBean.getIs_zhong()==1){
                rawork_info_btn_zhong.setText("中音");
            }else{
                rawork_info_btn_zhong.setText("取消中音");
            }

        }else{
            rawork_info_btn_zhong.setVisibility(View.GONE);
        }
    }

    /**
     * A level of 0 hides the badge. Any other level loads the given image into it before showing
     * it.
     */
    private void setLevelTag(int level, String image) {
        if (level == 0) {
            mIvLevel.setVisibility(View.GONE);
        } else {
            ImageLoadUtil.getInstance().displayQRCodeImage(image, mIvLevel);
            mIvLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two share buttons form a radio pair that flips ismoney and swaps the two check images.
     * Pressing the one already selected does nothing, thanks to the guard on the current value.
     */
    @OnClick({R.id.rawork_info_share_btn2, R.id.rawork_info_share_btn1, R.id.tv_check})
    public void onRadioButtonOnClick(View view) {
        switch (view.getId()) {
            case R.id.rawork_info_share_btn1://不分成
                if (ismoney == 1) {
                    ismoney = 0;
                    iv_share1.setVisibility(View.VISIBLE);
                    iv_share2.setVisibility(View.GONE);
                }
                break;
            case R.id.rawork_info_share_btn2://分成
                if (ismoney == 0) {
                    ismoney = 1;
                    iv_share1.setVisibility(View.GONE);
                    iv_share2.setVisibility(View.VISIBLE);
                }
                break;
            // Finishes every open RepeatAfterReadInfoActivity and
            // RepeatAfterCategoryDetailActivity, then this one, so the user returns past those
            // screens in one step.
            case R.id.tv_check:
                List<Activity> activities = ActivityUtils.getActivityList();
                for (Activity activity : activities) {
                    if (activity instanceof RepeatAfterReadInfoActivity) {
                        activity.finish();
                    }
                    if (activity instanceof RepeatAfterCategoryDetailActivity) {
                        activity.finish();
                    }
                }
                finish();
                break;
        }
    }

    @OnClick(2131297799)
    public void btnShare() {
        if (infoBean == null) return;
        if (infoBean.getCategory_1() == 1 && user_id.equals(infoBean.getUser_id())) {
            showPop(infoBean);
        } else {
            share(infoBean, "");
        }
    }

    @OnClick(R.id.rawork_info_btn_zhong)
    public void btnZhong(){
        if (infoBean == null) return;
        HttpParams params = new HttpParams();
        params.put("id",infoBean.getId(),new boolean[0]);
        params.put("user_id",infoBean.getUser_id(),new boolean[0]);
        params.put("is_zhongdan",is_start_zhong+"",new boolean[0]);
        HttpUtils.okPost(AppUrl.SET_ZHONGDAN, params, new StringDialogCallback(this,"操作中") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getIntValue("status");
                ToastUtils.showShort(jsonObject.getString("info"));
                if (status==1){
                    if (is_start_zhong==0){
                        is_start_zhong = 1;
                        rawork_info_btn_zhong.setText("中音");
                    }else{
                        is_start_zhong = 0;
                        rawork_info_btn_zhong.setText("取消中音");
                    }
                }
            }
        });
    }

    /**
     * Builds the share link from the server's share field. For the owner it adds the split choice,
     * so "…?k=v" becomes "…?k=v&ismoney=1" when the split button is selected. A successful share
     * also reports itself to the server through updateShare.
     */
    private void share(final RAWrokInfoBean info, String content) {
        String url = info.getShare();
        if (user_id.equals(info.getUser_id())) {
            url = url + "&ismoney=" + ismoney;
        }
        ShareUtils.getInstance().shareMusic(this, info.getSound_url(), info.getShare_title(),
                info.getShare_cons(), info.getShare_img(), url, new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA media) {
                        updateShare();
                        ToastUtils.showShort("分享成功");
                    }

                    @Override
                    public void fail(SHARE_MEDIA media) {
                        ToastUtils.showShort("分享失败");
                    }

                    @Override
                    public void cancel(SHARE_MEDIA media) {
                        ToastUtils.showShort("分享取消");
                    }
                });
    }

    /**
     * Posts the stored user id with type 2 after a share succeeds. The response is parsed, but
     * nothing on screen changes.
     */
    private void updateShare() {
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("type", "2", new boolean[0]);
        HttpUtils.okPost("http://app.example/appShuohua/gudong_list.php?action=update_share", params,
                new StringDialogCallback(this, "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response.body());
                    json.optInt("status");
                    json.optString("info");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the share-text popup preloaded with the work's current text. Whatever the user
     * confirms is written back into the bean before share runs.
     */
    private void showPop(final RAWrokInfoBean info) {
        new ShareTextPop(this, info.getId(), info.getC_content(), new ShareTextPop.ShareListener() {
            @Override
            public void onShare(String status, String message) {
                info.setC_content(message);
                share(info, status);
            }
        }).show();
    }

    @OnClick(R.id.ra_readinfo_playingbtn)
    public void startBtnPlayer() {
        if (infoBean == null) return;
        if (!TextUtils.isEmpty(infoBean.getSound_url())) {
            stopPlaying();
            player = new AudioPlayer(RAWorkInfoActivity.this, handler);
            player.playUrl(infoBean.getSound_url());
            btn_player.setVisibility(View.GONE);
            playerAnimView.setVisibility(View.VISIBLE);
        } else {
            stopPlaying();
            ToastUtils.showShort("播放出错，请重试");
        }
    }

    @OnClick(R.id.ra_readinfo_playinganim)
    public void stopBtnPlayer() {
        stopPlaying();
    }

    /**
     * Resets the buttons even when no player exists. That lets the handler message, the animation
     * click and the error path all share it.
     */
    private void stopPlaying() {
        if (player != null) player.stop();
        btn_player.setVisibility(View.VISIBLE);
        playerAnimView.setVisibility(View.GONE);
    }

    @OnClick(2131297810)
    public void showCommentDialog() {
        dismissDialog();
        mDialog = new KeyboardDialog(this, R.style.Theme_Dialog_down);
        mDialog.setCancelable(true);
        mDialog.setStartShowKeyboard(true);
        mWindow = mDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_rawork_info);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        final EditText ed_text = mWindow.findViewById(R.id.dialog_edittext);
        ed_text.setFocusableInTouchMode(true);
        ed_text.requestFocus();
        mWindow.findViewById(R.id.dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentText = ed_text.getText().toString().trim();
                // The dialog is dismissed before the request starts, so it closes even when the
                // text turns out to be empty and nothing is sent.
                dismissDialog();
                requestComment(commentText);
            }
        });
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String commentText = ed_text.getText().toString().trim();
                    dismissDialog();
                    requestComment(commentText);
                }
                // Returning false means the editor action is not marked as consumed, even after a
                // send has been handled.
                return false;
            }
        });
    }

    /**
     * Empty or whitespace-only text never reaches the server. On status 1 the whole page is
     * reloaded, which refreshes both the comment count and the list; other statuses only show the
     * server's info message.
     */
    private void requestComment(String commentText) {
        if (TextUtils.isEmpty(commentText)) return;
        HttpParams params = new HttpParams();
        params.put("id", id, new boolean[0]);
        params.put("member_id", user_id, new boolean[0]);
        params.put("content", commentText, new boolean[0]);
        HttpUtils.okPost(AppUrl.UP_COMMENT_RARWORKINFO, params, new StringDialogCallback(this, "评论中") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getIntValue("status");
                ToastUtils.showShort(jsonObject.getString("info"));
                if (status == 1) {
                    requestInfoDatas();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share helper, which needs them to finish its share flows.
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the screen leaves the foreground. The play and animation views are left
        // as they are.
        if (player != null) player.stop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is not left attached to an
        // activity that is going away.
        dismissDialog();
        if (player != null) player.stop();
        super.onDestroy();
    }

}
