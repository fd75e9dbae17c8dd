/*
 * Shows another member's profile header and a paged list of their works, and lets the current user
 * follow or unfollow that member. onCreate builds the header first, because initData attaches that
 * header view to the list adapter before the first refresh. The header request fills counts,
 * images and the follow state; onRefresh and onLoadMoreRequested then fill the list in pages of
 * 10. Pull-to-refresh and load-more share page_num, and refreshGeneration lets a reload invalidate
 * a load-more response that is still pending. The adapter's player is stopped on refresh, pause
 * and destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

import android.content.Context;
import android.content.Intent;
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
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own load-more and pull-to-refresh listener, so the swipe gesture and the adapter's
 * scroll-to-end both call back into this activity.
 */
public class OtherFriendCircleWorksActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyFriendCircleWorksAdapter mAdapter;
    private View mHeadView;
    private TextView tv_title;
    private View notDataView;
    private View errorView;
    /**
     * Set after the first cached list response has been shown, so later cache hits do not
     * overwrite the list again.
     */
    private boolean isInitCache;
    private String mNickname;
    private String mMember_id;
    /**
     * Page currently requested; onRefresh resets it to 1, and each load-more moves it up by one,
     * or back down if that load fails.
     */
    private int page_num;
    /**
     * Counts list reloads so that a load-more response from before the latest reload is ignored.
     */
    private int refreshGeneration = 0;
    private int mType = 1;
    /**
     * The member id taken from the header response's taInfo; the fans, following and
     * follow/unfollow actions all use it. It stays null until that response has arrived.
     */
    private String ta_id;
    /**
     * Follow state from the server: 0 means the current user does not follow this member, and any
     * other value means they do. The follow button reads it to choose between following and
     * unfollowing.
     */
    private int mIf_attention;
    private ImageView mIv_vip;
    private ImageView mIvBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_other_friend_circle_works);
        ButterKnife.bind(this);
        // The member_id and nickname extras are the ones put in by
        // gotoOtherFriendCircleWorksActivity; both are read before the header and list requests
        // need them.
        Intent intent = getIntent();
        mMember_id = intent.getStringExtra("member_id");
        mNickname = intent.getStringExtra("nickname");
        LogUtil.i("----> mMember_id" + mMember_id + "    mNickname" + mNickname);
        // Must run before initData, which adds mHeadView to the adapter; if the order were
        // swapped, a null header would be added.
        initHeadData();
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        // initData later writes the page title into this view, so it must be set before initData
        // runs.
        tv_title = toolbar.findViewById(R.id.tv_title);
    }

    /**
     * Inflates the header with the RecyclerView's parent only for layout params, so the view is
     * not attached there. It then requests the works URL to fill the header and wires its click
     * handlers. The request uses the current page_num, which onRefresh has not yet set at this
     * point.
     */
    private void initHeadData() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.other_friend_circle_head, (ViewGroup) mRecyclerView.getParent(), false);
        TextView mTvFansNum = mHeadView.findViewById(R.id.tv_fans_num);
        TextView tv_follow = mHeadView.findViewById(R.id.tv_follow);
        CircleImageView mCivHeading = mHeadView.findViewById(R.id.civ_heading);
        mIvBg = mHeadView.findViewById(R.id.iv_bg);
        TextView mTvWorksNum = mHeadView.findViewById(R.id.tv_works_num);
        TextView mTvFollowNum = mHeadView.findViewById(R.id.tv_follow_num);
        mIv_vip = mHeadView.findViewById(R.id.iv_vip);
        HttpUtils.okGet(AppUrl.getMyFriendCircleWorksUrl(PreferenceManager.getInstance().getUserId(),
                mMember_id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String taInfo = jsonObject.optString("taInfo");
                    // optInt yields 0 when the key is missing, and 0 shows the button as not yet
                    // followed.
                    mIf_attention = jsonObject.optInt("if_attention");
                    SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(taInfo, SoundFriendCircleHeadBean.class);
                    String photo_url = soundFriendCircleHeadBean.getPhoto_url();
                    String cover_picture = soundFriendCircleHeadBean.getCover_picture();
                    int works_num = soundFriendCircleHeadBean.getWorks_num();
                    int attention_num = soundFriendCircleHeadBean.getAttention_num();
                    int fans_num = soundFriendCircleHeadBean.getFans_num();
                    ta_id = soundFriendCircleHeadBean.getId();
                    // When there is no cover picture, a plain colour is used as the backdrop
                    // instead of loading an image.
                    if (TextUtils.isEmpty(cover_picture)) {
                        mIvBg.setBackgroundResource(R.color.sound_friend_bg);
                    } else {
                        ImageLoadUtil.getInstance().displayDetailImage(cover_picture, mIvBg);
                    }
                    ImageLoadUtil.getInstance().displayHeadImage(photo_url, mCivHeading);
                    // Only an is_vip of exactly 1 shows the badge; any other value hides it.
                    if (soundFriendCircleHeadBean.getIs_vip() == 1) {
                        mIv_vip.setVisibility(View.VISIBLE);
                    } else {
                        mIv_vip.setVisibility(View.GONE);
                    }
                    mTvWorksNum.setText("作品" + works_num);
                    mTvFollowNum.setText("关注" + attention_num);
                    mTvFansNum.setText("粉丝" + fans_num);
                    if (mIf_attention == 0) {
                        tv_follow.setText("关注TA");
                    } else {
                        tv_follow.setText("已关注");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mTvFansNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fans list for ta_id; the 1 and the nickname are passed on unchanged to
                // the fans activity.
                FriendCircleFansActivity.gotoFriendCircleFansActivity(mContext, ta_id, 1, mNickname);
            }
        });
        mTvFollowNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendCircleFollowActivity.gotoFriendCircleFollowActivity(mContext, ta_id, 1, mNickname);
            }
        });
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the request from the current follow state. The local state and the
                // button label change only when the server answers with status 1; any other status
                // leaves them as they were and shows the server's info text.
                if (mIf_attention == 0) {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    httpParams.put("ta_id", ta_id);
                    HttpUtils.okPost("http://app.voiceapp.example/appShuohua/kaiyan_friend.php?action=attention_ta", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    // Updates mIf_attention together with the label so that the
                                    // next tap sends the cancel request instead of another follow.
                                    mIf_attention = 1;
                                    tv_follow.setText("已关注");
                                } else {
                                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    httpParams.put("ta_id", ta_id);
                    HttpUtils.okPost("http://app.voiceapp.example/appShuohua/kaiyan_friend.php?action=cancel_attention", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    mIf_attention = 0;
                                    tv_follow.setText("关注TA");
                                } else {
                                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Sets the title, prepares the empty and error views, and configures the adapter with the
     * header. It then starts the first refresh and registers the item click handler. Tapping
     * either placeholder view calls onRefresh again, which gives the user a retry.
     */
    private void initData() {
        tv_title.setText(mNickname + "的作品");
        //没有数据
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //请求网络失败
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the first onRefresh response fills it.
        mAdapter = new MyFriendCircleWorksAdapter(null, mType);
        // Registers this activity for scroll-to-end callbacks; onRefresh disables them until a
        // full first page has arrived.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);
        mAdapter.addHeaderView(mHeadView);
        // Keeps the profile header visible above the empty or error view when the list has no
        // items.
        mAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(OtherFriendCircleWorksActivity.this);
        // Shows the spinner straight away, because calling onRefresh directly does not trigger
        // SwipeRefreshLayout's own indicator.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped work from the adapter's current data and opens its detail page
                // by id.
                SoundFriendCircleBean item = ((List<SoundFriendCircleBean>) adapter.getData()).get(position);
                WorksDetailActivity.gotoWorkActivity(mContext,item.getId());
            }
        });

    }

    /**
     * Posts the change to the layout's message queue instead of applying it right away. Calls from
     * onCreate and from network callbacks therefore take effect once the view handles its queue.
     */
    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Reloads page 1 and replaces the whole list. Bumping refreshGeneration here makes any
     * load-more response still in flight discard itself instead of appending to the new list.
     */
    @Override
    public void onRefresh() {
        // Stops playback first, because setNewData replaces the items that the player may belong
        // to.
        if (mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMyFriendCircleWorksUrl(PreferenceManager.getInstance().getUserId(),
                mMember_id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String taInfo = jsonObject.optString("taInfo");
                    SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(taInfo, SoundFriendCircleHeadBean.class);
                    String photo_url = soundFriendCircleHeadBean.getPhoto_url();
                    String nickname = soundFriendCircleHeadBean.getNickname();
                    // A null data_list means the member has no works, which shows the empty view.
                    // This differs from a parse failure, which shows the error view.
                    if (!jsonObject.isNull("data_list")) {
                        String datalist = jsonObject.optString("data_list");
                        List<SoundFriendCircleBean> data = new Gson().fromJson(datalist, new TypeToken<List<SoundFriendCircleBean>>() {
                        }.getType());
                        // List items do not carry the author's nickname or photo, so both are
                        // copied from taInfo onto every item for the adapter to display.
                        for (SoundFriendCircleBean soundFriendCircleBean : data) {
                            soundFriendCircleBean.setNickname(nickname);
                            soundFriendCircleBean.setM_photo_url(photo_url);
                        }
                        mAdapter.setNewData(data);
                        // Load-more is switched back on only when the first page is full. For
                        // example, 10 items enable it, while 7 items leave it off because there
                        // can be no further page.
                        if (data.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setRefreshing(false);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMyFriendCircleWorksUrl(PreferenceManager.getInstance().getUserId(),
                    mMember_id, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh started after this request reset page_num and replaced the data.
                    // Dropping the response here keeps an old page out of the new list, and
                    // page_num is deliberately left alone.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String taInfo = jsonObject.optString("taInfo");
                        SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(taInfo, SoundFriendCircleHeadBean.class);
                        String photo_url = soundFriendCircleHeadBean.getPhoto_url();
                        String nickname = soundFriendCircleHeadBean.getNickname();
                        if (!jsonObject.isNull("data_list")) {
                            String datalist = jsonObject.optString("data_list");
                            List<SoundFriendCircleBean> data = new Gson().fromJson(datalist, new TypeToken<List<SoundFriendCircleBean>>() {
                            }.getType());
                            // Applies the same nickname and photo fill-in as onRefresh, so
                            // appended items render like the first page.
                            for (SoundFriendCircleBean soundFriendCircleBean : data) {
                                soundFriendCircleBean.setNickname(nickname);
                                soundFriendCircleBean.setM_photo_url(photo_url);
                            }
                            mAdapter.addData(data);
                            // Any page shorter than 10 items is taken as the last. For example, a
                            // page of 4 items ends loading, while a page of 10 keeps it open for
                            // another request.
                            if (data.size() < 10) {
                                //第一页如果不够一页就不显示没有更多数据布局
                                mAdapter.loadMoreEnd(true);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            //没有更多数据了
                            mAdapter.loadMoreEnd(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the earlier increment so that the retry asks for the same page.
                        // For example, page_num 2 fails and drops back to 1, and the next attempt
                        // requests 2 again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Rolls back page_num as in the parse-failure path, but only while no refresh
                    // has taken over.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio when the screen leaves the foreground. The null checks allow for the adapter
        // or player not having been created.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }

    /**
     * Starts this activity with the extras that onCreate reads. The key strings must match the
     * ones used there.
     */
    public static void gotoOtherFriendCircleWorksActivity(Context context, String member_id, String nickname) {
        Intent i = new Intent(context, OtherFriendCircleWorksActivity.class);
        i.putExtra("member_id", member_id);
        i.putExtra("nickname", nickname);
        context.startActivity(i);
    }

}
