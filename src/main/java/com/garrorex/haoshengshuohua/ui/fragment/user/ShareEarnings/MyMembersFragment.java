/*
 * Shows the signed-in user's friends as a paged list, under a header with the friend count, the
 * referee with a chat button, a search link and three filter groups. onLazyInitView runs initData,
 * which builds the header, list and adapter and then calls onRefresh. onRefresh loads page 1 with
 * the filters sVip, sBlueBag and sRedBag, fills the header and list, and turns on load-more when
 * at least 10 rows arrive. onLoadMoreRequested then appends later pages and uses refreshGeneration
 * to drop replies that a newer refresh has made stale. The VIP counts stored by each refresh feed
 * the search screen and the gift popup opened from a row's swipe menu, and a SearchRefreshEvent
 * from EventBus also triggers a refresh.
 */
package com.garrorex.haoshengshuohua.ui.fragment.user.ShareEarnings;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.IM.login.IMBean;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SearchRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.MemberBean;
import com.garrorex.haoshengshuohua.javaBean.MyMemberBean;
import com.garrorex.haoshengshuohua.javaBean.RefereeInfo;
import com.garrorex.haoshengshuohua.ui.activity.TuiGuangEarnings.SearchUserCodeActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceOtherActivity;
import com.garrorex.haoshengshuohua.ui.adapter.EarningMembersAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.view.LoadingView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的好友
 * */
public class MyMembersFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    TextView mtvSearch;

    private View errorView;

    private EarningMembersAdapter mAdapter;

    /**
     * Page last requested: onRefresh sets it to 1, each load-more raises it by one, and a failed
     * load-more lowers it again so the retry asks for the same page.
     */
    private int page_num;
    /**
     * Counter raised by every onRefresh. A load-more request records it when sent and ignores its
     * reply if the counter has changed since.
     */
    private int refreshGeneration;

    /**
     * Set after the first cached reply has been shown. Later refreshes skip the cache and wait for
     * the network reply.
     */
    private boolean isInitCache;

    private View headerView;

    LinearLayout mLayoutReferee;
    CircleImageView mIvHead;
    TextView mTvNickname;
    Button mBtnChat;
    Unbinder unbinder;

    /**
     * Referee parsed from the latest refresh. The chat button reads its IM account and id.
     */
    private RefereeInfo mRefereeInfo;

    // 显示弹出给好友开通vip的类型
    private int show_vip_button;
    private TextView tv_friends_num;


    // 给好友开通vip的操作
    private MemberBean item;
    private String receiver_id;
    private PopupWindow popupWindow;

    private View parentView;

    /**
     * Gift counts taken from the latest refresh, defaulting to 0 when missing. have_vip and
     * have_super_vip go to the search screen and decide which gift options the popup shows.
     */
    private int have_vip = 0;
    private int have_super_vip = 0;
    private int send_vip = 0;
    private int send_super_vip = 0;

    /**
     * Filter codes sent with every list request. For each group, 0 is the "all" choice and 1 or 2
     * are the other two radio buttons.
     */
    private int sVip = 0;
    private int sBlueBag = 0;
    private int sRedBag = 0;


    /**
     * Created on the first refresh and reused. While it is showing, the window is dimmed.
     */
    private LoadingView loadingView;

    public MyMembersFragment() {
        // Required empty public constructor
    }

    /**
     * Passes an empty argument bundle; the fragment reads no arguments.
     */
    public static MyMembersFragment newInstance() {
        MyMembersFragment fragment = new MyMembersFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that a search refresh can reach it; onCreateView registers again after
        // onDestroyView has unregistered it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_my_members, container, false);
        unbinder= ButterKnife.bind(this,parentView);
        // EventBus throws if the same subscriber registers twice, so this checks first. On first
        // creation onCreate has already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return parentView;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Builds views and loads data only on lazy init, so the first request waits until the
        // fragment is first shown.
        initData();
    }

    private void initData() {
        // The header is inflated without a parent and later handed to the recycler view through
        // addHeaderView.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_referee, null);
        tv_friends_num = headerView.findViewById(R.id.tv_friends_num);
        mtvSearch = headerView.findViewById(R.id.tv_search);
        isShowVIPScreen();
        screenVIP();
        mLayoutReferee = headerView.findViewById(R.id.layout_referee);
        mIvHead = headerView.findViewById(R.id.iv_head);
        mTvNickname = headerView.findViewById(R.id.tv_nickname);
        mBtnChat = headerView.findViewById(R.id.btn_chat);
        mBtnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: no local IM account means not logged in. Next the referee's
                // known IM account is used. Otherwise the server is asked to create one for the
                // referee's id.
                if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.unLoginAccount));
                } else if (!TextUtils.isEmpty(mRefereeInfo.getIm_accid())) {
                    SessionHelper.startP2PSession(mContext, mRefereeInfo.getIm_accid());
                } else {
                    HttpUtils.okGet(AppUrl.createIMAccount(mRefereeInfo.getId()),
                            new StringDialogCallback(mContext, "聊天初始化中...") {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        // The reply carries the IM account as a JSON string under
                                        // "neteaseIm". If that field is empty or the JSON is bad,
                                        // a "chat id does not exist" toast appears and no session
                                        // opens.
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        String neteaseIm = jsonObject.optString("neteaseIm");
                                        IMBean im = new Gson().fromJson(neteaseIm, IMBean.class);
                                        if (im != null) {
                                            SessionHelper.startP2PSession(mContext, im.getAccid());
                                        } else {
                                            ToastUtils.showShort(mContext, "该聊天id不存在！");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort(mContext, "该聊天id不存在！");
                                    }
                                }
                            });
                }
            }
        });

        mtvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the gift counts from the latest refresh, so before the first reply both
                // are 0.
                SearchUserCodeActivity.gotoSearchUser(mContext, have_vip, have_super_vip);
            }
        });

        // Inflated against the list's parent only to get its layout params, without being
        // attached. It becomes the adapter's empty view when loading fails, and tapping it retries
        // from page 1.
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
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // Starts with no data; rows arrive through setNewData in onRefresh.
        mAdapter = new EarningMembersAdapter(null, _mActivity);
        // Registers this fragment as the load-more listener, so the adapter calls
        // onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row's child view opens that row's right swipe menu, using the adapter
                // position minus one.
                mRecyclerView.smoothOpenRightMenu(position - 1);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The header is attached after the adapter is set.
        mRecyclerView.addHeaderView(headerView);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the pull-to-refresh spinner at once, then starts the first page-1 load.
        setRefreshing(true);
        onRefresh();
    }

    private void isShowVIPScreen() {
        LinearLayout layout = headerView.findViewById(R.id.ll_vip_type);
    }

    /**
     * Each of the three radio groups writes its filter field and reloads from page 1. For example,
     * checking rb_vip sets sVip to 1, and the next request carries 1 along with the current
     * sBlueBag and sRedBag. An id the switch does not match changes nothing and does not reload.
     */
    private void screenVIP() {
        RadioGroup rg_vip_type = headerView.findViewById(R.id.rg_vip_type);
        RadioGroup rg_blue = headerView.findViewById(R.id.rg_blue);
        RadioGroup rg_red = headerView.findViewById(R.id.rg_red);
        rg_vip_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_vip_all:
                        sVip = 0;
                        onRefresh();
                        break;
                    case R.id.rb_vip:
                        sVip = 1;
                        onRefresh();
                        break;
                    case R.id.rb_vip_ordinary:
                        sVip = 2;
                        onRefresh();
                        break;
                }
            }
        });


        rg_blue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_blue_all:
                        sBlueBag = 0;
                        onRefresh();
                        break;
                    case R.id.rb_blue_already:
                        sBlueBag = 1;
                        onRefresh();
                        break;
                    case R.id.rb_blue_no:
                        sBlueBag = 2;
                        onRefresh();
                        break;
                }
            }
        });


        rg_red.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_red_all:
                        sRedBag = 0;
                        onRefresh();
                        break;
                    case R.id.rb_red_already:
                        sRedBag = 1;
                        onRefresh();
                        break;
                    case R.id.rb_red_no:
                        sRedBag = 2;
                        onRefresh();
                        break;
                }
            }
        });
    }


    /**
     * Only rows of view type 0 get a menu. Items are added in order, so "add remark" is menu
     * position 0 and "send private message" is position 1, which the click listener relies on.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            if (viewType == 0) {
                int width = getResources().getDimensionPixelSize(R.dimen.members_menu_width);

                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem remarksItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.members_menu1)
                        .setImage(R.mipmap.members_menu1)
                        .setText("添加备注")
                        .setTextSize(10)
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(remarksItem);

                SwipeMenuItem DeleteItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.members_menu2)
                        .setImage(R.mipmap.members_menu2)
                        .setText("发私信")
                        .setTextSize(10)
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(DeleteItem);
            }
        }
    };


    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // Item在列表中的Position：
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在Item中的Position：
            int menuPosition = menuBridge.getPosition();

            // Uses the adapter position directly as an index into the adapter's data list.
            MyMemberBean myMemberBean = mAdapter.getData().get(adapterPosition);
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    LogUtil.e("-----> 备注");
                    // Position 0 edits this member's remark through the adapter, which also
                    // receives the row's position.
                    mAdapter.setRemarks(myMemberBean, adapterPosition);
                } else if (menuPosition == 1) {
                    // Position 1 hands the member to the adapter to start a private message.
                    mAdapter.sendMessage(myMemberBean);
                } else {
                    // Any other position copies id, nickname and photo into item, which the
                    // popup's options pass on to the VIP screen.
                    item = new MemberBean();
                    item.setId(myMemberBean.getId());
                    item.setNickname(myMemberBean.getNickname());
                    item.setPhoto_url(myMemberBean.getPhoto_url());

                    receiver_id = myMemberBean.getId();
                    // The popup is built once and reused, so the counts and hidden options fixed
                    // in initPopClick keep the values of have_vip and have_super_vip at that first
                    // build.
                    if (popupWindow == null) {
                        initPopWindow();
                    }
                    // Dims the window before showing the popup; the popup's dismiss listener
                    // restores full opacity.
                    backgroundAlpha(0.3f);
                    popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                }
            }
        }
    };


    public void initPopWindow() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_give_pay, null);
        initPopClick(popupView);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Neither focusable nor outside-touchable, so a touch outside does not close it. It closes
        // through the close button or by picking an option.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initPopClick(View popupView) {
        FrameLayout lb_super = popupView.findViewById(R.id.lb_super);
        TextView tv_super_num = popupView.findViewById(R.id.tv_super_num);
        FrameLayout lb_vip = popupView.findViewById(R.id.lb_vip);
        TextView tv_vip_num = popupView.findViewById(R.id.tv_vip_num);
        // Reads the counts once, when the popup view is built.
        tv_super_num.setText("＜你还剩余" + have_super_vip + "个超级包＞");
        tv_vip_num.setText("＜你还剩余" + have_vip + "个VIP＞");
        //表示没有超级VIP
        if (have_super_vip == 0) {
            lb_super.setVisibility(View.GONE);
        }

        //表示没有普通vip
        if (have_vip == 0) {
            lb_vip.setVisibility(View.GONE);
        }

        lb_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Dismisses the popup first, which restores the window alpha, then opens the VIP
                // screen with type code 2 and the chosen member.
                VipIntroduceOtherActivity.gotoVipIntroduce(mContext, 2, item);
            }
        });

        lb_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Same flow as the option above, with type code 3.
                VipIntroduceOtherActivity.gotoVipIntroduce(mContext, 3, item);
            }
        });

        ImageButton btn_close = popupView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Returns without change when the fragment is detached and has no activity window.
        // Otherwise 0.3 dims the window and 1 restores it.
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    public void setRefreshing(final boolean refreshing) {
        // The field is null before ButterKnife binds the view and again after unbind, so calls at
        // those times do nothing.
        final SwipeRefreshLayout layout = mSwipeRefreshLayout;
        if (layout == null) {
            return;
        }
        // Posted to the layout's message queue, so the change runs after pending layout work
        // instead of inside the current call.
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (loadingView == null) {
            loadingView = new LoadingView(mContext,
                    R.style.CustomDialog);
        }
        loadingView.show();
        backgroundAlpha(0.3f);
        // Each refresh sets the dismiss listener again, so closing the loading dialog for any
        // reason returns the window to full opacity.
        loadingView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                backgroundAlpha(1f);
            }
        });
        // Load-more stays off while page 1 reloads. It is turned back on only when the new first
        // page has at least 10 rows.
        mAdapter.setEnableLoadMore(false);

        page_num = 1;
        refreshGeneration++;
        // The request carries the user id, page 1 and the three current filter codes.
        HttpUtils.okGet(AppUrl.getMemberEarningUrl(PreferenceManager.getInstance().getUserId(), page_num, sVip, sBlueBag, sRedBag), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Defaults to 1 when the key is missing. The value is copied onto every row so
                    // the adapter can read it per row.
                    show_vip_button = jsonObject.optInt("show_vip_button", 1);

                    int friends_num = jsonObject.optInt("friends_num", 0);

                    tv_friends_num.setText("我的好友（" + friends_num + "人）");
                    // The referee block is shown only when "refereeInfo" exists, is not JSON null
                    // and is a non-empty string. Otherwise it is hidden and mRefereeInfo keeps its
                    // earlier value.
                    if (!jsonObject.isNull("refereeInfo") && !TextUtils.isEmpty(jsonObject.optString("refereeInfo"))) {
                        mLayoutReferee.setVisibility(View.VISIBLE);
                        String refereeInfo = jsonObject.optString("refereeInfo");
                        mRefereeInfo = new Gson().fromJson(refereeInfo, RefereeInfo.class);
                        ImageLoadUtil.getInstance().displayHeadImage(mRefereeInfo.getPhoto_url(), mIvHead);
                        mTvNickname.setText(mRefereeInfo.getNickname());
                    } else {
                        mLayoutReferee.setVisibility(View.GONE);
                    }

                    // optInt gives 0 for missing keys, so a reply without these fields hides both
                    // gift options in a popup built afterwards.
                    have_super_vip = jsonObject.optInt("have_super_vip");
                    have_vip = jsonObject.optInt("have_vip");
                    send_super_vip = jsonObject.optInt("send_super_vip");
                    send_vip = jsonObject.optInt("send_vip");

                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        List<MyMemberBean> refreshDatas = new Gson().fromJson(dataList,
                                new TypeToken<List<MyMemberBean>>() {
                                }.getType());
                        for (MyMemberBean bean : refreshDatas) {
                            bean.setShow_vip_button(show_vip_button);
                        }
                        // Replaces all rows, which also discards pages added by earlier load-more
                        // calls.
                        mAdapter.setNewData(refreshDatas);
                        LogUtil.i("当前mAdapter header数量", "---->" + mAdapter.getHeaderLayoutCount());
                        // Exactly 10 rows counts as a possibly full page. For example, 10 rows
                        // enable load-more, but 9 rows leave it off.
                        if (refreshDatas.size() >= 10)
                            mAdapter.setEnableLoadMore(true);
                    } else {
                        // A missing or null "dataList" clears the list.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                    }
                    loadingView.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    setRefreshing(false);
                    // A reply that is not valid JSON, or a "dataList" that is not JSON, shows the
                    // error view, and tapping it retries.
                    mAdapter.setEmptyView(errorView);
                    loadingView.dismiss();
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Only the first cached reply of the fragment's life is shown, so the list can
                // appear before the network reply, which then replaces it.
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
                loadingView.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
                loadingView.dismiss();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded rows means page 1 was already the last, so load-more ends without a
        // request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Records the refresh counter. For example, if page 3 is still pending when a filter
            // change moves the counter from 5 to 6, the page-3 reply is dropped, so no old-filter
            // rows are appended and page_num is left alone.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMemberEarningUrl(PreferenceManager.getInstance().getUserId(), page_num, sVip, sBlueBag, sRedBag), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        // Refreshes the stored flag from this page and stamps it onto only the new
                        // rows.
                        show_vip_button = jsonObject.optInt("show_vip_button", 1);
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.getString("dataList");
                            List<MyMemberBean> moreDatas = new Gson().fromJson(dataList,
                                    new TypeToken<List<MyMemberBean>>() {
                                    }.getType());

                            for (MyMemberBean bean : moreDatas) {
                                bean.setShow_vip_button(show_vip_button);
                            }
                            mAdapter.addData(moreDatas);
                            // A short page ends paging. For example, page 2 with 4 rows is
                            // appended and load-more ends. A full page of 10 keeps it open for
                            // page 3.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // A null "dataList" means no further pages.
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Moves back to the failed page so the adapter's retry asks for the same
                        // page.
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
                    // Same rollback as for a parse failure, applied only when no newer refresh has
                    // started.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so onRefresh can touch views. Each event reloads page 1 with
     * the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SearchRefreshEvent event) {
        onRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets the bound view fields back to null.
        unbinder.unbind();
        // Unregisters so events stop reaching the fragment while it has no view. onCreateView
        // registers it again when a new view is made.
        EventBus.getDefault().unregister(this);
    }


}
