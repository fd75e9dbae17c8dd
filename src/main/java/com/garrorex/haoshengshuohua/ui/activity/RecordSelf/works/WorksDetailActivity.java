/*
 * Shows one recorded work, picked by the id passed in the launching Intent, with its author,
 * counters, description and comments. From here the user can follow or unfollow the author, like
 * the work, share it, play its audio and post comments. onCreate binds the views and calls
 * initData, whose response fills every view and builds the comment list. Each later action sends
 * its own request, and that request's success handler changes only the views it affects. The
 * fields if_attention, if_praise and fansNum keep local copies of the server's follow state, like
 * state and fan count, so the buttons can change without reloading the page.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.garrorex.haoshengshuohua.javaBean.WorkComment;
import com.garrorex.haoshengshuohua.javaBean.WorkInfo;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.ui.adapter.WorkCommentAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品详情
 */

public class WorksDetailActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.btn_attention)
    Button mBtnAttention;
    @BindView(R.id.id_source_textview)
    TextView mIdSourceTextview;
    @BindView(R.id.id_expand_textview)
    TextView mIdExpandTextview;
    @BindView(R.id.expandable_text)
    ExpandableTextView mExpandableText;
    @BindView(R.id.play)
    ImageView mPlay;
    @BindView(R.id.stop)
    ImageView mStop;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    @BindView(R.id.btn_praise)
    Button mBtnPraise;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_browser_num)
    TextView mTvBrowserNum;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Null until the first detail response parses; the follow, share, praise and play branches of
     * onViewClicked return early while it is null. onRefreshComment replaces it with fresh data.
     */
    private WorkInfo mWorkInfo;
    /**
     * Work id read from the "id" extra; it goes into the detail and praise URLs and into the
     * comment post.
     */
    private String id;
    /**
     * Created on the first play tap and reused until stop or onDestroy sets it back to null.
     */
    private PlayerUtil mPlayer;
    private List<WorkComment> mCommentList;
    private WorkCommentAdapter mAdapter;
    /**
     * Empty-state view for the comment list; tapping it fetches the comments again.
     */
    private View notDataView;
    /**
     * 1 means the current user already follows the author, and any other value means not
     * following; onViewClicked uses it to choose between onAttention and onCancelAttention.
     */
    private int if_attention;
    /**
     * Like state from the server, 1 meaning liked; it is set to 1 after a successful like.
     */
    private int if_praise;
    /**
     * Fan count seeded from the detail response and then moved up or down locally by follow and
     * unfollow, so the label changes without a refetch.
     */
    private int fansNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_works_detail);
        ButterKnife.bind(this);
        // gotoWorkActivity stores the id under this same "id" key.
        id = getIntent().getStringExtra("id");
        initData();
        mExpandableText.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
            }
        });
    }


    /**
     * Both the work id and the current user id go into the detail URL, and the reply carries the
     * per-user flags if_praise and if_attention read below. StringDialogCallback shows the given
     * loading message while the request runs.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getWorksDetailUrl(id, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String dataInfo = jsonObject.optString("dataInfo");
                    Gson gson = new Gson();
                    // optString returns an empty string when dataInfo is absent, and Gson turns
                    // that into null. In that case the method returns before any view is filled
                    // and before the comment list is built.
                    mWorkInfo = gson.fromJson(dataInfo, WorkInfo.class);
                    if (mWorkInfo == null) {
                        return;
                    }
                    String comments_list = jsonObject.optString("comments_list");
                    // Parsed with a TypeToken so Gson builds a List of WorkComment rather than raw
                    // maps.
                    mCommentList = gson.fromJson(comments_list, new TypeToken<List<WorkComment>>() {
                    }.getType());
                    //如果作品作者是自己，则隐藏关注按钮并清除点赞按钮边距
                    if (TextUtils.equals(mWorkInfo.getMember_id(), PreferenceManager.getInstance().getUserId())) {
                        mBtnAttention.setVisibility(View.GONE);
                        ((LinearLayout.LayoutParams) mBtnPraise.getLayoutParams()).setMargins(0, 0, 0, 0);
                    } else {
                        mBtnAttention.setVisibility(View.VISIBLE);
                    }
                    mTvTitle.setText(mWorkInfo.getTitle());
                    //显示头像
                    ImageLoadUtil.getInstance().displayHeadImage(mWorkInfo.getM_photo_url(), mIvHead);
                    mTvUsername.setText(mWorkInfo.getM_nickname());
                    // Seeds the local counter that onAttention and onCancelAttention adjust later.
                    fansNum = mWorkInfo.getFans_num();
                    mTvFans.setText("粉丝：" + mWorkInfo.getFans_num() + "人");
                    mTvBrowserNum.setText("浏览" + mWorkInfo.getBrowse_volume() + "次");
                    mExpandableText.setText(mWorkInfo.getContent());
                    mBtnPraise.setText("点赞"+mWorkInfo.getPraise_num());
                    if_praise = mWorkInfo.getIf_praise();
                    // Only the value 1 gets the filled "liked" style; every other value gets the
                    // outlined style.
                    if (if_praise==1){
                        mBtnPraise.setBackgroundResource(R.drawable.shape_btn_zan_yes);
                        mBtnPraise.setTextColor(getResources().getColor(R.color.white));
                    }else {
                        mBtnPraise.setBackgroundResource(R.drawable.shape_btn_zan);
                        mBtnPraise.setTextColor(getResources().getColor(R.color.redZan));
                    }
                    if_attention = mWorkInfo.getIf_attention();
                    // Same rule as the like button: 1 shows the unfollow text and filled style,
                    // and anything else shows the follow text and outlined style.
                    if (if_attention==1){
                        mBtnAttention.setText("取消关注");
                        mBtnAttention.setBackgroundResource(R.drawable.shape_btn_zan_yes);
                        mBtnAttention.setTextColor(getResources().getColor(R.color.white));
                    }else {
                        mBtnAttention.setText("关注TA");
                        mBtnAttention.setBackgroundResource(R.drawable.shape_btn_zan);
                        mBtnAttention.setTextColor(getResources().getColor(R.color.redZan));
                    }
                    mTvCommentNum.setText("（" + mWorkInfo.getComments_num() + "）");
                    // This is the only call to initWorkComment, so mAdapter and notDataView exist
                    // only after a detail response has parsed and returned a non-null work.
                    initWorkComment(mCommentList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up the comment list once: it inflates the empty view, configures the RecyclerView, and
     * installs a new WorkCommentAdapter over the parsed comments.
     */
    private void initWorkComment(List<WorkComment> commentList) {
        // The empty view is inflated against the list's parent so it gets matching layout params,
        // but it is not attached (false); the adapter places it.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_comment_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty placeholder reloads the comments instead of the whole page.
                onRefreshComment();
            }
        });
        //recyclerView配置
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is switched off, so the list does not join nested scroll dispatch with
        // its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Scroll listener from the widget package, given the context; what it does with images is
        // decided in that class.
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        //设置数据
        mAdapter = new WorkCommentAdapter(commentList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(notDataView);
    }

    /**
     * 刷新评论模块
     */
    private void onRefreshComment() {
        // Fetches the same detail URL as initData but without a loading dialog. Only the comment
        // count and the comment list are updated; the header, counters and buttons stay as they
        // were.
        HttpUtils.okGet(AppUrl.getWorksDetailUrl(id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // isNull is true when comments_list is missing or JSON null. In that case the
                    // adapter is cleared and the empty view is set again, so the placeholder
                    // shows.
                    if (!jsonObject.isNull("comments_list")) {
                        String dataInfo = jsonObject.optString("dataInfo");
                        // Replacing mWorkInfo means later clicks, such as the praise count shown
                        // after a like, use the refreshed values.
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
     * Entry point for other screens: it wraps the work id in an Intent under "id" and starts this
     * activity.
     */
    public static void gotoWorkActivity(Context context, String id) {
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * ButterKnife routes taps on all six views to this one handler, which switches on the view id.
     */
    @OnClick({R.id.btn_share, R.id.btn_praise, R.id.play, R.id.stop, R.id.tv_send, R.id.btn_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_attention:
                if (mWorkInfo == null) {
                    return;
                }
                // The current local follow state decides the request: 1 sends the unfollow
                // request, and any other value sends the follow request.
                if (this.if_attention==1){
                    //取消关注
                    onCancelAttention();
                }else {
                    onAttention();
                }
                break;
            case R.id.btn_share:
                if (mWorkInfo == null) {
                    return;
                }
                // All four share values come from the loaded work, and each share outcome only
                // shows a short toast.
                ShareUtils.getInstance().share(this, mWorkInfo.getShare_title(), mWorkInfo.getShare_cons(), mWorkInfo.getShare_img(), mWorkInfo.getShare_url(), new ShareUtils.ShareResult() {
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
                break;
            case R.id.btn_praise:
                if (mWorkInfo == null) {
                    return;
                }
                //点赞
                onPraise();
                break;
            case R.id.play:
                // The play and stop icons swap before the work is checked, so the stop icon shows
                // even if nothing has loaded yet.
                mPlay.setVisibility(View.GONE);
                mStop.setVisibility(View.VISIBLE);
                if (mWorkInfo == null) {
                    return;
                }
                // PlayerUtil is given both icons; one instance is reused across repeated play taps
                // until stop discards it.
                if (mPlayer == null) {
                    mPlayer = new PlayerUtil(mPlay, mStop);
                }
                // Copied into final locals because the anonymous Runnable can only capture
                // effectively final values. playUrl then runs on a new thread for each tap, off
                // the main thread.
                final PlayerUtil player = mPlayer;
                final String soundUrl = mWorkInfo.getSound_url();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        player.playUrl(soundUrl);
                    }
                }).start();
                break;
            case R.id.stop:
                // Restores the play icon. The player is stopped and discarded, so the next play
                // tap builds a new one.
                mPlay.setVisibility(View.VISIBLE);
                mStop.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
            case R.id.tv_send:
                onComment();
                break;
            default:
                break;
        }
    }

    /**
     * 点击评论
     */
    private void onComment() {
        // The input is trimmed, so whitespace-only text counts as empty and only shows a prompt.
        // The same trimmed text is what gets posted.
        if (TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "请输入评论");
        } else {
            HttpParams httpParams = new HttpParams();
            // The post carries the current user id, the work id and the comment text.
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("id", id);
            httpParams.put("content", mEtComment.getText().toString().trim());
            HttpUtils.okPost("http://app.voiceapp.example/appShuohua/kaiyan_friend.php?action=add_works_comment", httpParams
                    , new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                // On status 1 the comment list is reloaded, the keyboard hidden
                                // and the input cleared. The server's info message is shown as a
                                // toast whatever the status.
                                if (status == 1) {
                                    onRefreshComment();
                                    hideSoftKeybord();
                                    mEtComment.setText("");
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
     * 关注
     */
    private void onAttention() {
        // Sends the current user as member_id and the work's author as ta_id.
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("ta_id", mWorkInfo.getMember_id());
        HttpUtils.okPost("http://app.voiceapp.example/appShuohua/kaiyan_friend.php?action=attention_ta", httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // The local state changes only when the server reports status 1; the fan count
                    // rises by one, for example 12 becomes 13.
                    if (status == 1) {
                        mBtnAttention.setBackgroundResource(R.drawable.shape_btn_zan_yes);
                        mBtnAttention.setTextColor(getResources().getColor(R.color.white));
                        if_attention = 1;
                        mBtnAttention.setText("取消关注");
                        fansNum = fansNum+1;
                        mTvFans.setText("粉丝："+fansNum+"人");
                    }
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void onCancelAttention() {
        // Same parameters as onAttention, sent to the cancel action.
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("ta_id", mWorkInfo.getMember_id());
        HttpUtils.okPost("http://app.voiceapp.example/appShuohua/kaiyan_friend.php?action=cancel_attention", httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        mBtnAttention.setText("关注TA");
                        mBtnAttention.setBackgroundResource(R.drawable.shape_btn_zan);
                        mBtnAttention.setTextColor(getResources().getColor(R.color.redZan));
                        if_attention = 0;
                        // The decrement never goes below zero: 5 becomes 4, and 0 stays 0.
                        if (fansNum>0){
                            fansNum = fansNum-1;
                        }else {
                            fansNum = 0;
                        }
                        mTvFans.setText("粉丝："+fansNum+"人");
                    }
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void onPraise() {
        // The like request is a GET whose URL is built from the work id and the current user id.
        HttpUtils.okGet(AppUrl.getWorksPraiseUrl(id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        mBtnPraise.setBackgroundResource(R.drawable.shape_btn_zan_yes);
                        mBtnPraise.setTextColor(getResources().getColor(R.color.white));
                        if_praise = 1;
                        // The shown count is the praise_num from the most recently loaded
                        // mWorkInfo plus one, so a loaded value of 7 displays as "点赞8".
                        mBtnPraise.setText("点赞"+ (mWorkInfo.getPraise_num()+1));
                    }
                    ToastUtils.showShort(mContext, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }
}
