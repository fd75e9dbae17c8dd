/*
 * Shows one voice work, loaded by the id in the launching Intent, and lets the viewer play its
 * audio, like it, share it, comment on it, or delete it if they own it. onCreate reads the id and
 * calls initData; its response fills mWorkInfo and mCommentList and then builds the list through
 * initWorkComment. Until that response arrives, mWorkInfo is null: the like and play handlers
 * return early, and share and delete do nothing. A comment is typed in a bottom KeyboardDialog and
 * sent by onComment, which on success calls onRefreshComment to fetch the same detail URL again
 * and swap the adapter's data. Audio goes through a lazily created Player that is stopped in
 * onPause and onDestroy, and isPause decides whether a play tap resumes or loads the URL.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle;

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
import android.widget.SeekBar;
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
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.adapter.WorkCommentAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.KeyboardDialog;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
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

public class WorksDetailActivity extends BaseActivity {
    @BindView(R.id.btn_delete)
    ImageButton mBtnDelete;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    /**
     * Shown only to the work's owner, in place of btn_share; a click on it takes the same share
     * path as btn_share.
     */
    @BindView(R.id.fl_share)
    FrameLayout mIvShare;
    @BindView(R.id.tv_browser_num)
    TextView mTvBrowserNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.civ_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_nickname)
    TextView mTvUsername;
    @BindView(R.id.id_expand_textview)
    TextView mIdExpandTextview;
    @BindView(R.id.id_source_textview)
    TextView mIdSourceTextview;
    @BindView(R.id.expandable_text)
    ExpandableTextView mExpandableText;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;
    /**
     * Hidden for the owner and shown for everyone else, so owners never reach onPraise through the
     * UI.
     */
    @BindView(R.id.fl_praise)
    FrameLayout mFlPraise;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_leave_msg)
    TextView tvLeaveMsg;
    @BindView(R.id.iv_play_audio)
    ImageView ivPlayAudio;
    @BindView(R.id.iv_pause_audio)
    ImageView ivPauseAudio;
    @BindView(R.id.tv_duration_time)
    TextView tvDurationTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;

    private WorkCommentAdapter mAdapter;
    /**
     * Work id taken from the "id" extra; used by the detail, like and comment requests, while
     * delete uses mWorkInfo's own id instead.
     */
    private String id;
    /**
     * Null until the first detail response parses; it is replaced again by every successful
     * onRefreshComment.
     */
    private WorkInfo mWorkInfo;
    private List<WorkComment> mCommentList;
    /**
     * Built on the first play tap, or rebuilt when its mediaPlayer is null; onDestroy stops it and
     * drops the reference.
     */
    private Player player;
    /**
     * Set to true only by the pause button and never cleared, so once true every later play tap
     * calls play() instead of playUrl.
     */
    private boolean isPause = false;
    /**
     * 1 means the current user has liked the work; read from the detail response and set to 1
     * after a successful like.
     */
    private int if_praise;
    /**
     * Empty-state view for the comment list; it is created in initWorkComment and attached again
     * by onRefreshComment when there are no comments.
     */
    private View notDataView;

    /**
     * At most one comment dialog is kept here; dismissDialog closes it and clears the field.
     */
    private KeyboardDialog mDialog = null;
    private Window mWindow = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_KEEP_SCREEN_ON keeps the display from sleeping while this window is visible, for
        // example during audio playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_works_detail);
        // Binding has to follow setContentView, because ButterKnife looks the ids up in the
        // inflated layout.
        ButterKnife.bind(this);

        // gotoWorkActivity stores the id under this same "id" key.
        id = getIntent().getStringExtra("id");
        // initData only starts an asynchronous request; the views are filled later, in its
        // callback.
        initData();

        // The expand-state listener is registered with an empty body, so expanding or collapsing
        // the text triggers nothing else here.
        mExpandableText.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {

            }
        });
    }


    /**
     * @running 加载作品详情
     */
    private void initData() {
        // The URL is built from both the work id and the signed-in user id; onRefreshComment
        // builds the same URL.
        String url = AppUrl.getWorksDetailUrl(id, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringDialogCallback(this, "数据加载中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body is parsed twice: org.json reads the envelope, and Gson maps the
                    // "dataInfo" object onto WorkInfo.
                    JSONObject jsonObject = new JSONObject(response.body());
                    String dataInfo = jsonObject.optString("dataInfo");
                    Gson gson = new Gson();
                    mWorkInfo = gson.fromJson(dataInfo, WorkInfo.class);
                    // optString gives "" for a missing key, and Gson returns null for empty input;
                    // returning here leaves every view at its layout default and never creates
                    // mAdapter.
                    if (mWorkInfo == null) {
                        return;
                    }
                    // TextUtils.equals also treats two nulls as equal. When the ids match, the
                    // owner sees delete and fl_share; everyone else sees btn_share and the like
                    // button.
                    if (TextUtils.equals(mWorkInfo.getMember_id(), PreferenceManager.getInstance().getUserId())) {
                        mIvShare.setVisibility(View.VISIBLE);
                        mBtnDelete.setVisibility(View.VISIBLE);
                        mBtnShare.setVisibility(View.GONE);
                        mFlPraise.setVisibility(View.GONE);
                    } else {
                        mIvShare.setVisibility(View.GONE);
                        mBtnDelete.setVisibility(View.GONE);
                        mBtnShare.setVisibility(View.VISIBLE);
                        mFlPraise.setVisibility(View.VISIBLE);
                    }
                    String commentsList = jsonObject.optString("comments_list");
                    // An anonymous TypeToken subclass keeps the List<WorkComment> element type,
                    // which a plain class literal loses to erasure.
                    mCommentList = gson.fromJson(commentsList, new TypeToken<List<WorkComment>>() {
                    }.getType());
                    mTvTitle.setText(mWorkInfo.getTitle());
                    ImageLoadUtil.getInstance().displayHeadImage(mWorkInfo.getM_photo_url(), mIvHead);
                    mTvUsername.setText(mWorkInfo.getM_nickname());
                    mTvBrowserNum.setText("浏览" + mWorkInfo.getBrowse_volume() + "次");
                    mExpandableText.setText(mWorkInfo.getContent());

                    tvPraiseNum.setText("点赞（" + mWorkInfo.getPraise_num() + "）");
                    if_praise = mWorkInfo.getIf_praise();
                    if (if_praise == 1) {  // 己点赞
                        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sound_circle_detail_praise1, 0, 0, 0);
                    } else {   //未点赞
                        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sound_circle_detail_praise, 0, 0, 0);
                    }
                    mTvCommentNum.setText("精彩评论（" + mWorkInfo.getComments_num() + "）");

                    //vip等级和是否是vip
                    if (mWorkInfo.getIs_vip() == 1) {
                        ivVip.setVisibility(View.VISIBLE);
                    } else {
                        ivVip.setVisibility(View.GONE);
                    }
                    // A level image is loaded only for a positive level_id; zero or a negative
                    // value hides the icon.
                    if (mWorkInfo.getLevel_id() > 0) {
                        ImageLoadUtil.getInstance().displayFriendCircleImage(mWorkInfo.getLevel_image(), ivLevel);
                        ivLevel.setVisibility(View.VISIBLE);
                    } else {
                        ivLevel.setVisibility(View.GONE);
                    }

                    // A null or empty words_content falls back to the default prompt string from
                    // resources.
                    tvLeaveMsg.setText(TextUtils.isEmpty(mWorkInfo.getWords_content()) ?
                            mContext.getResources().getString(R.string.sound_friend_circle_leave_msg) : mWorkInfo.getWords_content());
                    // sound_duration arrives as a string; it is converted to an int and multiplied
                    // by 1000 before formatting, so "45" becomes 45000 for DateUtil.getMyTime.
                    tvDurationTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mWorkInfo.getSound_duration()) * 1000));
                    //初始化作品详情评论
                    initWorkComment(mCommentList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @running 初始化作品详情评论
     */
    private void initWorkComment(List<WorkComment> sound_friend_topic) {
        // The parent is passed only so the root's layout params can be resolved; attachToRoot is
        // false because the adapter attaches the view itself.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_comment_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view fetches the comments again through onRefreshComment.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefreshComment();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        //加载图片
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // The adapter is given the parsed list, which may be null when the response had no
        // comments_list.
        mAdapter = new WorkCommentAdapter(sound_friend_topic);
        mRecyclerView.setAdapter(mAdapter);

        // The empty view is set after the adapter is attached and shows whenever the adapter has
        // no items.
        mAdapter.setEmptyView(notDataView);
    }


    /**
     * @running 刷新评论列表
     */
    private void onRefreshComment() {
        // The whole detail is fetched again, but only the comment count and the comment list from
        // it are applied to the screen.
        String url = AppUrl.getWorksDetailUrl(id, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case goes to the empty branch.
                    if (!jsonObject.isNull("comments_list")) {
                        String dataInfo = jsonObject.optString("dataInfo");
                        // mWorkInfo is replaced by the fresh copy, so later like and share calls
                        // use the updated fields.
                        mWorkInfo = gson.fromJson(dataInfo, WorkInfo.class);
                        String commentsList = jsonObject.optString("comments_list");
                        mCommentList = gson.fromJson(commentsList, new TypeToken<List<WorkComment>>() {
                        }.getType());
                        mTvCommentNum.setText("精彩评论（" + mWorkInfo.getComments_num() + "）");
                        // setNewData replaces the adapter's data with the new list instead of
                        // adding the new items to the old ones.
                        mAdapter.setNewData(mCommentList);
                    } else {
                        //说明该晒歌还没有评论过
                        mAdapter.setNewData(null);
                        // Attaching notDataView again makes sure the cleared list shows the empty
                        // state, and its tap handler stays live.
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @作品id
     */
    public static void gotoWorkActivity(Context context, String id) {
        // Static launcher; callers pass the work id, which onCreate reads back from the same
        // extra.
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * @running 分享
     */
    private void share() {
        // A share tap before the detail has loaded does nothing, because every share field comes
        // from mWorkInfo.
        if (mWorkInfo != null) {
            // The arguments are passed in this order: audio URL, title, description, image, and
            // link. Each callback only shows a toast with the result for the chosen platform.
            ShareUtils.getInstance().shareMusic(this, mWorkInfo.getSound_url(), mWorkInfo.getShare_title(),
                    mWorkInfo.getShare_cons(), mWorkInfo.getShare_img(), mWorkInfo.getShare_url(),
                    new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancel(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * One handler serves six ids; fl_share and btn_share fall through to the same case.
     */
    @OnClick({R.id.btn_delete, R.id.btn_share, R.id.fl_praise, R.id.iv_play_audio, R.id.iv_pause_audio, R.id.fl_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:  // 删除
                deleteWork();
                break;
            case R.id.fl_share:
            case R.id.btn_share:   // 分享
                share();
                break;
            case R.id.fl_praise:  //点赞
                if (mWorkInfo == null) {
                    return;
                }
                onPraise();
                break;
            case R.id.iv_play_audio:  // 播放语音
                if (mWorkInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mWorkInfo.getSound_url())) {
                    // A Player whose mediaPlayer has become null is replaced, because it is bound
                    // to the seek bar, the two buttons and the current-time label.
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(seekBar, ivPlayAudio, ivPauseAudio, tvCurrentTime);
                    }
                    // A tap while audio is already playing is ignored.
                    if (!player.isPlaying()) {
                        if (!isPause) {
                            // The thread captures the Player as it is at this moment, so a later
                            // change to the field, such as the null set in onDestroy, does not
                            // reach the running job.
                            final Player threadPlayer = player;
                            // playUrl runs on a new background thread, so loading the remote audio
                            // does not run on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    threadPlayer.playUrl(mWorkInfo.getSound_url());
                                }
                            }).start();
                        } else {
                            // After a pause, play() continues the loaded audio instead of loading
                            // the URL again.
                            player.play();
                        }
                    }
                }
                break;
            case R.id.iv_pause_audio:   //暂停
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
        }
    }

    /**
     * @删除作品
     */
    private void deleteWork() {
        // Deletion starts only from the positive button; the negative button has a null listener,
        // so it just closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否删除当前作品吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mWorkInfo == null) {
                    return;
                }
                // The delete request uses the id from the loaded WorkInfo, not the id from the
                // Intent.
                String url = AppUrl.getDeleteZlWorksUrl(mWorkInfo.getId(), PreferenceManager.getInstance().getUserId());
                HttpUtils.okGet(url, new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            // The server's info text is shown whether the delete succeeded or not;
                            // only status 1 counts as success.
                            ToastUtils.showShort(mContext,info);
                            if (status == 1) {
                                // TabSelectedEvent(20) is posted on the default EventBus before
                                // finish(), so subscribers in other screens learn of the deletion.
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
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    /**
     * @message 点赞
     */
    private void onPraise() {
        // The like request uses the Intent id and does not check if_praise first; whether the like
        // is accepted is left to the server's status.
        String url = AppUrl.getWorksPraiseUrl(id, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        if_praise = 1;
                        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sound_circle_detail_praise1, 0, 0, 0);
                        // The count shown is praise_num plus one, but mWorkInfo itself is not
                        // changed: with praise_num 7 the label reads 8.
                        tvPraiseNum.setText("点赞（" + (mWorkInfo.getPraise_num() + 1) + "）");
                    }
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * This no-argument overload handles taps on the leave-message text and opens the comment input
     * dialog.
     */
    @OnClick(R.id.tv_leave_msg)
    public void onViewClicked() {
        // Any dialog still open is closed first, so only one comment dialog exists at a time.
        dismissDialog();
        mDialog = new KeyboardDialog(this, R.style.Theme_Dialog_down);
        mDialog.setCancelable(true);
        mDialog.setStartShowKeyboard(true);
        mWindow = mDialog.getWindow();
        // The window's layout and size are set before show(), so the dialog opens full width and
        // anchored to the bottom.
        mWindow.setContentView(R.layout.dialog_rawork_info);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        // The edit text is looked up in the dialog window, because that is where
        // dialog_rawork_info was inflated.
        final EditText ed_text = (EditText) mWindow.findViewById(R.id.dialog_edittext);
        ed_text.setFocusableInTouchMode(true);
        ed_text.requestFocus();
        mWindow.findViewById(R.id.dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed and read before the dialog is dismissed, and onComment
                // rejects an empty result.
                String content = ed_text.getText().toString().trim();
                dismissDialog();
                onComment(content);
            }
        });
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //按下键盘上发送键的监听
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = ed_text.getText().toString().trim();
                    dismissDialog();
                    onComment(content);
                }
                // Returning false leaves the editor's default handling of the action in place,
                // even after a send.
                return false;
            }
        });
    }

    /**
     * Can be called when no dialog is open; clearing the field means a later call does nothing.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    /**
     * @---------------评论---------------
     */
    private void onComment(String content) {
        // Blank input shows a prompt and sends no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mContext, "请输入评论");
        } else {
            // The form fields are the current user id, the work id from the Intent, and the
            // trimmed text.
            HttpParams params = new HttpParams();
            params.put("member_id", PreferenceManager.getInstance().getUserId());
            params.put("id", id);
            params.put("content", content);
            HttpUtils.okPost("http://api.example/appShuohua/kaiyan_friend.php?action=add_works_comment", params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String info = jsonObject.optString("info");
                        if (status == 1) {
                            // After a successful post, the list is reloaded from the server
                            // instead of adding the comment locally, so the count and order match
                            // the server's.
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
    }


    /**
     * @关注
     */
    private void onAttention() {
        // Sends a follow request for the work's author; it reads mWorkInfo, so it needs a loaded
        // detail.
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("ta_id", mWorkInfo.getMember_id());
        HttpUtils.okPost("http://api.example/appShuohua/kaiyan_friend.php?action=attention_ta", params, new StringCallback() {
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
     * @取消关注
     */
    private void onCancelAttention() {
        // Mirrors onAttention with the cancel action, and it also needs a loaded mWorkInfo.
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("ta_id", mWorkInfo.getMember_id());
        HttpUtils.okPost("http://api.example/appShuohua/kaiyan_friend.php?action=cancel_attention", params, new StringCallback() {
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


    //---------------------------音乐播放-----------------------------------------------

    @Override
    protected void onPause() {
        // Playback stops whenever the activity leaves the foreground; the Player stays referenced,
        // so a later play tap reuses it unless its mediaPlayer is null.
        super.onPause();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed here so it does not outlive the activity's window.
        dismissDialog();
        if (player != null) {
            player.stop();
            player = null;
        }
    }
}
