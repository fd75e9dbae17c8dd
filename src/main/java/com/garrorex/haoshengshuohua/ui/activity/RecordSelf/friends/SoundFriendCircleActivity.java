/*
 * Shows the signed-in user's sound friend circle: a header with avatar, cover picture and works,
 * following and fans counts, and below it a paged list of posts with swipe-to-refresh and
 * load-more. onCreate binds the views, then initHeadData builds the header and fills it once, then
 * initData attaches that header to the adapter and calls onRefresh. onRefresh loads page 1, fills
 * both the header and the list, and resets page_num and bumps refreshGeneration. Load-more
 * requests then read and change that shared state. Whenever the list reloads, grows or the screen
 * leaves, the adapter's mPlayer is stopped.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleBean;
import com.garrorex.haoshengshuohua.javaBean.SoundFriendCircleHeadBean;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.works.WorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.RecordSelf.works.WorksDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.SoundFriendCircleAdapter;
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
 * 声友圈
 */
public class SoundFriendCircleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in initData, so it is null before then; onPause and onDestroy check for null before
     * reaching its mPlayer.
     */
    private SoundFriendCircleAdapter mAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_add_friends)
    TextView mTvAddFriends;
    /**
     * Set as the empty view when a refresh request fails or its JSON cannot be parsed; tapping it
     * calls onRefresh again.
     */
    private View errorView;
    /**
     * Page number sent with each feed request. It is still 0 when initHeadData makes its request,
     * is reset to 1 by onRefresh, goes up by one per load-more, and goes back down by one when a
     * load-more fails.
     */
    private int page_num;
    /**
     * Counts list reloads so that a load-more response from before the latest reload is ignored.
     */
    private int refreshGeneration = 0;
    /**
     * Shown as the empty view when the response has no data_list; its button opens WorksActivity.
     */
    private View notDataView;
    private View mHeadView;
    private CircleImageView mCivHeading;
    private ImageView mIvBg;
    /**
     * Starts false and is set after the first cached response is passed to onSuccess, so later
     * refreshes in this activity ignore cached responses.
     */
    private boolean isInitCache;
    private static final int REQUEST_CODE_REPLACE_BG = 0;
    private TextView mTvFansNum;
    private TextView tv_bg;
    private LinearLayout mLl_item;
    private TextView mTvFollowNum;
    private TextView mTvWorksNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sound_friend_circle);
        // Must run before initHeadData and initData, which both use mRecyclerView.getParent() to
        // inflate views.
        ButterKnife.bind(this);
        // initHeadData has to come first because initData adds mHeadView to the adapter as a
        // header.
        initHeadData();
        initData();
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    /**
     * Inflates the header, looks up its views, wires their clicks and fills it from one request;
     * the list part of that response is not used.
     */
    private void initHeadData() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.friend_circle_head, (ViewGroup) mRecyclerView.getParent(), false);
        mTvFansNum = (TextView) mHeadView.findViewById(R.id.tv_fans_num);
        tv_bg = (TextView) mHeadView.findViewById(R.id.tv_bg);
        RelativeLayout mRlSfcBg = (RelativeLayout) mHeadView.findViewById(R.id.rl_sfc_bg);
        mLl_item = (LinearLayout) mHeadView.findViewById(R.id.ll_item);
        mCivHeading = (CircleImageView) mHeadView.findViewById(R.id.civ_heading);
        mIvBg = (ImageView) mHeadView.findViewById(R.id.iv_bg);
        mTvWorksNum = (TextView) mHeadView.findViewById(R.id.tv_works_num);
        mTvFollowNum = (TextView) mHeadView.findViewById(R.id.tv_follow_num);
        // page_num has not been set yet at this point, so this request is sent with page 0.
        HttpUtils.okGet(AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Leaves the header at its layout defaults when memberInfo is absent or JSON
                    // null.
                    if (!jsonObject.isNull("memberInfo")) {
                        String memberInfo = jsonObject.optString("memberInfo");
                        SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(memberInfo, SoundFriendCircleHeadBean.class);
                        String photo_url = soundFriendCircleHeadBean.getPhoto_url();
                        String cover_picture = soundFriendCircleHeadBean.getCover_picture();
                        int works_num = soundFriendCircleHeadBean.getWorks_num();
                        int attention_num = soundFriendCircleHeadBean.getAttention_num();
                        int fans_num = soundFriendCircleHeadBean.getFans_num();

                        // With no cover picture the background gets a plain color. Otherwise the
                        // image is loaded, the stats row gets a black background at alpha 100 of
                        // 255 so the text stays readable over it, and tv_bg is hidden.
                        if (TextUtils.isEmpty(cover_picture)) {
                            mIvBg.setBackgroundResource(R.color.sound_friend_bg);
                        } else {
                            ImageLoadUtil.getInstance().displayFriendCircleImage(cover_picture,mIvBg);
                            mLl_item.setBackgroundResource(R.color.black);
                            mLl_item.getBackground().setAlpha(100);
                            tv_bg.setVisibility(View.GONE);
                        }
                        ImageLoadUtil.getInstance().displayHeadImage(photo_url, mCivHeading);
                        mTvWorksNum.setText("作品" + works_num);
                        mTvFollowNum.setText("关注" + attention_num);
                        mTvFansNum.setText("粉丝" + fans_num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping the background area opens the replacement screen; the chosen image path comes
        // back through onActivityResult.
        mRlSfcBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SoundFriendCircleActivity.this, ReplaceFriendCircleBgActivity.class);
                // REQUEST_CODE_REPLACE_BG is passed here as the request code. onActivityResult does not check
                // it.
                startActivityForResult(intent, REQUEST_CODE_REPLACE_BG);
            }
        });
        mTvFansNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same user id from PreferenceManager as the feed requests.
                FriendCircleFansActivity.gotoFriendCircleFansActivity(mContext, PreferenceManager.getInstance().getUserId(),0,"");
            }
        });
        mTvFollowNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendCircleFollowActivity.gotoFriendCircleFollowActivity(mContext, PreferenceManager.getInstance().getUserId(),0,"");
            }
        });
        mTvWorksNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(MyFriendCircleWorksActivity.class);
            }
        });
        mCivHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(MyFriendCircleWorksActivity.class);

            }
        });
    }

    /**
     * Sets the title, builds the empty and error views, configures the list and adapter, then
     * starts the first refresh.
     */
    private void initData() {
        mTvTitle.setText("声友圈");
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.sound_friend_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_go_follow = (TextView) notDataView.findViewById(R.id.tv_go_follow);
        tv_go_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(WorksActivity.class);
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list's own size does not depend on its contents.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no items; onRefresh fills the list.
        mAdapter = new SoundFriendCircleAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);
        mAdapter.addHeaderView(mHeadView);
        // Keeps the header visible above the empty or error view, so the profile stats still show
        // with no posts.
        mAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(notDataView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load, because onRefresh called directly does not show
        // it.
        setRefreshing(true);
        onRefresh();
        // Each row opens the work's detail screen using that post's id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SoundFriendCircleBean soundFriendCircleBean = (SoundFriendCircleBean) adapter.getData().get(position);
                WorksDetailActivity.gotoWorkActivity(mContext, soundFriendCircleBean.getId());
            }
        });

    }

    /**
     * Posts the change to the layout's message queue so it also applies when called before the
     * layout has been attached.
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
     * Reloads page 1 and replaces the whole list. It is called by the swipe gesture, by initData
     * and by tapping the error view.
     */
    @Override
    public void onRefresh() {
        // Stops playback because the rows it belongs to are about to be replaced.
        if (mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        // Turned off while page 1 is loading and turned back on only if that page comes back full.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Any load-more response still pending from before this point will see a different
        // generation and be dropped.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optString returns "" when memberInfo is missing, and Gson returns null for
                    // empty input, hence the null check below.
                    String memberInfo = jsonObject.optString("memberInfo");
                    SoundFriendCircleHeadBean soundFriendCircleHeadBean = new Gson().fromJson(memberInfo, SoundFriendCircleHeadBean.class);
                    if (soundFriendCircleHeadBean != null) {
                        String photo_url = soundFriendCircleHeadBean.getPhoto_url();
                        String cover_picture = soundFriendCircleHeadBean.getCover_picture();
                        int works_num = soundFriendCircleHeadBean.getWorks_num();
                        int attention_num = soundFriendCircleHeadBean.getAttention_num();
                        int fans_num = soundFriendCircleHeadBean.getFans_num();
                        if (TextUtils.isEmpty(cover_picture)) {
                            mIvBg.setBackgroundResource(R.color.sound_friend_bg);
                        } else {
                            // Same header update as in initHeadData, but the cover is loaded with
                            // displayDetailImage.
                            ImageLoadUtil.getInstance().displayDetailImage(cover_picture,mIvBg);
                            mLl_item.setBackgroundResource(R.color.black);
                            mLl_item.getBackground().setAlpha(100);
                            tv_bg.setVisibility(View.GONE);
                        }
                        ImageLoadUtil.getInstance().displayHeadImage(photo_url, mCivHeading);
                        mTvWorksNum.setText("作品" + works_num);
                        mTvFollowNum.setText("关注" + attention_num);
                        mTvFansNum.setText("粉丝" + fans_num);
                    }
                    if (!jsonObject.isNull("data_list")) {
                        String datalist = jsonObject.optString("data_list");
                        List<SoundFriendCircleBean> data = new Gson().fromJson(datalist, new TypeToken<List<SoundFriendCircleBean>>() {
                        }.getType());
                        // Replaces the list rather than appending to it.
                        mAdapter.setNewData(data);
                        // A page of 10 or more items counts as full, so more may exist. For
                        // example, 7 items leave load-more off, while 10 turn it on.
                        if (data != null && data.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A missing data_list clears the list and shows the "go follow" empty
                        // view.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON clears the list and shows the error view,
                    // which can be tapped to retry.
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

            // Keeps the list as it was and sets the error view, which shows only if the list is
            // empty.
            @Override
            public void onError(Response<String> response) {

                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);

            }

            // Stops the spinner once the request ends, whether it succeeded or failed.
            @Override
            public void onFinish() {

                super.onFinish();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Playback is stopped and the player cleared before more rows are added.
        if (mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }
        // Fewer than 10 loaded items means page 1 was already short, so the end is marked without
        // sending a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            page_num++;
            // Records the generation at send time so the callbacks can tell whether a refresh has
            // happened since.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getSoundFriendCircleUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh ran while this page was loading; appending it would mix old pages
                    // into the new list.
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
                            // A short page is the last one. For example, 4 items on page 3 end
                            // loading, while 10 items allow page 4.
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
                        // Undoes the increment, so if page 3 failed, page_num goes back to 2 and
                        // the next attempt asks for page 3 again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Stale failures are ignored too, since onRefresh has already reset page_num
                    // to 1.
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
     * Opens the recommended friends screen from the title bar button.
     */
    @OnClick(R.id.tv_add_friends)
    public void onViewClicked() {
        gotoActivity(RecommendFriendsActivity.class);
    }

    /**
     * Any returned Intent is used, whatever the result code, and the image at its "imagePath"
     * extra is shown as the cover.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String imagePath = data.getStringExtra("imagePath");
            ImageLoadUtil.getInstance().displayFileImage(new File(imagePath),mIvBg);
        }
    }

    /**
     * Stops and clears the player so audio does not keep playing after the screen leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            mAdapter.mPlayer = null;
        }
    }
}
