/*
 * Shows a paged list of the accounts a user follows, either another user's or the signed-in user's
 * own, with pull-to-refresh and load-more. onCreate reads the id, nickname and type from the
 * launching Intent. initData then sets the title, builds the empty and error views, wires the
 * RecyclerView adapter and starts the first refresh. onRefresh reloads page 1 and bumps a
 * generation counter; onLoadMoreRequested fetches the next page and drops its reply if a refresh
 * started in the meantime. A separate request loads share info for the invite button, which shares
 * it through ShareUtils.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

import android.content.Context;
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
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.FriendCircleFollowBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.ui.adapter.FriendCircleFollowAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the swipe-refresh listener and the adapter's load-more listener, so this one
 * instance drives both ways of fetching pages.
 */
public class FriendCircleFollowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_invitation_friends)
    TextView mTvInvitationFriends;

    private String mId;
    private String mNickname;
    private int mType;

    private FriendCircleFollowAdapter mAdapter;
    /**
     * Page last requested: a refresh resets it to 1, each load-more adds one, and a failed
     * load-more takes it back so a retry asks for the same page.
     */
    private int page_num;
    /**
     * Incremented by every refresh; load-more callbacks capture it and ignore their reply if it
     * has changed, so a stale page is never appended to freshly reset data.
     */
    private int refreshGeneration;
    /**
     * Set once the first cached reply has been shown, so cached replies to later refreshes are not
     * rendered.
     */
    private boolean isInitCache;
    private View notDataView;
    private View errorView;

    /**
     * Both fields end up pointing to the same parsed share info; mShareBean stays null until the
     * user-info request succeeds.
     */
    private ShareBean mShareApp2;
    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend_circle_follow);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mNickname = intent.getStringExtra("nickname");
        // Defaults to 1 when the Intent carries no type extra.
        mType = intent.getIntExtra("type", 1);//1 ta的关注  其他 我的关注

        initData();
    }

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void gotoFriendCircleFollowActivity(Context context, String id, int type, String nickname) {
        Intent intent = new Intent(context, FriendCircleFollowActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    private void initData() {
        // Only other-user mode puts the nickname in the title; the invite button is made visible
        // only in own-list mode.
        if (mType == 1) {
            mTvTitle.setText(mNickname + "的关注");
        } else {
            mTvTitle.setText("我的关注");
            mTvInvitationFriends.setVisibility(View.VISIBLE);
        }

        // Inflated against the RecyclerView's parent without attaching, so layout params resolve
        // correctly; tapping either this view or errorView re-runs the first-page request.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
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

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data, and load-more is bound to this RecyclerView.
        mAdapter = new FriendCircleFollowAdapter(null, mType);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Shows the spinner first, then fetches page 1.
        setRefreshing(true);
        onRefresh();

        // Share info is fetched only when a user id is stored; a JSON error is only printed, which
        // leaves mShareBean null.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            String url = AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId());

            HttpUtils.okGet(url, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String share_info2 = jsonObject.optString("share_info2");
                        mShareApp2 = new Gson().fromJson(share_info2, ShareBean.class);
                        mShareBean = mShareApp2;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Posts the change to the view's queue instead of applying it directly, so it still takes
     * effect when called before the layout has run.
     */
    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh so no next-page request runs against a list that is
        // being reset; it is turned back on only when the first page comes back full.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        String url = AppUrl.getFriendCircleFollowUrl(PreferenceManager.getInstance().getUserId(), mId, page_num);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("data_list")) {
                        String data_list = jsonObject.optString("data_list");
                        List<FriendCircleFollowBean> data = new Gson().fromJson(data_list, new TypeToken<List<FriendCircleFollowBean>>() {
                        }.getType());
                        mAdapter.setNewData(data);
                        // A full first page may have more after it: for example, 10 items enable
                        // load-more, while 7 items leave it off.
                        if (data.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }

                    } else {
                        // A missing or null data_list clears the list and shows the empty view.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON leaves the list as it was and shows the error view.
                    mAdapter.setEmptyView(errorView);
                }

            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // The cached reply is rendered only the first time this activity gets one; the
                // network reply then replaces it through onSuccess.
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
                // Runs after success and after failure, so it stops the spinner even where
                // onSuccess does not.
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded items means the first page was short, so paging ends without
        // sending a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {

            page_num++;
            // Remembers which refresh this request belongs to.
            final int generation = refreshGeneration;
            String url = AppUrl.getFriendCircleFollowUrl(PreferenceManager.getInstance().getUserId(), mId, page_num);
            HttpUtils.okGet(url, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh has started since this request was sent, so its page is dropped.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("data_list")) {
                            String data_list = jsonObject.optString("data_list");
                            List<FriendCircleFollowBean> data = new Gson().fromJson(data_list, new TypeToken<List<FriendCircleFollowBean>>() {
                            }.getType());
                            mAdapter.addData(data);
                            // A short page is the last one: for example, pages of 10, 10 and 4 end
                            // paging after the third page.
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
                        // Rolls page_num back so the retry offered by loadMoreFail asks for the
                        // same page again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Stale failures are ignored as well, so they do not touch page_num after a
                    // refresh has reset it.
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
     * Only delegates to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.tv_invitation_friends)
    public void onViewClicked() {
        // Does nothing until the user-info request has supplied share info.
        if (mShareBean != null) {
            share(mShareBean);
        }

    }

    /**
     * Passes the title, text, image and link to ShareUtils and shows a toast for success, failure
     * or cancellation.
     */
    private void share(ShareBean shareBean) {
        if (shareBean != null) {
            ShareUtils.getInstance().share(this, shareBean.getShare_title(), shareBean.getShare_cons(), shareBean.getShare_img(), shareBean.getShare_url(),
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

}
