/*
 * Shows the detail screen for one work identified by the "id" extra: it loads the work and its
 * comments from the detail URL, fills the header views, and builds the comment list. Click
 * handling then drives playback, sharing, commenting, deleting, a VIP-gated group request and a
 * publish/unpublish toggle. Network results come back through OkGo callbacks that write into
 * shared fields (mWorkInfo, self_show, mAdapter), so actions that read them depend on the first
 * load having succeeded. mPlayer and the comment dialog are created on demand and released on
 * stop, pause or destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.recordSelf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.WorkComment;
import com.garrorex.haoshengshuohua.javaBean.WorkInfo;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.WorkComment1Adapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.KeyboardDialog;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.popup.PublishTextPop;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a single work; the only way in that is shown here is gotoWorkActivity, which
 * supplies the work id.
 */
public class WorkFreeDetailActivity extends BaseActivity {

    @BindView(R.id.iv_play)
    ImageView mIvPlay;

    @BindView(R.id.iv_stop)
    FrameLayout mIvStop;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_head)
    CircleImageView mIvHead;

    @BindView(R.id.tv_username)
    TextView mTvUsername;

    @BindView(R.id.tv_browser_num)
    TextView mTvBrowserNum;

    @BindView(R.id.expandable_text)
    ExpandableTextView mExpandableText;

    @BindView(R.id.tv_share)
    TextView mTvShare;

    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;

    @BindView(R.id.id_source_textview)
    TextView mIdSourceTextview;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.rawork_info_show_comment)
    LinearLayout mRaworkInfoShowComment;

    @BindView(R.id.id_expand_textview)
    TextView mIdExpandTextview;

    @BindView(R.id.btn_delete)
    ImageButton mBtnDelete;

    /**
     * Created lazily on the first play tap and set back to null by the stop button and onDestroy;
     * onPause only stops it, so a later play reuses the same instance.
     */
    private PlayerUtil mPlayer;
    private WorkInfo mWorkInfo;
    private List<WorkComment> mCommentList;
    private WorkComment1Adapter mAdapter;
    private View notDataView;
    /**
     * Work id read from the intent; it is sent as "id" in the detail, publish and comment requests
     * and as "tis_id" in the group request.
     */
    private String id;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    /**
     * Publish state as the server reports it, 1 when pushed to the circle and 0 when not; it stays
     * 0 until the detail loads and is flipped locally after a successful publish request.
     */
    private int self_show;
    private int fansNum;//粉丝值

    /**
     * The extra key "id" must match the key onCreate reads, or id will be null and every request
     * goes out without a work id.
     */
    public static void gotoWorkActivity(Context context, String workId) {
        Intent intent = new Intent(context, WorkFreeDetailActivity.class);
        intent.putExtra("id", workId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag keeps the display on for as long as this window is visible, including during
        // audio playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_work_free_detail);
        // Binding has to follow setContentView so the annotated views exist, and it must run
        // before initData because the response callback writes into those views.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initData();
    }

    private void initData() {
        // The response is a JSON object whose "dataInfo" holds the WorkInfo and whose
        // "comments_list" holds the array of comments; the dialog callback shows a progress
        // message while the request runs.
        HttpUtils.okGet(AppUrl.getWorksDetailUrl(id, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Only this constructor can throw JSONException; if the body is not valid
                    // JSON, mWorkInfo stays null, no adapter is created, and the views stay empty.
                    JSONObject jsonObject = new JSONObject(response.body());
                    String dataInfo = jsonObject.optString("dataInfo");
                    Gson gson = new Gson();
                    mWorkInfo = gson.fromJson(dataInfo, WorkInfo.class);
                    self_show = mWorkInfo.getSelf_show();
                    // When show_circle is 1 the publish button is hidden completely. Otherwise its
                    // label follows self_show: 1 shows the cancel label and 0 shows the publish
                    // label.
                    if (mWorkInfo.getShow_circle() == 1) {
                        tvPublish.setVisibility(View.GONE);
                    } else {
                        tvPublish.setVisibility(View.VISIBLE);
                        if (self_show == 1) {
                            tvPublish.setText("取消发布");
                        } else {
                            tvPublish.setText("发布声友圈");
                        }
                    }
                    String comments_list = jsonObject.optString("comments_list");
                    // A TypeToken is needed because the List element type is erased at runtime. If
                    // "comments_list" is absent, optString yields "" and Gson returns null, so
                    // mCommentList can be null.
                    mCommentList = gson.fromJson(comments_list, new TypeToken<List<WorkComment>>() {
                    }.getType());

                    mTvTitle.setText(mWorkInfo.getTitle());
                    ImageLoadUtil.getInstance().displayHeadImage(mWorkInfo.getM_photo_url(), mIvHead);
                    mTvUsername.setText(mWorkInfo.getM_nickname());
                    fansNum = mWorkInfo.getFans_num();
                    // For example, a browse volume of 12 is shown as "浏览12次".
                    mTvBrowserNum.setText("浏览" + mWorkInfo.getBrowse_volume() + "次");

                    mExpandableText.setText(mWorkInfo.getContent());
                    // The count is wrapped in full-width parentheses, so 5 comments are shown as
                    // "（5）".
                    mTvCommentNum.setText("（" + mWorkInfo.getComments_num() + "）");

                    // The list is built only after a successful load; onRefreshComment and the
                    // empty view both use the mAdapter and notDataView created here.
                    initWorkComment(mCommentList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initWorkComment(List<WorkComment> commentList) {
        // The view is inflated against the list's parent only for layout params (attachToRoot
        // false); the adapter shows it when the list is empty, and tapping it reloads the
        // comments.
        notDataView = LayoutInflater.from(mContext)
                .inflate(R.layout.empty_comment_view1, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefreshComment();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        //评论
        mAdapter = new WorkComment1Adapter(commentList);
        mRecyclerView.setAdapter(mAdapter);
        // The empty view is set after the adapter is attached, so the adapter can show it when
        // commentList is empty or null.
        mAdapter.setEmptyView(notDataView);
    }

    /**
     * Refetches the same detail URL without a progress dialog and updates only mWorkInfo, the
     * comment count and the list; the title, author and publish button are left as they were.
     */
    private void onRefreshComment() {
        HttpUtils.okGet(AppUrl.getWorksDetailUrl(id, PreferenceManager.getInstance().getUserId())
                , new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Gson gson = new Gson();
                            // isNull is true both when the key is missing and when it holds JSON
                            // null; in that case the list is cleared and the empty view is set
                            // again instead of parsing.
                            if (!jsonObject.isNull("comments_list")) {
                                String dataInfo = jsonObject.optString("dataInfo");
                                mWorkInfo = gson.fromJson(dataInfo, WorkInfo.class);
                                String comments_list = jsonObject.optString("comments_list");
                                mCommentList = gson.fromJson(comments_list, new TypeToken<List<WorkComment>>() {
                                }.getType());
                                mTvCommentNum.setText("（" + mWorkInfo.getComments_num() + "）");
                                mAdapter.setNewData(mCommentList);
                            } else {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A single handler serves all seven clickable ids; each case either starts a request or
     * toggles local UI state.
     */
    @OnClick({R.id.tv_jiapu, R.id.tv_publish, R.id.iv_play, R.id.iv_stop, R.id.tv_share, R.id.rawork_info_show_comment, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jiapu:
                // Only members whose stored VIP flag is exactly 1 send the group request; everyone
                // else is taken to the VIP introduction screen.
                if (PreferenceManager.getInstance().getIsVip() == 1) {
                    setSelfGroup();
                } else {
                    gotoActivity(VipIntroduceNewActivity.class);
                }
                break;
            case R.id.tv_publish:
                // Publishing first asks for text in a popup. Cancelling sends the same request
                // with an empty string, so words_content is left out of the parameters.
                if (self_show == 0) { //0未推送 1推送
                    publishSoundCircle();
                } else {
                    requestPublishSoundCircle("");
                }
                break;
            case R.id.iv_play:
                // The icons are swapped before the null check, and PlayerUtil receives both views
                // when it is created.
                mIvPlay.setVisibility(View.GONE);
                mIvStop.setVisibility(View.VISIBLE);
                if (mWorkInfo != null) {
                    if (mPlayer == null) {
                        mPlayer = new PlayerUtil(mIvPlay, mIvStop);
                    }
                    // The player and URL are copied into finals for the anonymous Runnable, so the
                    // thread keeps its own player reference even if mPlayer is later set to null
                    // by the stop button; playUrl runs on that new thread, not the main thread.
                    final PlayerUtil player = mPlayer;
                    final String soundUrl = mWorkInfo.getSound_url();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(soundUrl);
                        }
                    }).start();
                }
                break;
            case R.id.iv_stop:
                // Setting mPlayer to null here means the next play tap builds a fresh PlayerUtil.
                mIvPlay.setVisibility(View.VISIBLE);
                mIvStop.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.rawork_info_show_comment:
                showCommentPop();
                break;
            case R.id.btn_delete:
                deleteWork();
                break;
        }
    }

    /**
     * Posts the member id and the work id as tis_id, and shows only the server's "info" text as a
     * toast, whether the request succeeded or not.
     */
    private void setSelfGroup() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("tis_id", id);
        HttpUtils.okPost("http://app.example/appShuohua/group.php?action=setziyoulu"
                , httpParams
                , new StringDialogCallback(this, "数据提交中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发布声友圈
     */
    private void publishSoundCircle() {
        // onSure forwards the popup text to the publish request; onCancel does nothing, so
        // self_show and the label stay unchanged.
        PublishTextPop pop = new PublishTextPop(WorkFreeDetailActivity.this, new PublishTextPop.PublishListener() {
            @Override
            public void onSure(String text) {
                requestPublishSoundCircle(text);
            }

            @Override
            public void onCancel() {

            }
        });
        pop.show();
    }

    /**
     * @param content 发布声友圈文案内容
     */
    private void requestPublishSoundCircle(String content) {
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("id", id);
        //发布声友圈文案内容
        if (!TextUtils.isEmpty(content)) {
            params.put("words_content", content);
        }

        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_interRead.php?action=set_self_show", params, new StringDialogCallback(this, "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    // A status of 1 flips self_show and the label locally instead of reloading the
                    // detail, then notifies EventBus subscribers with a TabSelectedEvent. The info
                    // toast is shown for both outcomes.
                    if (status == 1) {
                        if (self_show == 0) {
                            self_show = 1;
                            tvPublish.setText("取消发布");
                        } else {
                            self_show = 0;
                            tvPublish.setText("发布声友圈");
                        }
                        EventBus.getDefault().post(new TabSelectedEvent(20));
                    }
                    String info = object.optString("info");
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //弹出评论框
    private KeyboardDialog mDialog = null;
    /**
     * Window of the current comment dialog; its views are looked up through it after its content
     * is set.
     */
    private Window mWindow = null;

    private void showCommentPop() {
        // Any dialog that is still showing is closed first, so only one comment dialog is ever
        // shown at a time.
        dismissDialog();

        mDialog = new KeyboardDialog(WorkFreeDetailActivity.this, R.style.Theme_Dialog_down);
        mDialog.setCancelable(true);
        mDialog.setStartShowKeyboard(true);
        mWindow = mDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_rawork_info1);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();

        final EditText ed_text = (EditText) mWindow.findViewById(R.id.dialog_edittext);
        ed_text.setFocusableInTouchMode(true);
        ed_text.requestFocus();
        //发送
        mWindow.findViewById(R.id.dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, and the dialog closes before validation, so whitespace-only
                // text closes the dialog and then shows the "please enter" toast from onComment.
                String content = ed_text.getText().toString().trim();
                dismissDialog();
                onComment(content);
            }
        });
        //软键盘发送键发送
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = ed_text.getText().toString().trim();
                    dismissDialog();
                    onComment(content);
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after sending.
                return false;
            }
        });
    }

    /**
     * 关闭评论弹框
     */
    public void dismissDialog() {

        // Only a dialog that is still showing is dismissed and cleared; a dialog already cancelled
        // by the user keeps its reference until the next showCommentPop replaces it.
        if (mDialog != null && mDialog.isShowing()) {

            mDialog.dismiss();

            mDialog = null;
        }
    }


    /**
     * 发布评论
     *
     * @param text text
     */
    private void onComment(String text) {
        // isEmpty catches both null and "", so the trimmed blank input from the dialog stops here
        // with a toast and no request.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(mContext, "请输入评论");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("id", id);
        params.put("content", text);
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_friend.php?action=add_works_comment"
                , params
                , new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            // On status 1 the comments are reloaded, so the new comment and the
                            // updated count appear; the server's info text is toasted in every
                            // case.
                            if (status == 1) {
                                onRefreshComment();
                                hideSoftKeyboard();
                            }
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 分享
     */
    private void share() {
        // Sharing needs the loaded work for its sound URL and share fields; before the detail
        // arrives, the tap does nothing.
        if (mWorkInfo != null) {
            ShareUtils.getInstance().shareMusic(this, mWorkInfo.getSound_url(),
                    mWorkInfo.getShare_title(),
                    mWorkInfo.getShare_cons(),
                    mWorkInfo.getShare_img(),
                    mWorkInfo.getShare_url(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA share_media) {
                            // Only a successful share is reported back to the server; fail and
                            // cancel show a toast and nothing else.
                            updateShare();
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

    /**
     * Reports a share for the current user with type "2"; the response is parsed, but nothing from
     * it is shown.
     */
    private void updateShare() {
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("type", "2");
        HttpUtils.okPost("http://app.example/appShuohua/gudong_list.php?action=update_share",
                params,
                new StringDialogCallback(this, "数据提交中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = object.optInt("status");
                            String info = object.optString("info");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    private void deleteWork() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否删除当前作品吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The delete request uses mWorkInfo's own id, not the intent extra, so it cannot
                // run before the detail has loaded.
                if (mWorkInfo == null) {
                    return;
                }
                HttpUtils.okGet(AppUrl.getDeleteZlWorksUrl(mWorkInfo.getId(),
                        PreferenceManager.getInstance().getUserId()), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            ToastUtils.showShort(mContext, info);

                            // On status 1 subscribers are notified and this screen closes; on any
                            // other status the user stays here with only the toast.
                            if (status == 1) {
                                EventBus.getDefault().post(new TabSelectedEvent(20));
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // A null listener means the negative button just dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comment dialog is closed with the activity, so it does not outlive the window it
        // belongs to.
        dismissDialog();

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is stopped but kept, unlike in onDestroy, so mPlayer stays non-null after
        // returning to this screen.
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }
}
