/*
 * Runs the study-garden home screen: a banner carousel, a list of gardens the user created, and a
 * paged list of gardens the user joined, all filled from one GET endpoint. onViewCreated calls
 * initListData, which builds both adapters and at once starts onRefresh; the refresh loads page 1
 * and fills the counts, the banner, both lists, the creation rights and any refusal notice.
 * onLoadMoreRequested then fetches later pages and appends them to the joined list. The refresh
 * writes page_num, refreshGeneration, mIs_creat, the refused_* fields and is_teacher, and the
 * click handlers and load-more read them. The EventBus handlers re-run initListData, and
 * onDestroyView nulls views that later callbacks test before use.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;
import com.garrorex.haoshengshuohua.javaBean.BannerBean;
import com.garrorex.haoshengshuohua.javaBean.GardenNewMainBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenSetActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenCreatActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.main.GardenRecommendActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.main.GardenSearch1Activity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.pay.StudyGardenPayActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.GardenNewMainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.ViewUtils;
import com.garrorex.haoshengshuohua.widget.banner.MZBannerView2;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//学习园地
public class StudyGardenFragment extends BaseImmFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Carousel at the top of the screen; onViewCreated pushes it below the toolbar and each
     * refresh replaces its pages.
     */
    @BindView(R.id.iv_garden_banner)
    MZBannerView2 bannerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Shows the gardens the user created (myGroupList) through headAdapter; it has no paging and
     * is hidden when that list is absent.
     */
    @BindView(R.id.my_recyclerView)
    RecyclerView mMyRecyclerView;
    /**
     * Shows the joined gardens (myJoinList) through mAdapter, ten per page, with load-more paging.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The refresh toggles this and mLlCreat by whether myGroupList is present and whether
     * mIs_creat is 1.
     */
    @BindView(R.id.ll_createlayout)
    LinearLayout mLlCreateLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_creat_garden)
    ImageView mIvCreatGarden;
    @BindView(R.id.iv_search_garden)
    ImageView mIvSearchGarden;
    @BindView(R.id.tv_my_garden_num)
    TextView mTvMyGardenNum;
    @BindView(R.id.tv_join_garden_num)
    TextView mTvJoinGardenNum;
    @BindView(R.id.ll_creat)
    LinearLayout mLlCreat;

    /**
     * Holds the created-gardens list, which setNewData replaces wholesale on each refresh.
     */
    private GardenNewMainAdapter headAdapter;
    /**
     * Holds the joined-gardens pages; load-more is switched on only after a full first page of 10
     * arrives.
     */
    private GardenNewMainAdapter mAdapter;
    private List<Integer> noDataList = new ArrayList<>();

    /**
     * One-based page index: the refresh resets it to 1, load-more raises it before the request and
     * lowers it again on failure so that a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Bumped by every refresh; a load-more request records the value and drops its response if it
     * has changed, e.g. request made at 3, refresh moves it to 4, and the late page is not
     * appended to the fresh list.
     */
    private int refreshGeneration;
    private View notDataView;
    private View errorView;
    private View mHeadView;
    /**
     * Server flag read on each refresh: 1 lets the create buttons open the creation screen, any
     * other value shows showPromptDialog with mInfo.
     */
    private int mIs_creat;
    private String mInfo;
    /**
     * Empty when the server sends null or nothing; a non-empty value makes the refresh and the
     * create icon show the refusal popup, and it blocks the create flow.
     */
    private String refused_tid;
    private String refused_reason;
    private String refused_title;
    /**
     * Server value copied onto every bean of both lists before they reach the adapters.
     */
    private long is_teacher;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static StudyGardenFragment newInstance() {

        Bundle args = new Bundle();
        StudyGardenFragment fragment = new StudyGardenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.new_fragment_study_garden;
    }


    /**
     * The banner's top margin is 50dp plus the status bar height. isVisiable is set here so the
     * first refresh may show the refusal popup before onSupportVisible has run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.setMargins(bannerView, 0, SizeUtils.dp2px(50) + ImmersionBar.getStatusBarHeight(_mActivity), 0, 0);
        isVisiable = true;
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        initListData();
    }

    /**
     * Shows the server text mInfo; the positive button leads to the VIP introduction screen.
     */
    private void showPromptDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(mInfo)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                })
                .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        gotoActivity(VipIntroduceNewActivity.class);
                        di.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Does nothing without a refused tid; otherwise it builds a full-screen popup with the server
     * title and reason, dims the activity window and shows the popup after a delay.
     */
    private void showRefusedPop() {
        if (TextUtils.isEmpty(refused_tid)) {
            return;
        }
        final View popupView = getLayoutInflater().inflate(R.layout.popwindow_garden_refused, null);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title);
        TextView tvReason = (TextView) popupView.findViewById(R.id.tv_reason);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) popupView.findViewById(R.id.tv_sure);
        tvTitle.setText(refused_title);
        tvReason.setText(refused_reason);
        final PopupWindow refusePopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        refusePopWindow.setBackgroundDrawable(new BitmapDrawable());
        refusePopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        refusePopWindow.setOutsideTouchable(false);
        refusePopWindow.setFocusable(false);
        // The dim is applied to the whole activity window, so the popup restores full opacity
        // however it is closed.
        refusePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The window dims at once and the popup follows 500 ms later.
        backgroundAlpha(0.3f);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                refusePopWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refusePopWindow.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen for the refused garden with the argument 1, then
                // dismisses, which also clears the dim through the listener.
                StudyGardenSetActivity.newInstance(refused_tid, 1);
                refusePopWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this._mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this._mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Builds the empty and error views, wires both recycler views and adapters, and starts a
     * refresh. The event handlers call it again, and each call replaces the adapters and listeners
     * with new ones.
     */
    private void initListData() {
        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it as its empty view when the joined list is empty.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_data_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_see = (TextView) notDataView.findViewById(R.id.tv_see);
        tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(GardenRecommendActivity.class);
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the error view retries the whole refresh.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mMyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mMyRecyclerView.setHasFixedSize(true);
        mMyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Created without data; the refresh fills it later.
        headAdapter = new GardenNewMainAdapter(null);

        mMyRecyclerView.setAdapter(headAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new GardenNewMainAdapter(null);
        // Binds paging to mRecyclerView, so scrolling to its end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Makes the adapter animate items every time they appear, not only the first time.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner through a posted call, then starts the first request.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final GardenNewMainBean bean = (GardenNewMainBean) adapter.getData().get(position);
                //是否过期
                if (bean.getGq() == 1) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("课程已过期，是否重新购买？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int i) {
                                    di.dismiss();
                                }
                            })
                            .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int i) {
                                    // Sets the class flag in preferences before opening the
                                    // payment screen with the bean's tid, id, name and price.
                                    PreferenceManager.getInstance().setIs_class(true);
                                    StudyGardenPayActivity.gotoStudyGardenPayActivity(mContext, bean.getTid(), bean.getId(), bean.getTname(), bean.getAllmoney());
                                    di.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    StudyGardenActivity.gotoStudyGardenActivity(mContext, bean.getTid(), bean.getId(), bean.getFufei());
                }
            }
        });
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GardenNewMainBean bean = (GardenNewMainBean) adapter.getData().get(position);
                // A created garden with is_audit 1 cannot be opened yet, and a toast is shown
                // instead.
                if (bean.getIs_audit() != 1) {
                    StudyGardenActivity.gotoStudyGardenActivity(mContext, bean.getTid(), bean.getId(), bean.getFufei());
                } else {
                    ToastUtils.showShort(mContext, "系统正在审核中");
                }
            }
        });
    }

    /**
     * Posts the change to the layout's queue and checks it again for null inside the runnable,
     * because onDestroyView may null the field between post and run.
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
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getGardenNewMainUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("TAG", "response: " + response.body());
                try {
                    JSONObject object = new JSONObject(response.body());
                    // optInt yields 0 when a key is missing, so the counters show (0).
                    int myGroupNum = object.optInt("myGroupNum");
                    int myJoinNum = object.optInt("myJoinNum");
                    // The isNull test maps JSON null to an empty string; optString alone would
                    // return the text "null", which would pass the isEmpty checks.
                    refused_tid = object.isNull("refused_tid") ? "" : object.optString("refused_tid");
                    refused_title = object.optString("refused_title");
                    refused_reason = object.optString("refused_reason");
                    is_teacher = object.optLong("is_teacher");
                    Log.e("TAG", "is_teacher:" + is_teacher);
                    // The refusal popup only appears while the fragment is visible, so a
                    // background refresh does not pop it up.
                    if (isVisiable) {

                        showRefusedPop();
                    }
                    mIs_creat = object.optInt("is_creat");
                    mInfo = object.optString("info");
                    if (mTvMyGardenNum != null) {
                        // Counts are shown in parentheses, e.g. 3 becomes "(3)".
                        mTvMyGardenNum.setText("(" + myGroupNum + ")");
                    }
                    if (mTvJoinGardenNum != null) {
                        mTvJoinGardenNum.setText("(" + myJoinNum + ")");
                    }
                    //轮播图
                    String bannerInfo = object.optString("bannerInfo1");
                    // The banner is replaced only when bannerInfo1 is present and non-empty;
                    // otherwise the old pages stay.
                    if (!object.isNull("bannerInfo1") && !TextUtils.isEmpty(object.optString("bannerInfo1"))) {
                        Gson gson = new Gson();
                        List<BannerInfo> bannerInfoList = gson.fromJson(bannerInfo, new TypeToken<List<BannerInfo>>() {
                        }.getType());
                        List<BannerBean> images = new ArrayList<BannerBean>();
                        // Maps each server item to a BannerBean: the image and go URLs (already
                        // made absolute by the getters), the type and the info text as the title.
                        for (int i = 0; i < bannerInfoList.size(); i++) {
                            BannerBean bannerBean = new BannerBean();
                            bannerBean.setImg_url(bannerInfoList.get(i).getImage_url());
                            bannerBean.setHtml5_url(bannerInfoList.get(i).getGo_url());
                            bannerBean.setType(bannerInfoList.get(i).getType());
                            bannerBean.setTitle(bannerInfoList.get(i).getInfo());
                            images.add(bannerBean);
                        }
                        if (bannerView != null) {
                            bannerView.setPages(images, new MZHolderCreator<BannerPaddingViewHolder>() {
                                @Override
                                public BannerPaddingViewHolder createViewHolder() {
                                    return new BannerPaddingViewHolder();
                                }
                            });
                            bannerView.start();
                        }
                    }

                    //我创建的园地
                    if (!object.isNull("myGroupList") && !TextUtils.isEmpty(object.optString("myGroupList"))) {
                        String myGroupList = object.optString("myGroupList");
                        List<GardenNewMainBean> newMainBeanList = new Gson().fromJson(myGroupList, new TypeToken<List<GardenNewMainBean>>() {
                        }.getType());
                        for (GardenNewMainBean bean : newMainBeanList) {
                            bean.setIs_teacher(is_teacher);
                        }
                        headAdapter.setNewData(newMainBeanList);
                        Log.e("TAG", "mIs_creat: " + mIs_creat);
                        if (mIs_creat == 1) {
                            mLlCreat.setVisibility(View.GONE);
                            mLlCreateLayout.setVisibility(View.VISIBLE);
                            mIvCreatGarden.setVisibility(View.VISIBLE);
                        } else {
                            mLlCreateLayout.setVisibility(View.VISIBLE);
                            mIvCreatGarden.setVisibility(View.GONE);
                        }
                        mMyRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        if (mIs_creat == 1) {

                            mLlCreat.setVisibility(View.VISIBLE);
                        } else {
                            mLlCreateLayout.setVisibility(View.GONE);
                        }

                        mMyRecyclerView.setVisibility(View.GONE);
                    }
                    //我参加的园地
                    if (!object.isNull("myJoinList") && !TextUtils.isEmpty(object.optString("myJoinList"))) {
                        String myJoinList = object.optString("myJoinList");
                        List<GardenNewMainBean> newMainBeanList = new Gson().fromJson(myJoinList, new TypeToken<List<GardenNewMainBean>>() {
                        }.getType());
                        for (GardenNewMainBean bean : newMainBeanList) {
                            bean.setIs_teacher(is_teacher);
                        }
                        mAdapter.setNewData(newMainBeanList);
                        // A first page of 10 or more means more may follow, so paging is enabled;
                        // a shorter page leaves it off.
                        if (newMainBeanList.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // With no joined gardens, the list is cleared and notDataView, whose
                        // button leads to recommendations, becomes the empty view.
                        mAdapter.setNewData(null);
                        setRefreshing(false);

                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                if (mAdapter != null) {
                    mAdapter.setEmptyView(errorView);
                }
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
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // Example: after page 1 this requests page 2.
            page_num += 1;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getGardenNewMainUrl(PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Drops the response if the view is gone or a refresh began after this
                    // request.
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body());

                        //我参加的园地
                        if (!object.isNull("myJoinList") && !TextUtils.isEmpty(object.optString("myJoinList"))) {
                            String myJoinList = object.optString("myJoinList");
                            List<GardenNewMainBean> newMainBeanList = new Gson().fromJson(myJoinList, new TypeToken<List<GardenNewMainBean>>() {
                            }.getType());
                            for (GardenNewMainBean bean : newMainBeanList) {
                                bean.setIs_teacher(is_teacher);
                            }
                            mAdapter.addData(newMainBeanList);
                            // A short page ends paging, e.g. 7 items; a full page of 10 marks this
                            // load complete so the next scroll asks for the following page.
                            if (newMainBeanList.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        page_num -= 1;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    // The network error handling matches the parse-failure branch, after the same
                    // stale-response check.
                    page_num -= 1;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Dispatches the clicks of the back, create, search and recommend controls.
     */
    @OnClick({R.id.back_garden, R.id.iv_creat_garden, R.id.ll_creat, R.id.iv_search_garden, R.id.iv_recommend_garden})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_garden:
                _mActivity.finish();
                break;
            case R.id.iv_creat_garden:
                // A pending refusal takes precedence: the popup is shown and the login and
                // creation checks are skipped.
                if (!TextUtils.isEmpty(refused_tid)) {
                    showRefusedPop();
                } else {
                    // Continues only when isLoggedInDialog returns true.
                    if (isLoggedInDialog()) {
                        if (mIs_creat == 1) {
                            gotoActivity(StudyGardenCreatActivity.class);

                        } else {

                            showPromptDialog();
                        }
                    }
                }

                break;
            case R.id.iv_recommend_garden:
                gotoActivity(GardenRecommendActivity.class);
                break;
            // The same creation flow as the icon, but without the refusal check.
            case R.id.ll_creat:
                if (isLoggedInDialog()) {
                    if (mIs_creat == 1) {
                        gotoActivity(StudyGardenCreatActivity.class);
                    } else {

                        showPromptDialog();
                    }
                }
                break;
            case R.id.iv_search_garden:
                gotoActivity(GardenSearch1Activity.class);
                break;
        }
    }

    /**
     * Set by onViewCreated and the support visibility callbacks; the refresh reads it to gate the
     * refusal popup.
     */
    private boolean isVisiable;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isVisiable = true;

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isVisiable = false;

    }

    /**
     * Delivered on the main thread; it rebuilds the lists only if the view still exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenCreatEvent(GardenCreatEvent garden) {
        //创建成功，刷新。
        if (mRecyclerView == null) {
            return;
        }
        initListData();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only a tab event with position 100 rebuilds the lists, and only while the view exists.
        if (event.position == 100 && mRecyclerView != null) {

            initListData();
        }
    }

    /**
     * Registration in onCreate and removal in onDestroy keep events coming across view recreation,
     * which is why the handlers test mRecyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Nulls view and adapter references so that late callbacks and events see null and skip their
     * work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Configures the carousel indicator images, 5000 ms between pages and 1000 ms for each page
     * transition.
     */
    private void initBannerModel() {
        bannerView.setIndicatorRes(R.mipmap.main_two_dian1, R.mipmap.main_two_dian2);
        bannerView.setDelayedTime(5000);
        bannerView.setDuration(1000);
    }

    /**
     * Restarts carousel paging whenever the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        bannerView.start();
    }

    /**
     * Stops carousel paging and releases every Jzvd video player when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerView.pause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Gson target for the bannerInfo1 items; the field names match the JSON keys.
     */
    class BannerInfo {
        private String image_url;
        private String go_url;
        private String image_url1;
        private String go_url1;
        private String info;//标题
        private int type;
        // 1、2、3：园地；4:其他链接

        public String getImage_url() {
            // Returns "" for an empty value and returns values starting with "http" (https
            // included) as they are; otherwise it prefixes a fixed host, e.g. "/img/a.png" becomes
            // that host followed by "/img/a.png".
            if (!TextUtils.isEmpty(image_url)) {
                if (image_url.startsWith("http")) {
                    return image_url;
                } else {
                    return "http://app.garden.example" + image_url;
                }
            }
            return "";
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getGo_url() {
            if (!TextUtils.isEmpty(go_url)) {
                if (go_url.startsWith("http")) {
                    return go_url;
                } else {
                    return "http://app.garden.example" + go_url;
                }
            }
            return "";
        }

        public void setGo_url(String go_url) {
            this.go_url = go_url;
        }

        /**
         * Uses the same URL rule as getImage_url.
         */
        public String getImage_url1() {
            if (!TextUtils.isEmpty(image_url1)) {
                if (image_url1.startsWith("http")) {
                    return image_url1;
                } else {
                    return "http://app.garden.example" + image_url1;
                }
            }
            return "";
        }

        public void setImage_url1(String image_url1) {
            this.image_url1 = image_url1;
        }

        /**
         * Uses the same URL rule as getGo_url.
         */
        public String getGo_url1() {
            if (!TextUtils.isEmpty(go_url1)) {
                if (go_url1.startsWith("http")) {
                    return go_url1;
                } else {
                    return "http://app.garden.example" + go_url1;
                }
            }
            return "";
        }

        public void setGo_url1(String go_url1) {
            this.go_url1 = go_url1;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Each item is a drawable resource id, which convert sets on the row's icon.
     */
    class GardenMainNodataAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public GardenMainNodataAdapter(List<Integer> data) {
            super(R.layout.item_garden_nodata, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            ivIcon.setImageResource(item);
        }
    }

    /**
     * 轮播图图片设置
     */
    public class BannerPaddingViewHolder implements MZViewHolder<BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.adapter_main_banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, final BannerBean data) {
            // 数据绑定
            ImageLoadUtil.getInstance().displayBannerImage(data.getImg_url(), mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types 1 to 3 open fixed gardens with hard-coded ids and fufei "0", type 4
                    // opens html5_url in the web screen, and any other type does nothing.
                    switch (data.getType()) {
                        case 1:
                            StudyGardenActivity.gotoStudyGardenActivity(mContext, "10000000001", "144", "0");
                            break;
                        case 2:
                            StudyGardenActivity.gotoStudyGardenActivity(mContext, "10000000002", "145", "0");
                            break;
                        case 3:
                            StudyGardenActivity.gotoStudyGardenActivity(mContext, "10000000003", "143", "0");
                            break;
                        case 4:
                            //其他链接
                            X5WebViewActivity.gotoWebActivity(mContext, data.getHtml5_url());
                            break;

                    }
                }
            });
        }
    }

}
