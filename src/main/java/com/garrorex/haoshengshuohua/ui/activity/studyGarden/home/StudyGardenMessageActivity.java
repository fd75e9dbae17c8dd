/*
 * Shows the garden notifications this user has received through the NetEase IM SDK as a
 * pull-to-refresh list, and opens the matching homework screen when one is tapped. One shared
 * list, `items`, feeds the adapter. It is filled from the local DAO on create, gains incoming
 * notifications at the front, and is emptied by the clear button. Each change ends in `onRefresh`,
 * which re-binds the list and toggles the clear button and empty view. An online-status observer
 * and a notification observer are registered in `onCreate` and removed in `onDestroy`. A status
 * the SDK won't recover from logs the user out to the login screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.IM.IMCache;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.IM.main.helper.CustomNotificationCache;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.database.GardenNotificationDao;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework.HomeworkOnesDetailActivity;
import com.garrorex.haoshengshuohua.ui.adapter.StudyGardenMessageAdapter;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe 园地消息页面
 */

public class StudyGardenMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_clear)
    TextView mTvClear;

    private StudyGardenMessageAdapter mAdapter;
    /**
     * The only data source for the adapter; `onRefresh` passes this same list in, so every change
     * made here shows up after the next refresh.
     */
    private List<CustomNotification> items = new ArrayList<>();
    private View notDataView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_message);
        ButterKnife.bind(this);

        // Must run before the observers are registered and before `loadData`, because both end in
        // `onRefresh`, which dereferences `mAdapter`.
        initAdapter();
        registerObservers(true);
        registerCustomNotificationObserver(true);

        loadData();
    }

    private void initAdapter() {
        // Inflated against the RecyclerView's parent for layout params but not attached (`false`),
        // so the adapter can use it as its empty view; tapping it re-runs `onRefresh`.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) notDataView.findViewById(R.id.tv_text)).setText("您暂未收到任何消息哦～");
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; `onRefresh` supplies `items` later.
        mAdapter = new StudyGardenMessageAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Both calls post to the layout's queue, so the `true` posted here runs before the `false`
        // that `onRefresh` posts, and the spinner ends up off.
        setRefreshing(true);
        onRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomNotification notification = (CustomNotification) adapter.getData().get(position);
                Map<String, Object> pushPayload = notification.getPushPayload();
                if (pushPayload == null) {
                    return;
                }
                // Routes by the payload's `type`: 1 opens homework detail with `id` and `tid`, 2
                // opens the individual detail with `id` and `onesId`, and any other value does
                // nothing.
                int type = (int) pushPayload.get("type");
                String id = (String) pushPayload.get("id");
                if (type == 1) {
                    String tid = (String) pushPayload.get("tid");
                    HomeworkDetailActivity.gotoHomeworkDetail(mContext, id, tid);
                } else if (type == 2) {
                    String onesId = (String) pushPayload.get("onesId");
                    LogUtil.i("---->接收方", "id=" + id);
                    LogUtil.i("---->接收方", "onesId=" + onesId);
                    HomeworkOnesDetailActivity.gotoHomeworkOnesDetailActivity(mContext, id, onesId);
                }
            }
        });
    }


    private void loadData() {
        // Cached notifications for the current user id are appended after anything already in
        // `items`, then shown by the refresh below.
        List<CustomNotification> cache = GardenNotificationDao.queryAllForUserId(PreferenceManager.getInstance().getUserId());
        if (!cache.isEmpty()) {
            items.addAll(cache);
        }
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销监听
        registerObservers(false);
        registerCustomNotificationObserver(false);
    }

    @OnClick(R.id.tv_clear)
    public void onViewClicked() {
        // 清除所有系统消息
        CustomNotificationCache.getInstance().clearCustomNotification();
        // Clears the in-memory cache, this user's database rows and the shown list, in that order;
        // the refresh then hides the clear button and shows the empty view.
        GardenNotificationDao.deleteAll(PreferenceManager.getInstance().getUserId());
        items.clear();
        onRefresh();
    }

    /**
     * 注册在线、多点登录、被踢下线的监听
     */
    private void registerObservers(boolean register) {
        // Passing `true` adds and `false` removes the same observer instance, so `onDestroy` must
        // call this with `false` to balance `onCreate`.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * 被踢下线
     * 监听用户状态 被踢出、账号被禁用、掉线
     * 重新回到登录页面，登陆操作
     * 清楚本地数据
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only a status for which the SDK will not log back in on its own triggers logout;
            // transient states are ignored.
            if (code.wontAutoLogin()) {
                kickOut(code);
            }
        }
    };

    private void kickOut(StatusCode code) {
        // The stored token is blanked before logout for every kick-out status, not just `KICKOUT`.
        Preferences.saveUserToken("");

        // Only a kick-out by another device gets a toast. Other non-recoverable states log out without one.
        if (code == StatusCode.KICKOUT) {
            Toast.makeText(this, "其他设备登录此账号，请重新登录", Toast.LENGTH_SHORT).show();
        }
        onLogout();
    }

    /**
     * 退出登录
     */
    private void onLogout() {
        // Clears user info and the `isOpened` flag, opens the login screen, then finishes this
        // activity so it is not left on the back stack.
        PreferenceManager.getInstance().clearUserInfo();
        SharedPreferencesUtils.remove(mContext, "isOpened");
        gotoActivity(LoginActivity.class);
        finish();
    }

    /**
     * 发送一个自定义通知
     *
     * @param account     接收者
     * @param content     内容
     * @param pushPayload payload  instanceof Map<String,Object>
     */
    public static void sendCustomNotification(int sendTarget, String account, String content, Map<String, Object> pushPayload) {
        // `sendTarget` 1 sends to a team session with `account` as its id; any other value sends
        // peer-to-peer. `content` is used both as the push text and as the body, and push and
        // unread counting are enabled.
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(IMCache.getAccount());
        notification.setSessionId(account);
        notification.setSendToOnlineUserOnly(false);  // 离线用户也发送
        notification.setSessionType(sendTarget == 1 ? SessionTypeEnum.Team : SessionTypeEnum.P2P);
        notification.setApnsText(content);
        notification.setContent(content);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enableUnreadCount = true;
        config.enableUnreadCount = true;
        notification.setConfig(config);

        if (pushPayload != null) {
            notification.setPushPayload(pushPayload);
        }

        // The send is not awaited, and its result is not checked here.
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 自定义通知的观察者
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {

            // 如果集合中不包含本条消息，则添加
            if (!items.contains(customNotification)) {
                // A notification already in `items` (by `equals`) or with null content is not
                // added. New ones go to index 0, so the newest are at the top. The list is
                // refreshed in every case.
                if (customNotification.getContent() != null) {
                    items.add(0, customNotification);
                }

            }
            onRefresh();
        }
    };

    private void registerCustomNotificationObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The list is never null, since the field is initialised. The clear button shows only when
        // it has at least one entry; otherwise the empty view is set.
        mAdapter.setNewData(items);
        setRefreshing(false);
        if (items != null && items.size() > 0) {
            mTvClear.setVisibility(View.VISIBLE);
        } else {
            mTvClear.setVisibility(View.GONE);
            mAdapter.setEmptyView(notDataView);
        }

    }

    /**
     * 设置刷新开启和关闭
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting queues the change on the view's message queue, so calls made during `onCreate`
        // take effect in order once the current work finishes.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
