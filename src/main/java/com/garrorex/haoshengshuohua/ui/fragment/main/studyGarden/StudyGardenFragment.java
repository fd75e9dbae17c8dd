/*
 * Shows the signed-in user's study gardens as one sectioned list loaded over HTTP, and adds search
 * by text, garden creation for VIP users and forced logout. onLazyInitView registers this fragment
 * with EventBus and with the NIM online-status observer, then initData wires the search box, the
 * empty and error views and the adapter, and runs the first onRefresh. onRefresh fetches the
 * created and joined lists and flattens them into header and item GroupBeanSection rows. A
 * tab-selected event starts the same refresh. A result from the create screen opens a success
 * popup. onDestroyView undoes both registrations, and a status the SDK won't log back in from
 * clears stored user data and opens the login screen.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.studyGarden;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.GroupBean;
import com.garrorex.haoshengshuohua.javaBean.GroupBeanSection;
import com.garrorex.haoshengshuohua.javaBean.GroupInfoBean;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.CreateGroupActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.JoinGroupActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceActivity;
import com.garrorex.haoshengshuohua.ui.adapter.GroupListAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习园地Fragment
 */

public class StudyGardenFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.tv_create)
    TextView mTvCreate;
    @BindView(R.id.tv_prompt)
    ImageView mTvPrompt;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Inflated once in initData. It becomes the adapter's empty view when the response has neither
     * list, and tapping it runs onRefresh again.
     */
    private View notDataView;
    /**
     * Empty view for a failed request or a body that org.json can't parse. Tapping it retries
     * through onRefresh.
     */
    private View errorView;
    private GroupListAdapter mAdapter;
    /**
     * Makes a cached response render only once for each fragment instance. Later cache hits from
     * tab refreshes are ignored, so only network data replaces the list.
     */
    private boolean isInitCache;
    /**
     * Holds the most recent success popup so the delayed show and the close button can both reach
     * it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Request code for CreateGroupActivity. onActivityResult compares the request code with the
     * result code, so its branch runs only when that screen finishes with result code 101.
     */
    private int RESULT_NUM = 101;

    /**
     * Builds the fragment with an empty argument bundle. Nothing in this class reads the
     * arguments.
     */
    public static StudyGardenFragment newInstance() {
        Bundle args = new Bundle();
        StudyGardenFragment fragment = new StudyGardenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreateView and released in onDestroyView. ButterKnife's unbind sets the bound view
     * fields back to null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_study_garden, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The registrations below have to stay paired with the unregister calls in onDestroyView.
        // EventBus throws if the same subscriber is registered twice.
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        registerObservers(true);

        initData();
    }

    private void initData() {

        // All three callbacks are empty, so typing alone does nothing. Search runs only from the
        // editor action below.
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //对键盘的搜索事件监听
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search or Enter key even when the box is blank. Any
                // other action returns false, so the default handling still runs.
                boolean flag = false;
                //按下键盘上搜索键或者回车键时，进行搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Trimmed text that is empty is ignored. For example, "  " sends no request.
                    if (!TextUtils.isEmpty(mEditSearch.getText().toString().trim())) {
                        initSearch(mEditSearch.getText().toString().trim());
                    }
                    flag = true;
                }
                return flag;
            }
        });

        // The parent is passed only to resolve layout params. Passing false keeps the view
        // detached until the adapter shows it.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_group_view, (ViewGroup) mRecyclerView.getParent(), false);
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
        // Declares that adapter changes never resize the RecyclerView itself, which spares it a
        // full relayout on each update.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置监听加载图片
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data. onRefresh fills it later.
        mAdapter = new GroupListAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request, which onRefresh starts at once.
        setRefreshing(true);
        onRefresh();

    }

    /**
     * Runs only when the base class's isLoggedInDialog returns true. A missing or empty groupInfo
     * shows a toast. An is_join of 0 opens the join screen with the typed text, and any other
     * value opens the team chat by tid. A JSONException is only printed.
     */
    private void initSearch(final String inputData) {

        if (isLoggedInDialog()) {
            HttpUtils.okGet(AppUrl.searchGroupUrl(PreferenceManager.getInstance().getUserId(), inputData), new StringDialogCallback(_mActivity, "园地搜索中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body());
                        String groupInfo = jsonObject.optString("groupInfo");
                        //判断groupInfo列表
                        if (jsonObject.isNull("groupInfo") || TextUtils.isEmpty(groupInfo)) {
                            ToastUtils.showShort(mContext, "该园地不存在！");
                            return;
                        }
                        Gson gson = new Gson();
                        GroupInfoBean mGroupInfo = gson.fromJson(groupInfo, GroupInfoBean.class);
                        if (mGroupInfo.getIs_join() == 0) {
                            // Passes the user's search text, not an id read from the response.
                            JoinGroupActivity.gotoJoinGroup(mContext, inputData);

                        } else {

                            SessionHelper.startTeamSession(mContext, mGroupInfo.getTid());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posting delays the change until the layout's queued work runs, so it also works before the
     * first layout. The null check skips callbacks that arrive after unbind has cleared the field.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mRefreshLayout != null) {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Override
    public void onRefresh() {

        // No login check is made here. The request uses whatever user id PreferenceManager holds.
        // The callback can get a cached body in onCacheSuccess first, then onSuccess or onError,
        // and onFinish last.
        HttpUtils.okGet(AppUrl.myFieldUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.body());
                    //判断返回的列表
                    if (jsonObject.isNull("myGroupList") && jsonObject.isNull("myJoinList")) {
                        // Clearing the data first removes rows from an earlier load so the empty
                        // view can show.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                        return;
                    }
                    Gson gson = new Gson();
                    List<GroupBeanSection> sectionData = new ArrayList<>();

                    //我建的园
                    String myGroupList = jsonObject.optString("myGroupList");
                    // A JSON null read through optString arrives as "null", and Gson returns null
                    // for it. That is why the checks below test for a null list as well as empty
                    // text.
                    List<GroupBean> myGroupListData = gson.fromJson(myGroupList, new TypeToken<List<GroupBean>>() {
                    }.getType());
                    //我加入的园
                    String myJoinList = jsonObject.optString("myJoinList");
                    List<GroupBean> myJoinListData = gson.fromJson(myJoinList, new TypeToken<List<GroupBean>>() {
                    }.getType());
                    LogUtil.i("myGroupListData", "---" + myGroupListData);
                    LogUtil.i("myJoinListData", "---" + myJoinListData);
                    //判断我建的园
                    if (!TextUtils.isEmpty(myGroupList) && myGroupListData != null && myGroupListData.size() > 0) {
                        // The true/title constructor makes a header row, and the one-argument
                        // constructor wraps a GroupBean as an item row.
                        sectionData.add(new GroupBeanSection(true, "我创建的园地"));
                        for (int i = 0; i < myGroupListData.size(); i++) {
                            sectionData.add(new GroupBeanSection(myGroupListData.get(i)));
                        }

                    }
                    //判断我加入的园
                    if (!TextUtils.isEmpty(myJoinList) && myJoinListData != null && myJoinListData.size() > 0) {
                        sectionData.add(new GroupBeanSection(true, "我加入的园地"));
                        for (int i = 0; i < myJoinListData.size(); i++) {
                            sectionData.add(new GroupBeanSection(myJoinListData.get(i)));
                        }

                    }
                    LogUtil.i("sectionData", "---" + sectionData);
                    // Replaces the whole list, so a new load never appends to the old one.
                    mAdapter.setNewData(sectionData);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Stops the spinner and shows the retry view when the body is not valid JSON.
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Renders the cache through the same parsing path, so the first screen can show
                // stored data before the network answers.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error view replaces the list area only when the adapter has no rows.
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Always runs last, so the spinner stops after success as well as after error.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create flow uses 101 for both codes. Any other activity result is ignored, and data
        // must be non-null on this path.
        if (requestCode == resultCode) {
            String imagePath = data.getStringExtra("imagePath");
            String join_command = data.getStringExtra("join_command");
            String tname = data.getStringExtra("tname");
            String group_id = data.getStringExtra("group_id");
            showSignPpo(imagePath, join_command, tname, group_id);

        }
    }

    /**
     * Builds a full-screen popup with the new garden's avatar, name, id and join command. It dims
     * the activity window to 0.3 alpha while the popup is up and restores it on dismiss.
     */
    private void showSignPpo(String imagePath, String join_command, String tname, String group_id) {
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_creat_group_success, null);
        CircleImageView civ_group_photo = popupView.findViewById(R.id.civ_group_photo);
        TextView tv_tname = popupView.findViewById(R.id.tv_tname);
        TextView tv_group_id = popupView.findViewById(R.id.tv_group_id);
        TextView tv_join_command = popupView.findViewById(R.id.tv_join_command);
        TextView tv_close = popupView.findViewById(R.id.tv_close);
        ImageLoadUtil.getInstance().displayHeadImage(imagePath, civ_group_photo);
        tv_tname.setText(tname);
        tv_group_id.setText(group_id);
        tv_join_command.setText(join_command);


        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable lets outside touches and the back key dismiss the popup,
        // which triggers the alpha restore below.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        //设置点击外部可以消失
        mPopupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take the back key instead of the activity.
        mPopupWindow.setFocusable(true);
        //当popupwindow消失的时候,使背景恢复正常,要不然popwindow消失背景还是暗的
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        //改变背景灰暗
        backgroundAlpha(0.3f);

        //显示PopupWindow
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is created on the main thread, so this runs there 500 ms after the
                // dim is applied.
                mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);

        //设置popupWindow内部子控件的点击事件
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which includes views outside this
        // fragment. 1f is opaque and 0.3f dims it. getActivity must be non-null when this is
        // called.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers come off before unbind clears the view fields, so no callback can reach null
        // views through them.
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.tv_create, R.id.tv_prompt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //创建园地
            case R.id.tv_create:
                // Any tap on create also hides the prompt image for good in this view.
                mTvPrompt.setVisibility(View.GONE);
                if (isLoggedInDialog()) {
                    // Only an isVip value of 1 may create a garden. Everyone else goes to the VIP
                    // introduction screen with argument 1.
                    if (PreferenceManager.getInstance().getIsVip() == 1) {
                        Intent intent = new Intent(mContext, CreateGroupActivity.class);
                        startActivityForResult(intent, RESULT_NUM);
                    } else {
                        VipIntroduceActivity.gotoVipActivity(mContext, 1);
                    }
                }
                break;
            case R.id.tv_prompt:
                mTvPrompt.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        setRefreshing(true);
        onRefresh();
    }

    /**
     * 监听在线状态
     */
    Observer<StatusCode> userStatusObserver = (Observer<StatusCode>) code -> {
        if (code.wontAutoLogin()) {
            kickOut(code);
        }
    };

    private void registerObservers(boolean register) {
        // The same observer instance must be passed for register and for unregister, or removal
        // will not match.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    private void kickOut(StatusCode code) {
        // The saved IM token is cleared for every such status. Only KICKOUT also shows the "logged
        // in on another device" toast.
        Preferences.saveUserToken("");
        if (code == StatusCode.KICKOUT) {
            Toast.makeText(mContext, "其他设备登录此账号，请重新登录", Toast.LENGTH_SHORT).show();
        }
        onLogout();
    }

    private void onLogout() {
        // Clears the stored user info and two preference keys, then opens the login screen through
        // the base class's gotoActivity.
        PreferenceManager.getInstance().clearUserInfo();
        SharedPreferencesUtils.remove(mContext, "share_history");
        SharedPreferencesUtils.remove(mContext, "isOpened");
        gotoActivity(LoginActivity.class);
    }
}
