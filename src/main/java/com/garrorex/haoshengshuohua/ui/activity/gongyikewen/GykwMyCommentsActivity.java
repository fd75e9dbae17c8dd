/*
 * Shows one courseware work and its comments, using the "id" extra from the intent in every
 * request. initData and refreshMsgData both fetch page 1 of the same detail URL: the first fills
 * the title, praise count, duration, share data and the `bean` that play needs, and the second
 * fills the comment list. onLoadMoreRequested then pages through the comments, ten per page,
 * tracked by `page_num`. Audio runs through a `PlayerNoProgressUtil` that is created on play and
 * stopped and dropped on pause, onPause and onDestroy. onCreate must bind the views before any
 * request starts, because the callbacks write into them.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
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
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the load-more listener so the adapter calls onLoadMoreRequested when the list is
 * scrolled to its end while load-more is enabled.
 */
public class GykwMyCommentsActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_praise_num)
    TextView mTvPraiseNum;
    @BindView(R.id.layout_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.layout_delete)
    LinearLayout mLayoutDelete;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
            TextView mTvEndTime;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.layout_player)
    LinearLayout mLayoutPlayer;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.play)
    ImageButton mPlay;
    private LeaveMsgKwAdapter mAdapter;

    /**
     * Comment total, set from whichever response arrives last, the detail one or the refresh one.
     */
    private int comments_num;
    /**
     * Null whenever nothing is playing, so each of the three stop paths checks it before calling
     * stop and then clears it.
     */
    private PlayerNoProgressUtil mPlayer;
    /**
     * Null until the detail response is parsed, so the play button does nothing before then.
     */
    BookShowDetailBean bean;
    /**
     * Null until the detail response is parsed, so the share button does nothing before then.
     */
    ShareBean mShareApp;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gykw_my_comments);
        // Must come before initData and initLeaveMsgList, since their callbacks and setup use the
        // bound views.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initData();
        initLeaveMsgList();
    }

    private void initData() {
        // Fetches page 1 with a loading dialog; only the header fields and share data are taken
        // from it, while the list comes from the separate request in refreshMsgData.
        HttpUtils.okGet(AppUrl.getCoursewareDetailUrl(id,
                PreferenceManager.getInstance().getUserId(), 1), new StringDialogCallback(this, "数据加载中...") {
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
                    mTvCommentNum.setText(String.valueOf(comments_num));
                    mTvPraiseNum.setText(bean.getPraise_num());
                    mTvTitle.setText(bean.getTitle());
                    // The duration arrives as a string of seconds and is turned into milliseconds
                    // before formatting, e.g. "95" becomes 95000.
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
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("榜单详情");
    }

    @OnClick({R.id.layout_share, R.id.play, R.id.pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_share:
                // Sharing needs the share_info from the detail response, so clicks before it loads
                // are ignored.
                if (mShareApp != null) {
                    ShareUtils.getInstance().share(this, mShareApp.getShare_title(), mShareApp.getShare_cons(),
                            mShareApp.getShare_img(), mShareApp.getShare_url(), new ShareUtils.ShareResult() {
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
                break;
            case R.id.pause:
                // Pausing swaps the buttons and throws the player away, so the next play builds a
                // new player and calls playUrl again.
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
            case R.id.play:
                if (bean == null) {
                    break;
                }
                mPlay.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                // Reuses a live player; a new one is made only after pause, onPause or onDestroy
                // has cleared the field.
                if (mPlayer == null) {
                    mPlayer = new PlayerNoProgressUtil(mPlay, mPause, mTvStartTime);
                }

                // Copied into final locals because the anonymous Runnable can capture only final
                // values; this also keeps the call working if mPlayer is nulled on the UI thread
                // meanwhile.
                final PlayerNoProgressUtil player = mPlayer;
                final String soundUrl = bean.getSound_url();
                // playUrl runs on a new background thread rather than on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        player.playUrl(soundUrl);
                    }
                }).start();
                break;
        }
    }

    private void initLeaveMsgList() {
        //布局管理器和适配器
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //添加滚动监听器
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; refreshMsgData fills it once the first page arrives.
        mAdapter = new LeaveMsgKwAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the alpha-in animation runs each time an item appears, not only the first
        // time.
        mAdapter.isFirstOnly(false);
        // Registers this activity as the load-more listener, bound to this RecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        //刷新数据
        refreshMsgData();
    }

    /**
     * Last comment page requested: set to 1 by a refresh, raised before each load-more request,
     * and lowered again if that request fails.
     */
    private int page_num;

    /**
     * 刷新数据
     */
    private void refreshMsgData() {
        // Load-more stays off while page 1 is reloading and is turned back on only if that page
        // comes back full.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        HttpUtils.okGet(AppUrl.getCoursewareDetailUrl(id,
                PreferenceManager.getInstance().getUserId(), 1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    comments_num = jsonObject.optInt("comments_num");
                    mTvCommentNum.setText(String.valueOf(comments_num));
                    if (!jsonObject.isNull("comments_list")) {
                        String comments_list = jsonObject.getString("comments_list");
                        Gson gson = new Gson();
                        List<LeaveMsgKw> refreshDatas = gson.fromJson(comments_list, new TypeToken<List<LeaveMsgKw>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Ten is taken as the page size, so a shorter first page means there is
                        // nothing more; e.g. 7 comments leave load-more off.
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A null comments_list empties the list, and load-more stays off.
                        mAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        List<LeaveMsgKw> data = mAdapter.getData();
        // A list holding fewer than ten items cannot have a further page, so paging ends without a
        // request.
        if (data.size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // Moves to the next page before the request; e.g. with pages 1 and 2 shown, page_num
            // goes from 2 to 3.
            page_num++;
            HttpUtils.okGet(AppUrl.getCoursewareDetailUrl(id,
                    PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("comments_list")) {
                            String dataList = jsonObject.getString("comments_list");
                            Gson gson = new Gson();
                            List<LeaveMsgKw> moreDatas = gson.fromJson(dataList, new TypeToken<List<LeaveMsgKw>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A short page is treated as the last one; a full page lets the
                            // adapter ask again.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // A missing list also ends paging.
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls page_num back so the retry offered by loadMoreFail requests the
                        // same page again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A network error gets the same rollback as a parse error, so page numbers
                    // never skip.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio whenever the activity leaves the foreground and drops the player, so
        // playback does not go on in the background.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the release from onPause; after onPause has run, the field is already null and
        // this does nothing.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

}
