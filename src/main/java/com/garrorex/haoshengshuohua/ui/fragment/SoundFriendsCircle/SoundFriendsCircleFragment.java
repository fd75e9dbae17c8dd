/*
 * Shows the signed-in user's sound friend circle: a header with cover image, avatar and works,
 * follow and fans counts, above a paged list of works fetched from the server. On first lazy init
 * the fragment registers with EventBus, builds and fills the header, then sets up the empty and
 * error views and the adapter and runs the first refresh. A refresh resets page_num to 1, bumps
 * refreshGeneration and reloads both the header and the first page. Load-more appends later pages
 * and drops any response whose captured generation no longer matches. The adapter's mPlayer is
 * stopped on refresh, load-more, pause, invisibility and view destruction.
 */
package com.garrorex.haoshengshuohua.ui.fragment.SoundFriendsCircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleBean;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleHeadBean;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.FriendCircleFansActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.FriendCircleFollowActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.MyFriendCircleWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends.ReplaceFriendCircleBgActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.works.WorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.WorksDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.SoundFriendCircleAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;

/**
 * 声友圈
 */
public class SoundFriendsCircleFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are bound by ButterKnife in onCreateView, and unbinder releases them in
     * onDestroyView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;

    /**
     * Created in initData, so it is null until lazy init has run; the lifecycle callbacks below
     * check it for null before touching mPlayer.
     */
    private SoundFriendCircleAdapter mAdapter;
    private View notDataView;
    private View mHeadView;
    /**
     * Last page requested. Each refresh sets it to 1, each load-more increments it before the
     * request, and a failed load-more decrements it back.
     */
    private int page_num;
    /**
     * Incremented on every refresh. Load-more captures it so that pages requested before a newer
     * refresh are discarded instead of appended to the new list.
     */
    private int refreshGeneration;
    private Activity mActivity;
    /**
     * Set once the first cached response has been rendered and never reset, so only one cache
     * callback in the fragment's life reaches the UI.
     */
    private boolean isInitCache; // 是否已初始化缓冲数据

    private TextView mTvFansNum;
    private TextView mTvWorksNum;
    private TextView mTvFollowNum;
    private CircleImageView mCivHeading;
    private ImageView mIvBg;
    private TextView tv_bg;
    private LinearLayout mLl_item;
    private View errorView;
    private boolean isShow;
    private HighLight mHightLight;

    /**
     * The arguments bundle is empty; nothing below reads any arguments.
     */
    public static SoundFriendsCircleFragment newInstance() {

        Bundle args = new Bundle();

        SoundFriendsCircleFragment fragment = new SoundFriendsCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because onCreate needs the host window, and onAttach runs before onCreate.
        this.mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕常亮
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound_friends_circle, container, false);
        // Binds the @BindView fields against this inflated view; they are first used in
        // onLazyInitView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Pairs with the unregister in onDestroyView; without registration onTabSelectedEvent
        // would never be called.
        EventBus.getDefault().register(this);
        // initHeadData must run first: initData passes mHeadView to addHeaderView, and mHeadView
        // would still be null if the order were reversed.
        initHeadData();
        initData();
    }

    // 初始化头部
    private void initHeadData() {
        // 加载头布局
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.friend_circle_head, (ViewGroup) mRecyclerView.getParent(), false);
        // These header views are kept in fields because the header-only request below and
        // onRefresh both write into them later.
        mTvFansNum = (TextView) mHeadView.findViewById(R.id.tv_fans_num);
        tv_bg = (TextView) mHeadView.findViewById(R.id.tv_bg);
        RelativeLayout mRlSfcBg = (RelativeLayout) mHeadView.findViewById(R.id.rl_sfc_bg);
        mLl_item = (LinearLayout) mHeadView.findViewById(R.id.ll_item);
        mCivHeading = (CircleImageView) mHeadView.findViewById(R.id.civ_heading);
        mIvBg = (ImageView) mHeadView.findViewById(R.id.iv_bg);
        mTvWorksNum = (TextView) mHeadView.findViewById(R.id.tv_works_num);
        mTvFollowNum = (TextView) mHeadView.findViewById(R.id.tv_follow_num);
        // Header-only request made before any refresh, so page_num still holds its default 0 here.
        // Only memberInfo is read from the reply; onRefresh renders the same header again, and
        // whichever reply arrives last sets what is shown.
        HttpUtils.okGet(AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isNull is true both for a missing key and for an explicit JSON null; either
                    // way the header keeps its layout defaults.
                    if (jsonObject.isNull("memberInfo")) {
                        return;
                    }
                    String memberInfo = jsonObject.optString("memberInfo");
                    SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(memberInfo,
                            SoundFriendCircleHeadBean.class);
                    String photo_url = soundFriendCircleHeadBean.getPhoto_url();
                    String cover_picture = soundFriendCircleHeadBean.getCover_picture();
                    int works_num = soundFriendCircleHeadBean.getWorks_num(); //作品数目
                    int attention_num = soundFriendCircleHeadBean.getAttention_num(); //关注数
                    int fans_num = soundFriendCircleHeadBean.getFans_num(); // 粉丝数
                    // With a cover, the item row gets a black background at alpha 100 of 255
                    // (about 39% opaque) so the text stays readable, and the tv_bg hint is hidden.
                    // Without one, mIvBg falls back to a plain colour.
                    if (!TextUtils.isEmpty(cover_picture)) {
                        ImageLoadUtil.getInstance().displayFriendCircleImage(cover_picture, mIvBg);
                        mLl_item.setBackgroundResource(R.color.black);
                        mLl_item.getBackground().setAlpha(100);// 取值为0-255,数值越小，颜色越透明
                        tv_bg.setVisibility(View.GONE);
                    } else {
                        mIvBg.setBackgroundResource(R.color.sound_friend_bg);
                    }
                    ImageLoadUtil.getInstance().displayHeadImage(photo_url, mCivHeading);

                    // 设置作品、关注、粉丝数目
                    mTvWorksNum.setText("作品" + works_num);
                    mTvFollowNum.setText("关注" + attention_num);
                    mTvFansNum.setText("粉丝" + fans_num);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


        // 设置点击事件
        mRlSfcBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header click goes ahead only when isLoggedInDialog() returns true.
                if (!isLoggedInDialog()) {
                    return;
                }
                Intent intent = new Intent(mContext, ReplaceFriendCircleBgActivity.class);
                // The chosen image comes back through onActivityResult, which loads its path into
                // mIvBg.
                startActivityForResult(intent, REQUEST_CODE_REPLACE_BG);

            }
        });

        // 粉丝的点击事件
        mTvFansNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedInDialog()) {
                    return;
                }

                // 启动粉丝页面
                String userId = PreferenceManager.getInstance().getUserId();
                // Opens the fans list for the current user id, passing 0 and an empty string as
                // the other two arguments.
                FriendCircleFansActivity.gotoFriendCircleFansActivity(mContext, userId, 0,"");
            }
        });

        //关注的点击事件
        mTvFollowNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoggedInDialog()) {
                 // 启动关注界面
                    String userId = PreferenceManager.getInstance().getUserId();
                    FriendCircleFollowActivity.gotoFriendCircleFollowActivity(mContext, userId, 0,"");
                }

            }
        });

        // 作品的点击事件
        mTvWorksNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLoggedInDialog()){
                  // 跳转到我的作品
                    gotoActivity(MyFriendCircleWorksActivity.class);
                }

            }
        });

        // 头像的点击事件
        mCivHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLoggedInDialog()){
                    gotoActivity(MyFriendCircleWorksActivity.class);
                }

            }
        });
    }

    /**
     * onActivityResult does not compare requestCode; it acts on any result that carries a data
     * intent.
     */
    private static final int REQUEST_CODE_REPLACE_BG = 0;

    private void initData() {

        // 设置没有数据的布局
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.sound_friend_empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        // This button lives in the empty view, so it is reachable only while the list has no
        // items.
        TextView tv_go_follow = (TextView) notDataView.findViewById(R.id.tv_go_follow);
        // 去关注的点击事件
        tv_go_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoggedInDialog()) {
                    // 跳转到作品界面
                    gotoActivity(WorksActivity.class);
                }

            }
        });


        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);

        // Tapping the error view retries through onRefresh. Unlike the initial load, this path
        // does not call setRefreshing(true) first, so no spinner shows while the retry runs.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });


        //设置动画效果
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Safe only while item content does not change the RecyclerView's own size, which holds
        // here because it fills its parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SoundFriendCircleAdapter(null); // 创建声友圈适配器
        // Load-more is wired here but stays switched off until onRefresh sees a full first page.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false); //动画显示设置
        mAdapter.addHeaderView(mHeadView); // 给声友圈添加头部
        // Keeps the header above the empty view or error view, so the counts stay visible when
        // there are no works or the request fails.
        mAdapter.setHeaderAndEmpty(true); // 数据为空时也显示头部
        mRecyclerView.setAdapter(mAdapter);
        // Set after setAdapter. onRefresh later swaps this for errorView on failure and back to
        // notDataView when data_list is missing.
        mAdapter.setEmptyView(notDataView); // 设置数据为空的时候显示布局
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // A programmatic onRefresh does not start the SwipeRefreshLayout animation itself, so the
        // spinner is turned on first.
        setRefreshing(true);
        onRefresh();


        /**
         * recyclerview的Item的点击事件，进入到作品详情页面
         */
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Relies on position being an index into the adapter's data list, not counting the
                // header row.
                SoundFriendCircleBean soundFriendCircleBean = (SoundFriendCircleBean) adapter.getData().get(position);
                WorksDetailActivity.gotoWorkActivity(mContext, soundFriendCircleBean.getId());

            }
        });

    }

    // 设置是否刷新
    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the layout's message queue, so it works even if the layout
        // has not been laid out yet. Successive calls are applied in the order they were made.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });

    }


    @Override
    public void onRefresh() {
        // Stops any playing item before the list is replaced; unlike the other stop sites, mPlayer
        // is not cleared here.
        if (mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }

        // Stays off unless the new first page has at least 10 items.
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        page_num = 1;
        // Any load-more still in flight now holds an older generation, and its reply will be
        // ignored.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    // 获取头部信息
                    String memberInfo = jsonObject.optString("memberInfo");
                    SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(memberInfo, SoundFriendCircleHeadBean.class);
                    // An absent or null memberInfo leaves the header as it is; the list still loads.
                    if (soundFriendCircleHeadBean != null) {
                        String photo_url = soundFriendCircleHeadBean.getPhoto_url();
                        String cover_picture = soundFriendCircleHeadBean.getCover_picture();
                        int works_num = soundFriendCircleHeadBean.getWorks_num(); //作品数目
                        int attention_num = soundFriendCircleHeadBean.getAttention_num(); //关注数
                        int fans_num = soundFriendCircleHeadBean.getFans_num(); // 粉丝数
                        if (!TextUtils.isEmpty(cover_picture)) {
                            // This path loads the cover with displayDetailImage, while
                            // initHeadData uses displayFriendCircleImage for the same field.
                            ImageLoadUtil.getInstance().displayDetailImage(cover_picture, mIvBg);
                            mLl_item.setBackgroundResource(R.color.black);
                            mLl_item.getBackground().setAlpha(100);// 取值为0-255,数值越小，颜色越透明
                            tv_bg.setVisibility(View.GONE);

                        } else {
                            mIvBg.setBackgroundResource(R.color.sound_friend_bg);
                        }
                        ImageLoadUtil.getInstance().displayHeadImage(photo_url, mCivHeading);

                        // 设置作品、关注、粉丝数目
                        mTvWorksNum.setText("作品" + works_num);
                        mTvFollowNum.setText("关注" + attention_num);
                        mTvFansNum.setText("粉丝" + fans_num);
                    }


                    // 列表中的数据
                    if (!jsonObject.isNull("data_list")) {
                        String datalist = jsonObject.optString("data_list");
                        List<SoundFriendCircleBean> data = new Gson().fromJson(datalist, new TypeToken<List<SoundFriendCircleBean>>() {
                        }.getType());

                        // 当拿到第一页数据之后，允许上拉刷新
                        mAdapter.setNewData(data);
                        if (data != null && data.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView); // 设置数据为空的时候显示布局
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON swaps the empty view for errorView; the header
                    // stays visible because of setHeaderAndEmpty(true).
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // The first cached response in the fragment's life is rendered through the same
                // onSuccess path. After that, isInitCache keeps later cache hits from overwriting
                // the screen, so later refreshes show only network replies.
                super.onCacheSuccess(response);
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure shows errorView in place of the list content.
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // Called after success and after error, so the spinner is hidden whatever the
                // outcome.
                super.onFinish();
                setRefreshing(false);
            }
        });


    }


    @Override
    public void onLoadMoreRequested() {
        // Playback is stopped and released before new rows arrive.
        if (mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer =null;
        }
        // Fewer than 10 loaded items means the first page was already short, so load-more ends
        // without a request. With 10 items, page_num goes from 1 to 2 and page 2 is fetched.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            page_num += 1;
            // Captured before the request so the callbacks can tell whether a refresh has happened
            // since.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh happened while this page was loading. It already reset page_num to
                    // 1 and replaced the data, so the reply is dropped without rolling back
                    // page_num.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("data_list")) {
                            String datalist = jsonObject.optString("data_list");
                            List<SoundFriendCircleBean> data = new Gson().fromJson(datalist, new TypeToken<List<SoundFriendCircleBean>>() {
                            }.getType());
                            mAdapter.addData(data);
                            // A page under 10 items marks the end. For example, pages of 10, 10
                            // and 4 stop after the third request, and the footer shows no further
                            // load prompt.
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
                        // Rolled back so that the retry triggered by loadMoreFail asks for the
                        // same page again.
                        page_num -= 1;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Same rollback as the parse-failure branch, but for a network error; stale
                    // errors are skipped by the generation check above.
                    page_num -= 1;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The replacement background is shown straight from the returned local file, without
        // re-fetching the header from the server.
        if (data != null) {
            String imagePath = data.getStringExtra("imagePath");
            ImageLoadUtil.getInstance().displayFileImage(new File(imagePath), mIvBg);

        }

    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Playback stops whenever the fragment becomes invisible, for example when another tab is
        // selected. The null check covers calls made before lazy init created the adapter.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onLazyInitView.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only an event with position 1 triggers a refresh; the spinner is turned on first because
        // onRefresh does not start it.
        if (event.position == 1) {
            setRefreshing(true);
            onRefresh();
        }

    }


    /**
     * Builds a step-by-step highlight overlay on _mActivity. show() is called here and again once
     * layout completes, each click advances to the next step, and removal stores false under
     * showMain2 in shared preferences.
     */
    public void showGuideView() {
        mHightLight = new HighLight(_mActivity)
                .autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        mHightLight.show();
                    }
                })
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        mHightLight.next();
                    }
                })
                .setOnRemoveCallback(new HighLightInterface.OnRemoveCallback() {
                    @Override
                    public void onRemove() {
                        SharedPreferencesUtils.put(mContext, "showMain2", false);
                        isShow = false;
                    }
                });
        mHightLight.show();

    }
}
