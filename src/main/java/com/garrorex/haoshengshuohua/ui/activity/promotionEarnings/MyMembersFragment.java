/*
 * Shows the signed-in user's referred members as a paged list under a header with a friend count,
 * an optional referee card, a search entry and three filter radio groups. onRefresh fetches page 1
 * with the current filter values, replaces the adapter data and stores the gift counts from the
 * response. onLoadMoreRequested fetches later pages and appends them, and refreshGeneration ties
 * each of those requests to the reload it followed. A reload can start from pull-to-refresh, a
 * filter change, a tap on the error view or a SearchRefreshEvent on the event bus. Swiping a row
 * shows a right-side menu whose handler can add a remark, send a message or open a centered popup
 * to gift a package to that member.
 */
package com.garrorex.haoshengshuohua.ui.activity.promotionEarnings;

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
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SearchRefreshEvent;
import com.garrorex.haoshengshuohua.javaBean.MemberBean;
import com.garrorex.haoshengshuohua.javaBean.MyMemberBean;
import com.garrorex.haoshengshuohua.javaBean.RefereeInfo;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceOtherActivity;
import com.garrorex.haoshengshuohua.ui.adapter.EarningMembersAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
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

public class MyMembersFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    private View errorView;
    private EarningMembersAdapter mAdapter;
    private LoadingView loadingView;
    /**
     * One-based page number of the last list request; onRefresh resets it to 1 and
     * onLoadMoreRequested raises it before each request.
     */
    private int page_num;
    /**
     * Counts list reloads so that a load-more response from before the latest reload is ignored.
     */
    private int refreshGeneration = 0;
    /**
     * Set after the first cached response has been applied, so later cached responses are ignored.
     */
    private boolean isInitCache;
    //赠送相关
    private int have_vip = 0;
    private int have_super_vip = 0;
    /**
     * Given-away counts, overwritten on each refresh from the same response.
     */
    private int send_vip = 0;
    private int send_super_vip = 0;


    private View parentView;
    private PopupWindow popupWindow;
    private View headerView;
    private TextView tv_friends_num;
    /**
     * Server flag, defaulting to 1 when absent, copied onto every bean of each loaded page.
     */
    private int show_vip_button;
    CircleImageView mIvHead;
    TextView mTvNickname;
    Button mBtnChat;
    TextView mtvSearch;
    LinearLayout mLayoutReferee;
    private RefereeInfo mRefereeInfo;
    /**
     * Member picked from the swipe menu for gifting, read later by the popup tile click handlers.
     */
    private MemberBean item;
    private String receiver_id;
    /**
     * Filter values sent with every list request; 0 means all, and the other values are set by the
     * radio listeners in screenVIP.
     */
    private int sVip = 0;
    private int sBlueBag = 0;
    private int sRedBag = 0;


    /**
     * The arguments bundle is empty; it only gives the fragment a non-null argument set.
     */
    public static MyMembersFragment newInstance() {
        MyMembersFragment fragment = new MyMembersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here once per fragment instance; onCreateView registers again only if
        // onDestroyView has unregistered it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_my_members, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return parentView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Builds the header, list and adapter, then starts the first load.
        initData();
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Builds a single right-side item; menuPosition in the click handler counts items in
            // the order they are added here.
            int width = getResources().getDimensionPixelSize(R.dimen.members_menu_width);
            SwipeMenuItem remarks = new SwipeMenuItem(mContext) // 添加备注
                    .setBackground(R.color.members_menu1).setImage(R.mipmap.members_menu1)
                    .setText("添加备注").setTextSize(10).setTextColor(Color.WHITE)
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(remarks);
        }
    };


    /**
     * RecyclerView 菜单点击事件
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu(); // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // adapterPosition is used directly as an index into the adapter's data list.
            MyMemberBean bean = mAdapter.getData().get(adapterPosition);
            if (direction == -1) { // 右侧菜单

                if (menuPosition == 0) {  //添加备注
                    LogUtil.e("-----> 备注");
                    mAdapter.setRemarks(bean, adapterPosition);
                } else if (menuPosition == 1) {  //发消息
                    mAdapter.sendMessage(bean);
                } else {         //赠送VIP
                    item = new MemberBean();
                    item.setId(bean.getId());
                    item.setNickname(bean.getNickname());
                    item.setPhoto_url(bean.getPhoto_url());
                    // item and receiver_id must be set before the popup is shown, because its tile
                    // handlers read item when tapped.
                    receiver_id = bean.getId();
                    // The popup is built lazily on first use and then reused for every later
                    // member.
                    if (popupWindow == null) {
                        initPopWindow();
                    }
                    // The window is dimmed to 0.3 here; the popup's dismiss listener sets it back
                    // to 1.
                    backgroundAlpha(0.3f);
                    //居中显示
                    popupWindow.showAtLocation(parentView,
                            Gravity.CENTER, 0, 0);
                }
            }

        }
    };


    private void initData() {

        // Inflated without a parent; it is attached to the list later by addHeaderView.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_referee, null);
        //我的好友（100人）
        tv_friends_num = (TextView) headerView.findViewById(R.id.tv_friends_num);
        mtvSearch =(TextView) headerView.findViewById(R.id.tv_search);
        isShowVIPScreen();
        // Must run after headerView is inflated, since it looks up the radio groups inside it.
        screenVIP();
        //推荐人
        mLayoutReferee = (LinearLayout) headerView.findViewById(R.id.layout_referee);
        mIvHead = (CircleImageView) headerView.findViewById(R.id.iv_head);
        mTvNickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        mBtnChat = (Button) headerView.findViewById(R.id.btn_chat);

        mtvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current remaining VIP and super-package counts to the search screen.
                SearchUserCodeActivity.gotoSearchUser(mContext,have_vip,have_super_vip);

            }
        });

        // Inflated against the list's parent so its layout params fit, but not attached; it only
        // appears once set as the adapter's empty view after a failed load.
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        //垂直线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置菜单
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // Created with no data; the first onRefresh response fills it.
        mAdapter = new EarningMembersAdapter(null, _mActivity);
        // Binds load-more to this recycler, so onLoadMoreRequested fires when the list is scrolled
        // to its end while load-more is on.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mRecyclerView.smoothOpenRightMenu(position - 1);
            }
        });

        // The adapter is set before the header is added, and the load-more listener is bound
        // before either.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addHeaderView(headerView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the pull-to-refresh spinner for the first load even though the user has not
        // pulled.
        setRefreshing(true);
        onRefresh();

    }

    private void isShowVIPScreen() {
        LinearLayout llVipType = (LinearLayout) headerView.findViewById(R.id.ll_vip_type);
    }

    /**
     * Each radio change stores a filter value and reloads from page 1, so results of different
     * filters are never mixed in one list.
     */
    private void screenVIP() {
        RadioGroup rgVipType = (RadioGroup) headerView.findViewById(R.id.rg_vip_type);
        RadioGroup rgBlue = (RadioGroup) headerView.findViewById(R.id.rg_blue);
        RadioGroup rgRed = (RadioGroup) headerView.findViewById(R.id.rg_red);
        rgVipType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For example, checking rb_vip sets sVip to 1, and the next request carries 1 as
                // its VIP filter.
                switch (checkedId) {
                    case R.id.rb_vip:  //VIP
                        sVip =1;
                        onRefresh();
                        break;
                    case R.id.rb_vip_all: //全部
                        sVip =0;
                        onRefresh();
                        break;
                    case R.id.rb_vip_ordinary: //普通用户
                        sVip =2;
                        onRefresh();
                        break;
                }
            }
        });
        rgBlue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_blue_already:
                        sBlueBag = 1;
                        onRefresh();
                        break;
                    case R.id.rb_blue_no:
                        sBlueBag = 2;
                        onRefresh();
                        break;
                    case R.id.rb_blue_all:  //全部
                        sBlueBag = 0;
                        onRefresh();
                        break;

                }
            }
        });
        rgRed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_red_already:
                        sRedBag = 1;
                        onRefresh();
                        break;
                    case R.id.rb_red_no:
                        sRedBag = 2;
                        onRefresh();
                        break;
                    case R.id.rb_red_all:  //全部
                        sRedBag = 0;
                        onRefresh();
                        break;

                }
            }
        });

    }


    /**
     * 初始化popwindow
     */
    public void initPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_give_pay, null);
        initPopClick(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //要为popwindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popupwindow不可聚焦
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置点击事件
     *
     * @param view
     */
    private void initPopClick(View view) {
        FrameLayout lbSuper = (FrameLayout) view.findViewById(R.id.lb_super);
        TextView tvSuperNum = (TextView) view.findViewById(R.id.tv_super_num);
        FrameLayout lbVip = (FrameLayout) view.findViewById(R.id.lb_vip);
        TextView tvVipNum = (TextView) view.findViewById(R.id.tv_vip_num);
        tvSuperNum.setText("＜你还剩余" + have_super_vip + "个超级包＞");
        tvVipNum.setText("＜你还剩余" + have_vip + "个VIP＞");
        // 超级包为0
        if (have_super_vip == 0) {
            lbSuper.setVisibility(View.GONE);
        }
        // Vip为0
        if (have_vip == 0) {
            lbVip.setVisibility(View.GONE);
        }
        lbSuper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first restores the window alpha before the next screen opens.
                popupWindow.dismiss();
                // Passes the member stored in item by the swipe menu handler.
                VipIntroduceOtherActivity.gotoVipIntroduce(mContext, 2, item);
            }
        });

        lbVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                VipIntroduceOtherActivity.gotoVipIntroduce(mContext, 3, item);
            }
        });
        ImageButton btnClose = (ImageButton) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Changes the alpha of the whole host activity window; callers pass 0.3 to dim and 1 to
     * restore.
     */
    public void backgroundAlpha(float bgAlpha) {
        // Returns early when the fragment is detached, since network callbacks can still arrive
        // after that.
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 设置下拉刷新状态
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // mSwipeRefreshLayout is null after unbinding, so a late callback exits here.
        final SwipeRefreshLayout layout = mSwipeRefreshLayout;
        if (layout == null) {
            return;
        }
        // Posting delays the change until the layout's next message-loop pass, so it still applies
        // when called before the layout has been laid out.
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {


        // One loading dialog is kept and reused for every refresh.
        if (loadingView == null) {
            loadingView = new LoadingView(mContext, R.style.CustomDialog);
        }
        loadingView.show();
        backgroundAlpha(0.3f);
        loadingView.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        backgroundAlpha(1f);
                    }
                }
        );
        // Load-more is turned off while page 1 loads, so no next-page request can start from stale
        // data.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Any load-more request already in flight now carries an older generation and its response
        // is dropped.
        refreshGeneration++;
        // The request carries the user id, page number and the three filter values.
        HttpUtils.okGet(AppUrl.getMemberEarningUrl(PreferenceManager.getInstance().getUserId(), page_num,sVip,sBlueBag,sRedBag), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body());
                    show_vip_button = jsonObject.optInt("show_vip_button", 1);
                    int friendsNum = jsonObject.optInt("friends_num", 0);
                    tv_friends_num.setText("我的好友（" + friendsNum + "人）");
                    // The referee card is shown only when refereeInfo is present, not JSON null
                    // and not an empty string; otherwise it is hidden.
                    if (!jsonObject.isNull("refereeInfo") && !TextUtils.isEmpty(jsonObject.optString("refereeInfo"))) {
                        mLayoutReferee.setVisibility(View.VISIBLE);
                        String refereeInfo = jsonObject.optString("refereeInfo");
                        // Parses the referee object from its string form with Gson.
                        mRefereeInfo = new Gson().fromJson(refereeInfo, RefereeInfo.class);
                        ImageLoadUtil.getInstance().displayHeadImage(mRefereeInfo.getPhoto_url(), mIvHead);
                        mTvNickname.setText(mRefereeInfo.getNickname());
                    } else {
                        mLayoutReferee.setVisibility(View.GONE);
                    }
                    have_super_vip = jsonObject.optInt("have_super_vip");
                    have_vip = jsonObject.optInt("have_vip");
                    send_super_vip = jsonObject.optInt("send_super_vip");
                    send_vip = jsonObject.optInt("send_vip");
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.getString("dataList");
                        // A TypeToken is needed because a plain class literal cannot carry the
                        // List element type for Gson.
                        List<MyMemberBean> list = new Gson().fromJson(dataList, new TypeToken<List<MyMemberBean>>() {
                        }.getType());
                        for (MyMemberBean bean : list) {
                            bean.setShow_vip_button(show_vip_button);
                        }
                        // Replaces the whole list, removing any rows from earlier pages or earlier
                        // filters.
                        mAdapter.setNewData(list);
                        LogUtil.i("当前mAdapter header数量", "---->" + mAdapter.getHeaderLayoutCount());
                        // A page of fewer than 10 rows is taken as the last one, so load-more
                        // stays off; for example 7 rows leaves it disabled, while 10 turns it on.
                        if (list.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A missing or null dataList empties the list.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                    }
                    loadingView.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    setRefreshing(false);
                    // On unparsable JSON the error view becomes the empty view, and tapping it
                    // calls onRefresh again.
                    mAdapter.setEmptyView(errorView);
                    loadingView.dismiss();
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
                loadingView.dismiss();
            }

            // Runs after success or error, so footers, spinner and loading dialog are cleared on
            // both paths.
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

        // Fewer than 10 loaded rows means page 1 was already the last, so the footer ends without
        // a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // page_num is raised before the request; the failure paths lower it again so a retry
            // asks for the same page.
            page_num++;
            // Captures the generation at request time; for example if a filter change bumps
            // refreshGeneration from 4 to 5 while page 3 is loading, the page 3 response sees 4 !=
            // 5 and is dropped instead of being appended to the new list.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMemberEarningUrl(PreferenceManager.getInstance().getUserId(), page_num,sVip,sBlueBag,sRedBag), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        show_vip_button = jsonObject.optInt("show_vip_button", 1);
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.getString("dataList");
                            List<MyMemberBean> list = new Gson().fromJson(dataList, new TypeToken<List<MyMemberBean>>() {

                            }.getType());

                            for (MyMemberBean bean : list) {
                                bean.setShow_vip_button(show_vip_button);
                            }

                            // Appends below the existing rows rather than replacing them.
                            mAdapter.addData(list);
                            // The same page-size rule as in onRefresh: fewer than 10 rows ends
                            // paging, while a full page of 10 leaves load-more open.
                            if (list.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Lowered only for a current-generation response, since a reload has
                        // already reset page_num to 1.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A stale failure is ignored so it neither lowers the new page_num nor shows a
                    // retry footer on the reloaded list.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // The adapter shows its retry footer. page_num steps back so the retry asks for the same page.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Searched to refresh
     *
     * @param recordBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SearchRefreshEvent recordBean) {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why setRefreshing checks its layout for
        // null.
        unbinder.unbind();
        // Unregistered with the view; onCreateView registers again if the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

}
