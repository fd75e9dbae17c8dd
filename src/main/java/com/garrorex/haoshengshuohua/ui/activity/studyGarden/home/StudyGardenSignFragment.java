/*
 * Shows sign records for one class in a two-column grid. It fetches the sign logs for the current
 * user and t_id, then shows the ok_sign_list array when the fragment's type is 0 or the
 * no_sign_list array when it is 1. Loading starts in onLazyInitView. A pull-to-refresh or a tap on
 * the empty or error view calls onRefresh again. A cached response is rendered only the first time
 * it arrives. onDestroyView nulls the adapter so that callbacks arriving late return early.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.StudyGardenSignBean;
import com.garrorex.haoshengshuohua.ui.adapter.StudyGardenSignAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyGardenSignFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Only 0 and 1 are handled in onSuccess; for any other value a successful response leaves the
     * list unchanged.
     */
    private int mSign_type;
    /**
     * Becomes true after the first cached response is rendered, so later cache hits during
     * refreshes are ignored.
     */
    private boolean isInitCache;
    private StudyGardenSignAdapter mAdapter;
    private View notDataView;
    private View errorView;
    private String mT_id;

    /**
     * The tab position becomes sign_type; onCreate reads both arguments, so the fragment must be
     * created through this method.
     */
    public static StudyGardenSignFragment newInstance(int position, String t_id) {
        StudyGardenSignFragment fragment = new StudyGardenSignFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sign_type", position);
        bundle.putString("t_id", t_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSign_type = getArguments().getInt("sign_type");
        mT_id = getArguments().getString("t_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_garden_sign, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * initData needs the bound views, which exist only after onCreateView, because it reads
     * mRecyclerView's parent.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    private void initData() {
        // Inflated with the list's parent for layout parameters but not attached; the adapter
        // shows it only through setEmptyView.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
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
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Starts with no data; the list is filled when a response arrives.
        mAdapter = new StudyGardenSignAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request, because a programmatic load does not trigger
        // the pull gesture's indicator.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * The change is posted so that it runs after the layout is ready. The null check is repeated
     * inside the Runnable because onDestroyView may clear the field in between.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        HttpUtils.okGet(AppUrl.getSignLogsUrl(PreferenceManager.getInstance().getUserId(),mT_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The view may have been destroyed while the request was running; onDestroyView
                // nulls mAdapter, so this skips the update.
                if (mAdapter == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (mSign_type == 0){
                        // isNull is true both for a missing key and for a JSON null, and both
                        // cases lead to the empty view.
                        if (!jsonObject.isNull("ok_sign_list")) {
                            String data = jsonObject.optString("ok_sign_list");
                            Gson gson = new Gson();
                            List<StudyGardenSignBean> dataBeen = gson.fromJson(data, new TypeToken<List<StudyGardenSignBean>>() {
                            }.getType());
                            mAdapter.setNewData(dataBeen);
                        } else {
                            // Clears the old rows and stops the spinner before the empty view is
                            // shown.
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }else if (mSign_type == 1){
                        if (!jsonObject.isNull("no_sign_list")) {
                            String data = jsonObject.optString("no_sign_list");
                            Gson gson = new Gson();
                            List<StudyGardenSignBean> dataBeen = gson.fromJson(data, new TypeToken<List<StudyGardenSignBean>>() {
                            }.getType());
                            mAdapter.setNewData(dataBeen);
                        } else {
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Only the first cached response is shown; a network success later replaces it
                // through onSuccess as usual.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mAdapter == null) {
                    return;
                }
                // Stops the spinner right away; onFinish stops it again, which is harmless.
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the spinner always stops, even when the adapter
                // is already gone.
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds first, then drops the views and adapter so that pending callbacks and posted
        // Runnables find null and do nothing.
        unbinder.unbind();
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;
    }

}
