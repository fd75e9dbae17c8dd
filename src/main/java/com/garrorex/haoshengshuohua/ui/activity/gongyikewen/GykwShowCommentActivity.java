/*
 * Shows one course item with audio playback, a comment box and a paged comment list. On create it
 * reads the "id" extra and sends two GETs to the same detail URL: initData fills the header views
 * and keeps bean and mShareApp, while refreshMsgData loads the first page of comments into the
 * adapter. Clicks share the item, post a comment and then reload the list, or start and stop a
 * PlayerNoProgressUtil that plays on a background thread. Paging state lives in page_num and
 * refreshGeneration: each refresh resets the page to 1 and bumps the generation, and any load-more
 * response from an older generation is dropped. Pausing or destroying the screen stops and
 * releases the player.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.BookShowDetailBean;
import com.garrorex.haoshengshuohua.javaBean.LeaveMsgKw;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.ui.adapter.LeaveMsgKwAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公益课文课程详情（带留言）
 */

public class GykwShowCommentActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Stays null until the detail response arrives, so a play click before then is ignored.
     */
    BookShowDetailBean bean;
    /**
     * Also filled from the detail response; a share click does nothing while this is null.
     */
    ShareBean mShareApp;
    /**
     * Read from the "id" intent extra and sent with every detail, paging and comment request.
     */
    private String id;

    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;


    @BindView(R.id.tv_praise_num)
    TextView mTvPraiseNum;
    @BindView(R.id.layout_player)
    LinearLayout mLayoutPlayer;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_send)
    TextView mBtnSend;
    @BindView(R.id.layout_delete)
    LinearLayout mLayoutDelete;
    @BindView(R.id.layout_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Created lazily on the first play click and set back to null on a pause click, onPause and
     * onDestroy, so the next play always builds a new player.
     */
    private PlayerNoProgressUtil mPlayer;

    private LeaveMsgKwAdapter mAdapter;
    /**
     * Last requested comment page: set to 1 on refresh, incremented before each load-more request
     * and decremented again on failure, so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Bumped on every refresh; a load-more request captures the value and ignores its response
     * once the value has changed.
     */
    private int refreshGeneration;
    /**
     * Overwritten both by the detail load and by every list refresh.
     */
    private int comments_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮（新开Activity加入FLAG_KEEP_SCREEN_ON标志）
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gykw_show_comment);
        // Binding must come before initData and initLeaveMsgList, which use the bound views.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        StringUtils.forbidEmoji(mEtComment, this);
        //课程详情数据
        initData();
        // Creates mAdapter before its first refresh; the send handler's later refreshMsgData also
        // relies on mAdapter being set here.
        initLeaveMsgList();
    }

    private void initData() {
        // Page 1 of the same URL that refreshMsgData uses; this request only reads works_info,
        // share_info and comments_num from the response.
        String coursewareDetailUrlGykw = AppUrl.getCoursewareDetailUrl(id, PreferenceManager.getInstance().getUserId(), 1);
        HttpUtils.okGet(coursewareDetailUrlGykw, new StringDialogCallback(this, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    String works_info = jsonObject.optString("works_info");
                    bean = gson.fromJson(works_info, BookShowDetailBean.class);
                    String share_info = jsonObject.optString("share_info");
                    mShareApp = gson.fromJson(share_info, ShareBean.class);
                    comments_num = jsonObject.optInt("comments_num");
                    //赋值
                    mTvCommentNum.setText(String.valueOf(comments_num));
                    mTvPraiseNum.setText(bean.getPraise_num());
                    mTvTitle.setText(bean.getTitle());
                    // The duration string is converted to an int and multiplied by 1000 before
                    // formatting, so "95" is passed as 95000.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(bean.getSound_duration()) * 1000));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // Searching inside the toolbar scopes the lookup to the inflated toolbar layout.
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("榜单详情");
    }

    /**
     * One handler serves all four views, dispatching on the view id.
     */
    @OnClick({R.id.layout_share, R.id.btn_send, R.id.play, R.id.pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //分享
            case R.id.layout_share:
                if (mShareApp != null) {
                    ShareUtils.getInstance().share(this, mShareApp.getShare_title(), mShareApp.getShare_cons(), mShareApp.getShare_img(), mShareApp.getShare_url(), new ShareUtils.ShareResult() {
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
                break;
            //发表评论
            case R.id.btn_send:
                // Text is trimmed first, so whitespace-only input is rejected with a toast and
                // nothing is sent.
                if (TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
                    ToastUtils.showShort(mContext, "评论不能为空");
                } else {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("id", id);
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    httpParams.put("content", mEtComment.getText().toString().trim());
                    String url = "http://api.example/appShuohua/kaiyan_courseware.php?action=add_comment";
                    // Posts the item id, the current user id and the trimmed text.
                    HttpUtils.okPost(url, httpParams, new StringDialogCallback(this, "评论发送中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                // Only status 1 hides the keyboard, clears the input and reloads
                                // the list from page 1 so the new comment and count appear; any
                                // other status keeps the text for another try. The server's info
                                // message is shown either way.
                                if (status == 1) {
                                    hideSoftKeybord();
                                    mEtComment.setText("");
                                    refreshMsgData();
                                }
                                ToastUtils.showShort(mContext, info);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            //播放音频
            case R.id.play:
                // The sound URL comes from bean, so playing has to wait for the detail load.
                if (bean == null) {
                    break;
                }
                // The buttons are swapped at once, before playback has started.
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                if (mPlayer == null) {
                    mPlayer = new PlayerNoProgressUtil(mPlay, mPause, mTvStartTime);
                }
                // playUrl runs on a new thread instead of the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is copied once and null-checked because a pause click can
                        // clear mPlayer before this thread runs.
                        PlayerNoProgressUtil player = mPlayer;
                        if (player != null) {
                            player.playUrl(bean.getSound_url());
                        }
                    }
                }).start();
                break;
            //停止播放
            case R.id.pause:
                // The player is stopped and dropped rather than paused, so the next play starts a
                // new player.
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
        }
    }

    private void initLeaveMsgList() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; refreshMsgData supplies the first page.
        mAdapter = new LeaveMsgKwAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        // This activity receives load-more requests triggered by scrolling mRecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        refreshMsgData();
    }

    private void refreshMsgData() {
        // Load-more stays off while page 1 is pending, so scrolling cannot ask for page 2 against
        // the old list.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Invalidates any load-more request still in flight.
        refreshGeneration++;
        String url = AppUrl.getCoursewareDetailUrl(id, PreferenceManager.getInstance().getUserId(), page_num);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    comments_num = jsonObject.optInt("comments_num");
                    mTvCommentNum.setText(String.valueOf(comments_num));
                    // isNull is true for a missing key as well as a JSON null; either case empties
                    // the list.
                    if (!jsonObject.isNull("comments_list")) {
                        String comments_list = jsonObject.getString("comments_list");
                        List<LeaveMsgKw> refreshDatas = new Gson().fromJson(comments_list, new TypeToken<List<LeaveMsgKw>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Ten items means a full page: a first page of 7 leaves load-more off,
                        // while 10 turns it on.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten items means the first page was already short, so paging ends without a
        // request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num += 1;
            // Captures the generation so a refresh made before the response arrives can be
            // detected.
            final int generation = refreshGeneration;
            String url = AppUrl.getCoursewareDetailUrl(id, PreferenceManager.getInstance().getUserId(), page_num);
            HttpUtils.okGet(url, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // For example, if this request captured 3 and a refresh moved the counter to
                    // 4, appending this page would mix old pages into the new page-1 list.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("comments_list")) {
                            String dataList = jsonObject.optString("comments_list");
                            List<LeaveMsgKw> moreDatas = new Gson().fromJson(dataList, new TypeToken<List<LeaveMsgKw>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A short page ends paging; a full page completes this round so
                            // further scrolling asks for the next page.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The page number is rolled back so the retry triggered after loadMoreFail
                        // requests the same page again.
                        page_num -= 1;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Skipping stale errors matters because the refresh has already reset page_num
                    // to 1, and decrementing it here would leave it at 0.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num -= 1;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止播放媒体文件
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止播放媒体文件
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }
}
