/*
 * Shows the current user's recorded sound works as a paged, pull-to-refresh list, sorted by time
 * or by name, with a swipe menu on each row to delete or share it. onRefresh loads page one,
 * resets paging and bumps refreshGeneration; onLoadMoreRequested appends later pages and drops any
 * reply whose generation is stale. total_num holds the server's count and is shown in the header;
 * deleting a row lowers it by one. When an origin argument is given, tapping a row opens a confirm
 * popup that posts the work's id with gr_id and origin and, on status 1, fires
 * MyGemealogWorksEvent and closes the activity. Views are nulled in onDestroyView, so network
 * callbacks check mAdapter before touching the UI.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksEvent;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.ui.activity.improvement.ContrastCheckActivity;
import com.garrorex.haoshengshuohua.ui.adapter.FollowReadWorkAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.popup.ShareTextPop;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundWorksFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Gets its adapter, swipe menu creator and click listener in initData, not here.
     */
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in onCreateView and released in onDestroyView; unbind runs before the fields are nulled.
     */
    Unbinder unbinder;
    /**
     * Shows total_num, set from the refresh reply and lowered by each confirmed delete.
     */
    @BindView(R.id.tv_work_num)
    TextView mTvWorkNum;
    @BindView(R.id.tv_sort_name)
    TextView mTvSortName;
    @BindView(R.id.tv_sort_time)
    TextView mTvSortTime;
    @BindView(R.id.tv_text)
    TextView mTvText;
    /**
     * Opens ContrastCheckActivity; refresh shows it only when show_type is 1.
     */
    @BindView(R.id.v_contrast)
    View mVContrast;
    @BindView(R.id.ll_ui)
    LinearLayout mLlUi;
    /**
     * Sort tabs, shown only when the server reports more than limitNum works.
     */
    @BindView(R.id.ll_sort)
    LinearLayout mLlSort;
    /**
     * Sent in every list request. When it is 1, sharing first opens ShareTextPop and the contrast
     * view is shown; any other value shares at once and hides that view.
     */
    private int show_type;
    private String cate_id;
    private String gr_id;
    /**
     * Left null by the two-argument newInstance. When it is null or empty, row taps do nothing, so
     * the add-to-group popup only appears when it is given.
     */
    private String origin;
    private FollowReadWorkAdapter mAdapter;
    private View notDataView;
    private View errorView;
    private View parentView;
    /**
     * Server-reported total from the last refresh; each successful delete decrements it, whether
     * or not the row was found locally.
     */
    private int total_num;
    /**
     * Page size. It sets the load-more threshold, and with more than this many works the sort bar
     * is shown.
     */
    private static final int limitNum = 10;
    //1 时间  2 名称
    private int sort = 1;
    /**
     * One-based page index. Refresh resets it to 1, each load-more request increments it before
     * the call, and a failed load-more decrements it so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Counter bumped by every refresh. A load-more request captures it, and its callbacks ignore
     * the reply if a refresh started in the meantime, so an old page is never appended to a newly
     * reset list.
     */
    private int refreshGeneration;

    /**
     * Without gr_id and origin, item taps open no dialog, because origin stays null.
     */
    public static SoundWorksFragment newInstance(int show_type, String cate_id) {
        SoundWorksFragment simpleFragment = new SoundWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("show_type", show_type);
        bundle.putString("cate_id", cate_id);
        simpleFragment.setArguments(bundle);
        return simpleFragment;
    }

    /**
     * Passes the group id and origin that the confirm popup posts along with the tapped work's id.
     */
    public static SoundWorksFragment newInstance(int show_type, String cate_id, String gr_id, String origin) {
        SoundWorksFragment simpleFragment = new SoundWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("show_type", show_type);
        bundle.putString("cate_id", cate_id);
        bundle.putString("gr_id", gr_id);
        bundle.putString("origin", origin);
        simpleFragment.setArguments(bundle);
        return simpleFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments set by newInstance; missing keys leave show_type at 0 and the
        // strings null.
        if (getArguments() != null) {
            show_type = getArguments().getInt("show_type");
            cate_id = getArguments().getString("cate_id");
            gr_id = getArguments().getString("gr_id");
            origin = getArguments().getString("origin");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_sound_works, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two views are found by hand and not by ButterKnife; initData gives both a
        // tap-to-retry listener, so they must be set before it runs.
        notDataView = view.findViewById(R.id.empty_view);
        errorView = view.findViewById(R.id.error_view);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Setup and the first network load wait for this lazy hook instead of onViewCreated, so a
        // fragment that is never shown makes no request.
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    @OnClick({R.id.tv_sort_time, R.id.tv_sort_name, R.id.v_contrast})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each tab acts only when it changes the sort. Tapping the active tab does nothing, so
            // no duplicate refresh is fired.
            case R.id.tv_sort_time:
                if (sort == 2) {
                    //时间
                    mTvSortTime.setBackgroundResource(R.drawable.follow_read_sort_bg_left);
                    mTvSortTime.setTextColor(getResources().getColor(R.color.color_black_ff333333));
                    mTvSortName.setBackgroundResource(0);
                    mTvSortName.setTextColor(getResources().getColor(R.color.color_black_ff666666));
                    sort = 1;
                    // Shows the spinner first because onRefresh makes the request but never turns
                    // the indicator on.
                    setRefreshing(true);
                    onRefresh();
                }
                break;
            case R.id.tv_sort_name:
                if (sort == 1) {
                    //名称
                    mTvSortName.setBackgroundResource(R.drawable.follow_read_sort_bg_right);
                    mTvSortName.setTextColor(getResources().getColor(R.color.color_black_ff333333));
                    mTvSortTime.setBackgroundResource(0);
                    mTvSortTime.setTextColor(getResources().getColor(R.color.color_black_ff666666));
                    sort = 2;
                    setRefreshing(true);
                    onRefresh();
                }
                break;
            case R.id.v_contrast:
                gotoActivity(ContrastCheckActivity.class);
                break;
        }
    }


    /**
     * Wires the list, adapter, swipe menu and listeners, then starts the first refresh. It must
     * run after onViewCreated has set notDataView and errorView.
     */
    protected void initData() {

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Swipe gestures are off, so a row's menu opens only through the item-child click handler
        // below, via smoothOpenRightMenu.
        mRecyclerView.setSwipeItemMenuEnabled(false);
        //设置Creator
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //菜单点击事件
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        DefaultItemDecoration decoration = new DefaultItemDecoration
                (Color.parseColor("#f4f4f4"), -1, getResources().getDimensionPixelSize(R.dimen.qb_px_30), -1);
        mRecyclerView.addItemDecoration(decoration);
        // Starts with no data; the first refresh fills it with setNewData.
        mAdapter = new FollowReadWorkAdapter(null);
        // Ties load-more to this recycler; onLoadMoreRequested runs when the list scrolls near its
        // end while load-more is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mRecyclerView.smoothOpenRightMenu(position);
            }
        });
        // A plain row tap is a no-op unless origin was supplied, and then it opens the confirm
        // popup for that row's id.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnlinesSoundDataBean onlinesSoundDataBean = (OnlinesSoundDataBean) adapter.getData().get(position);
                if (!TextUtils.isEmpty(origin)) {
                    initDialog(onlinesSoundDataBean.getId());
                }

            }
        });

        setRefreshing(true);
        onRefresh();
    }

    /**
     * Builds a full-screen, focusable popup over a dimmed window. Cancel only dismisses it.
     * Confirm posts user_id, gr_id, origin and the work id; on status 1 it posts
     * MyGemealogWorksEvent and finishes the host activity. The server's info text is toasted in
     * every parsed reply.
     */
    private void initDialog(String id) {
        View inflate = getLayoutInflater().inflate(R.layout.popwindow_add_jiapu, null);
        TextView mTvClosed = (TextView) inflate.findViewById(R.id.tv_closed);
        TextView mTvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        int weight = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(inflate, weight, height);
        // A background drawable lets the outside-touchable setting dismiss the popup on an outside
        // tap.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.3f);
        //显示在布局中间
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        //取消
        mTvClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //确定
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpParams params = new HttpParams();
                params.put("user_id", PreferenceManager.getInstance().getUserId());
                params.put("gr_id", gr_id);
                params.put("origin", origin);
                params.put("origin_id", id);
                HttpUtils.okPost("http://app.example/appShuohua/group.php?action=zhuanfa_self_group", params,
                        new StringDialogCallback(getActivity(), "数据提交中...") {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    int status = jsonObject.optInt("status");
                                    if (status == 1) {
                                        // The event is posted before finish so listeners can
                                        // refresh while this activity closes.
                                        EventBus.getDefault().post(new MyGemealogWorksEvent());
                                        getActivity().finish();
                                    }
                                    String info = jsonObject.optString("info");
                                    ToastUtils.showShort(mContext, info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 让Activity中投影透明
     *
     * @param alpha 透明度 范围是0.0-1.0
     */
    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole host window's attributes, so the caller must set it back
        // to 1f, as the popup's dismiss listener does.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Builds the two right-side menu items; their order, delete then share, fixes menuPosition 0
     * and 1 in mMenuItemClickListener.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        /**
         *
         * @param leftMenu 左侧的菜单.
         * @param rightMenu 右侧的菜单.
         * @param viewType recyclerView的viewType.
         */
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.members_menu_width);

            int height = getResources().getDimensionPixelSize(R.dimen.qb_px_188);

            if (mAdapter != null) {
                // Adds menu items only when viewType differs from the current data size; for any
                // other viewType the right menu stays empty.
                if (viewType != mAdapter.getData().size()) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                            .setBackground(R.color.follow_item_menu1).setImage(R.mipmap.follow_read_item_delete)
                            .setText("删除").setTextSize(10)
                            .setTextColor(getResources().getColor(R.color.color_black_ff666666)).setWidth(width).setHeight(height);
                    // 各种文字和图标属性设置。
                    rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单

                    SwipeMenuItem shareItem = new SwipeMenuItem(mContext)
                            .setBackground(R.color.follow_item_menu2).setImage(R.mipmap.follow_read_item_share)
                            .setText("分享").setTextSize(10)
                            .setTextColor(Color.WHITE).setWidth(width)
                            .setHeight(height);
                    rightMenu.addMenuItem(shareItem);// 添加一个按钮到右侧菜单
                }
            }
        }
    };

    /**
     * Handles taps on swipe menu items by checking which side was used and which item, then
     * dispatching to delete or share.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        /**
         * 菜单点击.
         * @param menuBridge 菜单的参数.
         * @param position 列表中的Position.
         */
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            if (mAdapter != null) {
                // Same guard as the creator, with the row position compared to the data size; the
                // menu is closed before the action runs.
                if (position != mAdapter.getData().size()) {
                    menuBridge.closeMenu();
                    int direction = menuBridge.getDirection();// 左侧还是右侧菜单.
                    int menuPosition = menuBridge.getPosition();

                    // -1: 右侧菜单
                    if (direction == -1) {
                        if (menuPosition == 0) {
                            removeData(position);
                        } else if (menuPosition == 1) {
                            shareData(position);
                        }
                    }
                }
            }
        }
    };

    /**
     * For show_type 1 the user edits the share text in ShareTextPop first; for other types the
     * share starts at once with an empty key.
     */
    private void shareData(int position) {
        OnlinesSoundDataBean item = mAdapter.getData().get(position);
        if (show_type == 1) {
            showPop(position, item);
        } else {
            share(item, "");
        }

    }

    private void showPop(int position, OnlinesSoundDataBean item) {
        // On confirm, the edited text is stored on the bean and the row is refreshed with payload
        // 1, then the share runs with the returned key.
        new ShareTextPop(_mActivity, item.getId(), item.getC_content(), new ShareTextPop.ShareListener() {
            @Override
            public void onShare(String key, String content) {
                item.setC_content(content);
                mAdapter.notifyItemChanged(position, 1);
                share(item, key);
            }
        }).show();

    }

    /**
     * Shares the work as music using the bean's sound URL, title, description, image and share
     * URL. Only a reported success also calls updateShare; fail and cancel just show a toast.
     */
    private void share(OnlinesSoundDataBean item, String keyName) {
        String share_url = item.getShare_url();
        ShareUtils.getInstance().shareMusic(getActivity(), item.getSound_url(),
                item.getShare_title(), item.getShare_cons(),
                item.getShare_img(), share_url,
                new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA share_media) {
                        updateShare();
                        Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancel(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reports a completed share to the server with type "2" and the current user id; the dialog
     * callback shows a progress message while it posts.
     */
    private void updateShare() {
        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("type", "2");
        HttpUtils.okPost("http://app.example/appShuohua/gudong_list.php?action=update_share", params, new StringDialogCallback(getActivity(), "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the work on the server by user id and work id. The local
     * row is removed only on status 1, and the info text is toasted in every parsed reply.
     */
    private void removeData(final int position) {
        // The bean is captured now, and removal after the server confirms looks up the row that
        // now holds its id.
        final OnlinesSoundDataBean item = mAdapter.getData().get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("确定删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                HttpUtils.okGet(AppUrl.getMembertSoundDeleteUrl(PreferenceManager.getInstance().getUserId(), item.getId()),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    int status = jsonObject.optInt("status");
                                    String info = jsonObject.optString("info");
                                    if (status == 1) {
                                        // Searches by id, not by the captured position, because
                                        // the list may have been refreshed or shifted since the
                                        // menu was opened; if no row matches, nothing is removed.
                                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                                            if (TextUtils.equals(mAdapter.getData().get(i).getId(), item.getId())) {
                                                mAdapter.remove(i);
                                                break;
                                            }
                                        }
                                        // Predecrements so the header shows the new count. For
                                        // example, total_num 12 becomes 11 and "11" is displayed.
                                        mTvWorkNum.setText(String.valueOf(--total_num));
                                    }
                                    ToastUtils.showShort(mContext, info);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Posts the change to the layout's message queue so it runs after any pending layout pass. It
     * checks null both before posting and inside the runnable, because onDestroyView may null the
     * layout in between.
     */
    public void setRefreshing(final boolean refreshing) {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mSwipeRefreshLayout) {
                        mSwipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        if (mAdapter != null) {
            if (mAdapter.player != null) {
                mAdapter.stopPlaying();
            }
        }
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        // Always asks for page 1 with the current sort; page_num is already reset above.
        HttpUtils.okGet(AppUrl.getMemberSoundWorksUrl(
                PreferenceManager.getInstance().getUserId(), show_type, cate_id, sort, 1),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The fragment's view may have been destroyed while the request was
                        // pending; onDestroyView nulls mAdapter, so this skips all UI work.
                        if (mAdapter == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            total_num = jsonObject.optInt("total_num", 0);
                            mTvWorkNum.setText(String.valueOf(total_num));
                            // The sort bar is shown only when there is more than one page of
                            // works. For example, total_num 10 hides it and 11 shows it.
                            if (total_num > limitNum) {
                                mLlSort.setVisibility(View.VISIBLE);
                            } else {
                                mLlSort.setVisibility(View.GONE);
                            }
                            // A null or missing data_list shows the empty view and hides the list
                            // UI.
                            if (!jsonObject.isNull("data_list")) {
                                String dataList = jsonObject.optString("data_list");
                                List<OnlinesSoundDataBean> datalist = new Gson().fromJson(dataList, new TypeToken<List<OnlinesSoundDataBean>>() {
                                }.getType());
                                mAdapter.setNewData(datalist);
                                // Load-more is re-enabled only when page one came back full. For
                                // example, 7 items leave it off, and 10 turn it on for the next
                                // scroll.
                                if (datalist.size() >= limitNum) {
                                    mAdapter.setEnableLoadMore(true);
                                }
                                if (show_type == 1) {
                                    mVContrast.setVisibility(View.VISIBLE);
                                } else {
                                    mVContrast.setVisibility(View.GONE);
                                }
                                notDataView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                                mLlUi.setVisibility(View.VISIBLE);
                            } else {
                                mAdapter.setNewData(null);
                                setRefreshing(false);
                                notDataView.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.GONE);
                                mLlUi.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setRefreshing(false);
                            errorView.setVisibility(View.VISIBLE);
                            notDataView.setVisibility(View.GONE);
                            mLlUi.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure shows the error view; it also uses the mAdapter null
                        // check to skip work after the view is destroyed.
                        super.onError(response);
                        if (mAdapter == null) {
                            return;
                        }
                        setRefreshing(false);
                        errorView.setVisibility(View.VISIBLE);
                        notDataView.setVisibility(View.GONE);
                        mLlUi.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mAdapter != null) {
                            mAdapter.removeAllFooterView();
                        }
                        setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null) {
            if (mAdapter.player != null) {
                mAdapter.stopPlaying();
            }
        }
        if (mAdapter.getData().size() < limitNum) {
            // With fewer than limitNum rows there is nothing more to fetch; the false argument is
            // passed to the adapter's end-of-list handling.
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Captured so the callbacks can tell whether a refresh has since reset the list.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMemberSoundWorksUrl(PreferenceManager.getInstance().getUserId(), show_type,
                    cate_id, sort, page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("data_list")) {
                            String dataList = jsonObject.optString("data_list");
                            List<OnlinesSoundDataBean> datalist = new Gson().fromJson(dataList,
                                    new TypeToken<List<OnlinesSoundDataBean>>() {
                                    }.getType());
                            mAdapter.addData(datalist);
                            // A short page ends paging. For example, with 25 works the pages
                            // return 10, 10 and 5 rows; the third page triggers loadMoreEnd, and
                            // the first two call loadMoreComplete.
                            if (datalist.size() < limitNum) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls back the increment so the adapter's retry asks for the same page
                        // again.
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
                    // Same rollback as a parse failure; a stale reply returns before this line, so
                    // it cannot undo a refresh's reset of page_num.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mRecyclerView = null;
        mSwipeRefreshLayout = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mAdapter != null) {
            if (mAdapter.player != null) {
                mAdapter.stopPlaying();
            }
        }
    }
}
