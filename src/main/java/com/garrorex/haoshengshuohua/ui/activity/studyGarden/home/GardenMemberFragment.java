/*
 * Shows one study garden's member list in one of three modes, chosen by the member_type argument:
 * 0 lists members and shows an award entry, 1 lists pending applicants to approve or refuse, and 2
 * lists members from the same JSON field as 0. Lists come from a paged GET keyed by the current
 * user and the garden id. Pull-to-refresh reloads page 1, and the adapter's load-more hook appends
 * later pages, treating fewer than ten items as the last page. Row buttons open a confirm dialog,
 * then POST a ban toggle or an audit decision and reload the list when the server answers status
 * 1. A refresh counter drops late page responses from before a refresh, and the null mAdapter left
 * by onDestroyView stops network callbacks from touching released views.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.CertificateEvent;
import com.garrorex.haoshengshuohua.javaBean.GardenMemberBean;
import com.garrorex.haoshengshuohua.ui.adapter.GardenMemberAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GardenMemberFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_award)
    ImageView mIvAward;
    /**
     * Mode from the arguments: 0 and 2 read "member_list", 1 reads "new_member_list"; it also
     * picks the swipe menu items, the award icon and whether row taps toggle state.
     */
    private int mMember_type;
    private String mT_id;

    private View notDataView;
    private View errorView;

    Unbinder unbinder;

    private GardenMemberAdapter mAdapter;

    /**
     * Page number of the last list request; load more raises it before sending and lowers it again
     * on failure, so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Raised on every refresh; each load-more request captures it and ignores its response if a
     * refresh has started since.
     */
    private int refreshGeneration;
    /**
     * Set after the first cached response is shown, so later cache hits on refresh don't overwrite
     * the list before the network reply.
     */
    private boolean isInitCache;
    /**
     * 1 means the next row tap passes the tapped position to the adapter, 0 means it passes -1;
     * each tap flips it.
     */
    private int stateNum = 1;

    /**
     * 侧滑菜单：成员列表为踢出，待审核列表为拒绝与通过
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Only rows of view type 0 get a menu: mode 0 gets one "踢出" (kick out) item, mode 1
            // gets "拒绝" (refuse) and "通过" (approve), and mode 2 gets none.
            if (viewType == 0) {
                int width = getResources().getDimensionPixelSize(R.dimen.members_menu_width);
                if (mMember_type == 0) {
                    swipeRightMenu.addMenuItem(new SwipeMenuItem(mContext)
                            .setBackground(R.color.members_menu3).setText("踢出").setTextSize(14)
                            .setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (mMember_type == 1) {
                    swipeRightMenu.addMenuItem(new SwipeMenuItem(mContext)
                            .setBackground(R.color.members_menu3).setText("拒绝").setTextSize(14)
                            .setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                    swipeRightMenu.addMenuItem(new SwipeMenuItem(mContext)
                            .setBackground(R.color.colorBaseBlue).setText("通过").setTextSize(14)
                            .setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    };

    /**
     * The bundle keys must match the ones onCreate reads back.
     */
    public static GardenMemberFragment newInstance(int member_type, String t_id) {
        GardenMemberFragment fragment = new GardenMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("member_type", member_type);
        bundle.putString("t_id", t_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so certificate events arrive only
        // while that pairing holds.
        EventBus.getDefault().register(this);
        this.mMember_type = getArguments().getInt("member_type");
        this.mT_id = getArguments().getString("t_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_garden_member, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The award icon opens the award screen, which only the plain member list (mode 0) offers.
        if (mMember_type == 0) {
            mIvAward.setVisibility(View.VISIBLE);
        } else {
            mIvAward.setVisibility(View.GONE);
        }

        initData();

    }

    private void initData() {

        // Inflated against the list's parent with attach set to false, so the views get matching
        // layout params but stay detached until the adapter uses them as its empty view; tapping
        // either one retries the refresh.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(v -> onRefresh());

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(v -> onRefresh());

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Starts with no data; the first onRefresh fills it.
        mAdapter = new GardenMemberAdapter(null, mMember_type);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on by hand because onRefresh called directly does not trigger the
        // layout's own indicator.
        setRefreshing(true);
        onRefresh();

        // In modes 0 and 1 a tap on a row toggles it, e.g. a tap on row 3 calls changeState(3) and
        // the next tap on any row calls changeState(-1).
        if (mMember_type == 0 | mMember_type == 1) {
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (stateNum == 0) {
                    mAdapter.changeState(-1);
                    stateNum = 1;
                } else if (stateNum == 1) {
                    mAdapter.changeState(position);
                    stateNum = 0;
                }
            });
        }

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The bean is read at tap time, so the dialog's confirm button acts on that member
            // even if the list changes before it is pressed.
            GardenMemberBean bean = (GardenMemberBean) adapter.getData().get(position);
            switch (view.getId()) {

                case R.id.tv_adopt:
                    new AlertDialog.Builder(mContext, 1).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert).setMessage("是否通过该成员加入？").setPositiveButton("是",
                            (dialog, which) -> {
                                showIsAgree(1, bean);
                            }).setNegativeButton("否", null).show();
                    break;
                case R.id.tv_fefuse:
                    new AlertDialog.Builder(mContext, 1).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert).setMessage("是否拒绝该成员加入？").setPositiveButton("是",
                            (dialog, which) -> {
                                showIsAgree(0, bean);
                            }).setNegativeButton("否", null).show();
                    break;
                case R.id.tv_kick_out:
                    // is_banned equal to 1 asks about lifting the ban, any other value asks about
                    // banning; both confirm into kickOut, which picks its endpoint from the same
                    // flag.
                    if (bean.getIs_banned() == 1) {
                        new AlertDialog.Builder(mContext, 1).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert).setMessage("是否对该成员解除禁言？").setPositiveButton("是",
                                (dialog, which) -> {
                                    kickOut(bean);
                                }).setNegativeButton("否", null).show();
                    } else {
                        new AlertDialog.Builder(mContext, 1).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert).setMessage("是否禁言该成员？").setPositiveButton("是",
                                (dialog, which) -> {
                                    kickOut(bean);
                                }).setNegativeButton("否", null).show();
                    }
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(final boolean refreshing) {
        // Posted so the change runs after the layout is attached and measured; the null check is
        // repeated inside because onDestroyView may clear the field before the runnable runs.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(() -> {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Load more is turned off while page 1 reloads so a scroll to the bottom can't request
        // page 2 against the old list.
        mAdapter.notifyDataSetChanged();
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        // Fetches page 1, since page_num was just reset above.
        HttpUtils.okGet(AppUrl.getGroupMemberListUrl(PreferenceManager.getInstance().getUserId(), mT_id, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The view may have been destroyed while the request was in flight; onDestroyView
                // sets mAdapter to null.
                if (mAdapter == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (mMember_type == 0 | mMember_type == 2) {
                        if (!object.isNull("member_list")) {
                            String newDataStr = object.optString("member_list");
                            List<GardenMemberBean> newDatas = new Gson().fromJson(newDataStr, new TypeToken<List<GardenMemberBean>>() {}
                                    .getType());
                            mAdapter.setNewData(newDatas);

                            // Load more is enabled only when page 1 came back full, e.g. 10 or
                            // more items; 9 items leaves it off, as there is no next page.
                            if (newDatas.size() >= 10) {
                                mAdapter.setEnableLoadMore(true);
                            }

                        } else {
                            // A null or missing list clears the rows and shows the empty view,
                            // which retries when tapped.
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else if (mMember_type == 1) {
                        if (!object.isNull("new_member_list")) {
                            String newDataStr = object.optString("new_member_list");
                            List<GardenMemberBean> newDatas = new Gson().fromJson(newDataStr, new TypeToken<List<GardenMemberBean>>() {}
                                    .getType());
                            mAdapter.setNewData(newDatas);

                            if (newDatas.size() >= 10) {
                                mAdapter.setEnableLoadMore(true);
                            }

                        } else {
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }

                } catch (JSONException e) {
                    // A body that isn't valid JSON shows the error view instead of the empty one.
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Only the first cached response is rendered; it goes through onSuccess so cached
                // and network data are parsed the same way.
                if (isInitCache) {
                    return;
                }
                onSuccess(response);
                isInitCache = true;
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mAdapter == null) {
                    return;
                }
                // A failed request keeps whatever rows are showing and sets the error view, which
                // appears only once the list is empty.
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the spinner always stops even when onSuccess
                // returned early.
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten items loaded means page 1 was the last page, so no request is sent.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            page_num++;
            // Captures the current refresh count; e.g. page 2 sent at count 3, then a
            // pull-to-refresh makes it 4, so the page 2 reply is dropped instead of being appended
            // to the new list.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getGroupMemberListUrl(PreferenceManager.getInstance().getUserId(), mT_id, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (mMember_type == 0 | mMember_type == 2) {
                            if (!object.isNull("member_list")) {
                                String newDataStr = object.optString("member_list");
                                List<GardenMemberBean> newDatas = new Gson().fromJson(newDataStr, new TypeToken<List<GardenMemberBean>>() {}
                                        .getType());
                                mAdapter.addData(newDatas);

                                // A short page, e.g. 7 items, ends paging; exactly 10 keeps it
                                // open for another request.
                                if (newDatas.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }

                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else if (mMember_type == 1) {
                            if (!object.isNull("new_member_list")) {
                                String newDataStr = object.optString("new_member_list");
                                List<GardenMemberBean> newDatas = new Gson().fromJson(newDataStr, new TypeToken<List<GardenMemberBean>>() {}
                                        .getType());
                                mAdapter.addData(newDatas);
                                if (newDatas.size() < 10) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the earlier increment so the adapter's retry asks for the same
                        // page again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    // A stale reply from before a refresh returns above without touching page_num,
                    // which the refresh already reset to 1.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * 禁言或解除禁言
     *
     * @param bean
     */
    private void kickOut(GardenMemberBean bean) {

        HttpParams params = new HttpParams();
        params.put("tid", mT_id);
        // member_id is the signed-in user and uid is the member being banned or unbanned.
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("uid", bean.getId());

        // The endpoint follows the member's current flag: banned members are unbanned, all others
        // are banned.
        HttpUtils.okPost(bean.getIs_banned() == 1
                        ? "http://app.example/appShuohua/learning_center.php?action=relieve_banned_speak"
                        : "http://app.example/appShuohua/learning_center.php?action=banned_speak", params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.optInt("status");
                            String info = object.optString("info");
                            // The server's info text is shown whether or not the call succeeded.
                            ToastUtils.showShort(mContext, info);
                            // On status 1 the row state is reset and the list reloaded to show the
                            // member's new ban state.
                            if (code == 1) {
                                mAdapter.changeState(-1);
                                setRefreshing(true);
                                onRefresh();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

        );

    }

    /**
     * 设置同意加入与否
     *
     * @param mIsAudit
     * @param bean
     */
    private void showIsAgree(int mIsAudit, GardenMemberBean bean) {
        HttpParams params = new HttpParams();
        params.put("tid", mT_id);
        params.put("member_id", bean.getId());
        // 1 approves and 0 refuses, as wired to the two dialogs above.
        params.put("is_audit", mIsAudit);

        HttpUtils.okPost("http://app.example/appShuohua/learning_center.php?action=audit_member", params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.optInt("status");
                            String info = object.optString("info");
                            ToastUtils.showShort(mContext, info);
                            // On status 1 the list is reloaded, so an approved or refused
                            // applicant leaves the pending list.
                            if (code == 1) {
                                mAdapter.changeState(-1);
                                setRefreshing(true);
                                onRefresh();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

        );

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing these fields is what makes the pending callbacks return early instead of
        // touching destroyed views.
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
        mAdapter = null;

        notDataView = null;
        errorView = null;

        EventBus.getDefault().unregister(this);

    }

    @OnClick(R.id.iv_award)
    public void onViewClicked() {
        // Opens the award screen for this garden's id.
        GardenMemberAwardActivity.gotoMemberAward(mContext, mT_id);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificateEvent(CertificateEvent event) {
        // Only the plain member list reloads on a certificate event; the pending and other lists
        // ignore it.
        if (mMember_type == 0) {
            onRefresh();
        }
    }
}
