/*
 * Shows the current user's uploaded textbook recordings fetched from a server, with
 * pull-to-refresh and a hint image the user can dismiss. onLazyInitView loads the hint and calls
 * initData, which wires up the list and starts the first onRefresh with the spinner showing.
 * onRefresh sends a GET through HttpUtils. Its callback parses the "dataList" JSON array into
 * TextBookOnLineBean rows or falls back to the empty or error view, and onFinish hides the
 * spinner. Tapping a row opens a bottom menu whose share, delete and play rows act on the
 * remembered row, while lifecycle hooks keep the window awake and stop or pause the adapter's
 * mPlayer.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.textbook.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.TextBookOnLineBean;
import com.garrorex.haoshengshuohua.ui.activity.gongyikewen.GykwMyCommentsActivity;
import com.garrorex.haoshengshuohua.ui.adapter.TextBookOnlinesAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.widget.BottomOnlineMenu;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextBookOnLinesFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_prompt)
    ImageView mIvPrompt;
    /**
     * SwipeRefreshLayout
     * 刷 新
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    Unbinder unbinder;
    private Context mContext;
    private TextBookOnlinesAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Lives for the whole fragment and is never reset; once onCacheSuccess sets it, every later
     * refresh ignores cached bodies and waits for the network reply.
     */
    private boolean isInitCache;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    public static TextBookOnLinesFragment newInstance() {
        TextBookOnLinesFragment fragment = new TextBookOnLinesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_on_lines, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Glide loads the hint drawable into iv_prompt; it stays until the user taps it or any
        // row.
        Glide.with(mContext).load(R.drawable.history_prompt).into(mIvPrompt);
        initData();
    }

    /**
     * Must run after onCreateView has bound the views, since it reads mRecyclerView's parent and
     * configures mSwipeRefreshLayout.
     */
    protected void initData() {
        // Not attached here; onRefresh gives it to the adapter when the server returns no rows,
        // and tapping it fetches again.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Shown after a network error or an unparsable body; tapping it retries the request.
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

        ImageAutoLoadScrollListener scrollListener = new ImageAutoLoadScrollListener(mContext);
        mRecyclerView.addOnScrollListener(scrollListener);

        // Created empty and attached before the request starts, because the response callbacks
        // write straight into it.
        mAdapter = new TextBookOnlinesAdapter(null, getActivity());
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first fetch only; onRefresh never turns it on itself, so later
        // refreshes rely on the swipe gesture to show it.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Filled by onItemClick and read by clickListener, so every menu action applies to the
            // row tapped last.
            private TextBookOnLineBean mItem;
            private int mPosition;
            private BottomOnlineMenu mBottomOnlineMenu;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any row tap also dismisses the hint image.
                mIvPrompt.setVisibility(View.GONE);
                mPosition = position;
                mItem = (TextBookOnLineBean) adapter.getData().get(position);
                // A fresh menu is built per tap; clickListener is a field of this object, so it is
                // already initialised here.
                mBottomOnlineMenu = new BottomOnlineMenu((Activity) mContext, clickListener);
                mBottomOnlineMenu.show();
                TextView tvStop = mBottomOnlineMenu.getView().findViewById(R.id.tv_stop);
                // The duration text is parsed as an int and scaled by 1000, so "75" gives 75000.
                // Non-numeric text shows 00:00.
                tvStop.setText(DateUtil.getMyTime(StringUtils.stringToInt(mItem.getSound_duration()) * 1000));
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View mMenuView = mBottomOnlineMenu.getView();
                    // Ids other than the three handled cases are ignored.
                    switch (view.getId()) {
                        case R.id.rl_share:
                            // Shares the row's title, text, image and link, and reports success,
                            // failure or cancellation with a short toast.
                            ShareUtils.getInstance().share(getActivity(), mItem.getShare_title(), mItem.getShare_cons(), mItem.getShare_img(), mItem.getShare_url(), new ShareUtils.ShareResult() {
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

                        case R.id.rl_delete:
                            // Passes the position, row, tapped view and the menu's popup to the
                            // adapter, which carries out the deletion.
                            mAdapter.deleteOnline(mPosition, mItem, view, mBottomOnlineMenu.getPopWindow());
                            break;

                        case R.id.rl_play:
                            // The play row opens GykwMyCommentsActivity for this row, passing its
                            // id under the "id" extra instead of using the adapter's player.
                            Intent intent = new Intent(mContext, GykwMyCommentsActivity.class);
                            intent.putExtra("id", mItem.getId());
                            startActivity(intent);
                            break;

                        default:
                            break;
                    }

                }
            };
        });

    }


    /**
     * Posting queues the change behind pending layout work so it takes effect even during setup;
     * the null check skips it once unbinding has cleared the field.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The URL is built from the saved user id; results arrive through the callbacks below.
        HttpUtils.okGet(AppUrl.getMyTextBookWorksUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only a present, non-empty "dataList" array is parsed; a missing, null or
                    // empty one clears the list and shows notDataView.
                    if (!jsonObject.isNull("dataList") && jsonObject.getJSONArray("dataList").length() > 0) {
                        String dataList = jsonObject.getString("dataList");
                        // The anonymous TypeToken subclass keeps the List<TextBookOnLineBean>
                        // element type, which Gson cannot otherwise see.
                        List<TextBookOnLineBean> refreshDatas = new Gson().fromJson(dataList, new TypeToken<List<TextBookOnLineBean>>() {
                        }.getType());
                        // The spinner is left running here; onFinish stops it.
                        mAdapter.setNewData(refreshDatas);
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }

                } catch (JSONException e) {
                    // Malformed JSON, or a "dataList" that is not an array, lands here and shows
                    // the retryable errorView.
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Cached data is only shown once, on the first load
                if (!isInitCache) {
                    // Reuses onSuccess so cached and network bodies go through the same parsing
                    // and empty-view handling.
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request shows errorView, and tapping it calls onRefresh again.
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the request ends, so the spinner is cleared whichever path was taken,
                // and any footers on the adapter are removed too.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdapter is null until initData runs, so playback is stopped only once the list exists.
        if (!isVisibleToUser) {
            if (mAdapter != null && mAdapter.mPlayer != null) {
                mAdapter.mPlayer.stop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            // Pauses rather than stops, and only while audio is actually playing.
            if (mAdapter.mPlayer.isPlaying()) {
                mAdapter.mPlayer.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the flag set in onCreate, then stops any player the adapter still holds.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }


    @OnClick(R.id.iv_prompt)
    public void onViewClicked() {
        // Hides the hint only for this view; the dismissal is not stored anywhere.
        mIvPrompt.setVisibility(View.GONE);
    }
}
