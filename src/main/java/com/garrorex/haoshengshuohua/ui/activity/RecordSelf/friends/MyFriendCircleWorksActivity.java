/*
 * Shows the signed-in user's own works in the sound friend circle: a header with cover image,
 * avatar, VIP badge and works/follow/fan counts above a paged list of works. onCreate builds the
 * header and starts one request to fill it, then initData wires the adapter and calls onRefresh.
 * onRefresh loads page 1, which refreshes the header again and replaces the list; scrolling to the
 * end calls onLoadMoreRequested, which appends later pages. page_num and refreshGeneration are
 * shared by refresh and load-more so that a stale page can be dropped, and the adapter's player is
 * stopped whenever the list reloads or the screen is paused or destroyed.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleBean;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleHeadBean;
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.WorksDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.MyFriendCircleWorksAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的声友圈--作品
 */
public class MyFriendCircleWorksActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Passed to startActivityForResult when opening the cover-replacement screen.
     */
    private static final int REQUEST_CODE_REPLACE_BG = 0;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private View mHeadView;
    private ImageView mIvBg;
    private CircleImageView mCivHeading;
    private TextView mTvWorksNum;
    private TextView mTvFollowNum;
    private TextView mTvFansNum;

    /**
     * Stays 0 throughout this class; it is handed to the adapter and to the fans and follow
     * screens.
     */
    private int mType = 0;
    private MyFriendCircleWorksAdapter mAdapter;
    private View notDataView;
    private View errorView;
    private TextView tv_title;
    /**
     * 1-based number of the last page requested. onRefresh resets it to 1, load-more adds 1, and a
     * failed load-more takes the 1 back off so a retry asks for the same page.
     */
    private int page_num;
    /**
     * Bumped on every refresh so a load-more callback can tell that a refresh started after it was
     * sent.
     */
    private int refreshGeneration;
    private ImageView mIv_vip;
    private LinearLayout mLl_item;
    private TextView tv_bg;
    /**
     * Set after the first cached response has been rendered and never cleared, so only the first
     * refresh draws from cache.
     */
    private boolean isInitCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while this activity is in front, so it does not sleep during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
        setContentView(R.layout.activity_my_friend_circle_works);
        ButterKnife.bind(this);
        //初始化头部控件
        initHeadData();
        // 初始化数据
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("我的作品");
    }

    /**
     * Inflates the list header and binds its views, wires the cover, fans and follow clicks, and
     * sends one request to fill the header. At this point page_num is still its default 0, because
     * onRefresh has not yet run. The header is filled again by every onRefresh, so these views
     * must exist before initData adds mHeadView to the adapter.
     */
    @SuppressWarnings("deprecation")
    private void initHeadData() {
        // The RecyclerView's parent is used only for layout params; false keeps the header
        // detached so the adapter can add it.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.friend_circle_head, (ViewGroup) mRecyclerView.getParent(), false);
        mTvFansNum = (TextView) mHeadView.findViewById(R.id.tv_fans_num);
        tv_bg = (TextView) mHeadView.findViewById(R.id.tv_bg);

        RelativeLayout mRlSfcBg = (RelativeLayout) mHeadView.findViewById(R.id.rl_sfc_bg);
        mLl_item = (LinearLayout) mHeadView.findViewById(R.id.ll_item);
        mCivHeading = (CircleImageView) mHeadView.findViewById(R.id.civ_heading);
        mIvBg = (ImageView) mHeadView.findViewById(R.id.iv_bg);
        mTvWorksNum = (TextView) mHeadView.findViewById(R.id.tv_works_num);
        mTvFollowNum = (TextView) mHeadView.findViewById(R.id.tv_follow_num);
        mIv_vip = (ImageView) mHeadView.findViewById(R.id.iv_vip);
        //我的声友圈默认传自己的userID
        HttpUtils.okGet(AppUrl.getMyFriendCircleWorksUrl(PreferenceManager.getInstance().getUserId(), PreferenceManager.getInstance().getUserId(), page_num),
                new StringCallback() {
                    // Reads only the taInfo object here; any data_list in the same reply is
                    // ignored, since onRefresh loads the list.
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            String taInfo = json.optString("taInfo");
                            SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(taInfo, SoundFriendCircleHeadBean.class);
                            String photo_url = soundFriendCircleHeadBean.getPhoto_url();//头像
                            String cover_picture = soundFriendCircleHeadBean.getCover_picture();//背景图
                            int works_num = soundFriendCircleHeadBean.getWorks_num();
                            int attention_num = soundFriendCircleHeadBean.getAttention_num();
                            int fans_num = soundFriendCircleHeadBean.getFans_num();
                            // With a cover, the item strip gets a translucent black backing and
                            // the tv_bg hint is hidden; without one, the image view falls back to
                            // a plain colour and the hint stays as laid out.
                            if (!TextUtils.isEmpty(cover_picture)) {
                                ImageLoadUtil.getInstance().displayFriendCircleImage(cover_picture, mIvBg);
                                //控制透明度
                                mLl_item.setBackgroundResource(R.color.black);
                                // 100 of 255 is about 39% opacity, so the cover still shows
                                // through the strip.
                                mLl_item.getBackground().setAlpha(100);//0~255透明度值
                                tv_bg.setVisibility(View.GONE);
                            } else {
                                mIvBg.setBackgroundResource(R.color.sound_friend_bg);
                            }
                            //头像
                            ImageLoadUtil.getInstance().displayHeadImage(photo_url, mCivHeading);
                            if (soundFriendCircleHeadBean.getIs_vip() == 1) {
                                mIv_vip.setVisibility(View.VISIBLE);
                            } else {
                                mIv_vip.setVisibility(View.GONE);
                            }
                            mTvWorksNum.setText("作品" + works_num);
                            Drawable buttomDrawable = getResources().getDrawable(R.mipmap.friend_circle_line);
                            // setCompoundDrawables draws a drawable at its own bounds, so without
                            // setBounds the underline would have zero size and not appear.
                            buttomDrawable.setBounds(0, 0, buttomDrawable.getMinimumWidth(), buttomDrawable.getMinimumHeight());  //非常重要！
                            mTvWorksNum.setCompoundDrawables(null, null, null, buttomDrawable);//底部有图片
                            mTvWorksNum.setCompoundDrawablePadding(2);
                            mTvFollowNum.setText("关注" + attention_num);
                            mTvFansNum.setText("粉丝" + fans_num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

        // Tapping the cover area opens the screen that picks a new cover; its result comes back
        // through onActivityResult.
        mRlSfcBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFriendCircleWorksActivity.this, ReplaceFriendCircleBgActivity.class);
                // REQUEST_CODE_REPLACE_BG (0) is passed as the request code. onActivityResult does not compare
                // it.
                startActivityForResult(intent, REQUEST_CODE_REPLACE_BG);
            }
        });
        // Both count views open lists for the current user's own id, with mType and an empty last
        // argument.
        mTvFansNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendCircleFansActivity.gotoFriendCircleFansActivity(mContext, PreferenceManager.getInstance().getUserId(), mType, "");
            }
        });
        mTvFollowNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendCircleFollowActivity.gotoFriendCircleFollowActivity(mContext, PreferenceManager.getInstance().getUserId(), mType, "");
            }

        });
    }

    /**
     * Builds the empty and error views, configures the RecyclerView and adapter, starts the first
     * refresh, and sets the item click. It must run after initHeadData, because it attaches
     * mHeadView to the adapter.
     */
    private void initData() {
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view (or the error view below) retries by running a full refresh.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());//加载动画
        mRecyclerView.setHasFixedSize(true);//列表是否固定
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the first onRefresh supplies the list.
        mAdapter = new MyFriendCircleWorksAdapter(null, mType);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);
        mAdapter.addHeaderView(mHeadView);
        // Keeps the header visible when the empty or error view is showing, so the counts stay on
        // screen with no works.
        mAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this); // 下拉刷新
        // Shows the spinner for the first load, since it is started in code rather than by a pull.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's id is passed to the works detail screen.
                SoundFriendCircleBean mBean = (SoundFriendCircleBean) adapter.getData().get(position);
                WorksDetailActivity.gotoWorkActivity(mContext, mBean.getId());
            }
        });
    }

    /**
     * Posts the change to the layout's message queue so that it applies after the view is attached
     * and laid out; calling setRefreshing straight from onCreate might not show the spinner.
     */
    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Stops any playing item before the list is replaced. Unlike onPause, it keeps the player
        // reference.
        if (mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        // Load-more stays off while page 1 is in flight, so a scroll cannot request page 2 against
        // a list that is about to be replaced.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Any load-more that is still pending now holds an older generation and will discard its
        // reply.
        refreshGeneration++;
        //我的声友圈默认传自己的userID
        HttpUtils.okGet(AppUrl.getMyFriendCircleWorksUrl(PreferenceManager.getInstance().getUserId(), PreferenceManager.getInstance().getUserId(), page_num),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String taInfo = jsonObject.optString("taInfo");
                            SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(taInfo, SoundFriendCircleHeadBean.class);
                            String photo_url = soundFriendCircleHeadBean.getPhoto_url();//头像
                            String nickname = soundFriendCircleHeadBean.getNickname();
                            String cover_picture = soundFriendCircleHeadBean.getCover_picture();//背景图
                            int works_num = soundFriendCircleHeadBean.getWorks_num();
                            int attention_num = soundFriendCircleHeadBean.getAttention_num();
                            int fans_num = soundFriendCircleHeadBean.getFans_num();
                            if (!TextUtils.isEmpty(cover_picture)) {
                                ImageLoadUtil.getInstance().displayDetailImage(cover_picture, mIvBg);
                                //控制透明度
                                mLl_item.setBackgroundResource(R.color.black);
                                mLl_item.getBackground().setAlpha(100);//0~255透明度值
                                tv_bg.setVisibility(View.GONE);
                            } else {
                                mIvBg.setBackgroundResource(R.color.sound_friend_bg);
                            }
                            //头像
                            ImageLoadUtil.getInstance().displayHeadImage(photo_url, mCivHeading);
                            if (soundFriendCircleHeadBean.getIs_vip() == 1) {
                                mIv_vip.setVisibility(View.VISIBLE);
                            } else {
                                mIv_vip.setVisibility(View.GONE);
                            }
                            mTvWorksNum.setText("作品" + works_num);
                            Drawable buttomDrawable = getResources().getDrawable(R.mipmap.friend_circle_line);
                            buttomDrawable.setBounds(0, 0, buttomDrawable.getMinimumWidth(), buttomDrawable.getMinimumHeight());  //非常重要！
                            mTvWorksNum.setCompoundDrawables(null, null, null, buttomDrawable);//底部有图片
                            mTvWorksNum.setCompoundDrawablePadding(2);
                            mTvFollowNum.setText("关注" + attention_num);
                            mTvFansNum.setText("粉丝" + fans_num);

                            // A null or absent data_list means the user has no works; that path
                            // clears the list and shows the empty view.
                            if (!jsonObject.isNull("data_list")) {
                                String datalist = jsonObject.optString("data_list");
                                Gson gson = new Gson();
                                List<SoundFriendCircleBean> data = gson.fromJson(datalist, new TypeToken<List<SoundFriendCircleBean>>() {
                                }.getType());
                                // List items carry no author fields, so the nickname and avatar
                                // from taInfo are copied onto each one for the adapter to show.
                                for (SoundFriendCircleBean soundFriendCircleBean : data) {
                                    soundFriendCircleBean.setNickname(nickname);
                                    soundFriendCircleBean.setM_photo_url(photo_url);
                                }

                                mAdapter.setNewData(data);
                                // A first page of 10 or more items turns load-more back on. For
                                // example, 7 items leave it off, because that is the whole list.
                                if (data.size() >= 10) {
                                    mAdapter.setEnableLoadMore(true);
                                }
                            } else {
                                mAdapter.setNewData(null);
                                // The spinner is also cleared in onFinish; this call just hides it
                                // before the empty view appears.
                                setRefreshing(false);
                                mAdapter.setEmptyView(notDataView);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is treated like a network error and
                            // shows the retryable error view.
                            e.printStackTrace();
                            setRefreshing(false);
                            mAdapter.setEmptyView(errorView);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // OkGo may deliver a cached reply before the network one; only the first
                        // cache hit in the activity's life is drawn, so later refreshes wait for
                        // the network.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the previous list data is kept; the error view shows only
                        // when the list is empty.
                        super.onError(response);
                        setRefreshing(false);
                        mAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error, so the spinner is always hidden when a
                        // request ends.
                        super.onFinish();
                        setRefreshing(false);
                    }
                });
    }

    // 加载更多
    @Override
    public void onLoadMoreRequested() {
        // Stops and drops the player so no item keeps playing while rows are added.
        if (mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }

        // If the whole list holds fewer than 10 items there is no further page, so the end is
        // signalled without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            // For example, after page 1 with 10 items this requests page 2; if that fails,
            // page_num returns to 1.
            page_num++;
            // Captures the generation this request belongs to, for the checks in both callbacks.
            final int generation = refreshGeneration;
            //我的声友圈默认传自己的userID
            HttpUtils.okGet(AppUrl.getMyFriendCircleWorksUrl(PreferenceManager.getInstance().getUserId(), PreferenceManager.getInstance().getUserId(), page_num),
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A refresh started after this request, so page_num and the list now
                            // belong to it. Appending here would mix pages, and a rollback would
                            // corrupt the new page count.
                            if (generation != refreshGeneration) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                String taInfo = jsonObject.optString("taInfo");
                                SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(taInfo, SoundFriendCircleHeadBean.class);
                                String photo_url = soundFriendCircleHeadBean.getPhoto_url();//头像
                                String nickname = soundFriendCircleHeadBean.getNickname();
                                if (!jsonObject.isNull("data_list")) {
                                    String datalist = jsonObject.optString("data_list");
                                    Gson gson = new Gson();
                                    List<SoundFriendCircleBean> data = gson.fromJson(datalist, new TypeToken<List<SoundFriendCircleBean>>() {
                                    }.getType());
                                    for (SoundFriendCircleBean soundFriendCircleBean : data) {
                                        soundFriendCircleBean.setNickname(nickname);
                                        soundFriendCircleBean.setM_photo_url(photo_url);
                                    }
                                    mAdapter.addData(data);
                                    // A short page marks the end. For example, 10 then 4 items
                                    // gives 14 rows and stops; another full 10 leaves load-more
                                    // open.
                                    if (data.size() < 10) {
                                        mAdapter.loadMoreEnd(true);
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Undoes the increment so the adapter's retry asks for the same
                                // page again.
                                page_num--;
                                mAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Same stale check as onSuccess, so a slow failure cannot decrement a
                            // page_num that a newer refresh has reset to 1.
                            if (generation != refreshGeneration) {
                                return;
                            }
                            page_num--;
                            mAdapter.loadMoreFail();
                        }
                    });
        }
    }

    /**
     * Any result that carries an Intent is treated as a new cover: the requestCode and resultCode
     * are not checked, and the file path from the imagePath extra is shown at once without
     * reloading the header.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String imagePath = data.getStringExtra("imagePath");
            ImageLoadUtil.getInstance().displayFileImage(new File(imagePath), mIvBg);
        }
    }

    /**
     * Stopping and nulling the player means audio does not keep playing after the screen leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mAdapter && null != mAdapter.mPlayer) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }
    }

    /**
     * Repeats the player release for the case where the activity is destroyed while the player is
     * still set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }
    }
}
