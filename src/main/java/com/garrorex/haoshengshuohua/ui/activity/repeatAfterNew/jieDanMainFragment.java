/*
 * Builds a category screen: a paged list whose header shows either an auto-scrolling banner
 * (category id "176") or a single image, a second list filled once from its own request, and six
 * image buttons that are wired up from the ids in the list response. The lists and header are
 * built when the fragment is first shown. onRefresh resets paging and bumps refreshGeneration.
 * onLoadMoreRequested fetches the next page and drops its result if a refresh has happened since
 * it started. Once the view is torn down the adapter and layouts are nulled, so every network
 * callback checks for null before touching views.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.UrlUtil;
import com.garrorex.haoshengshuohua.javaBean.JieDanZhongDanBean;
import com.garrorex.haoshengshuohua.javaBean.JiedanBean;
import com.garrorex.haoshengshuohua.javaBean.RepeatAfterMainBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.JieDanZiYouListActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.jiedanRelease.JieDanReleaseActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RAWorkInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.JieDanZhongDanAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.RepeatAafterMainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.layoutManager.ExLinearLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh and load-more listener; both are registered in initViews, so
 * neither fires before the lazy init has run.
 */
public class jieDanMainFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Main paged list. It carries the inflated header view, and its parent is used as the
     * layout-params root for the header, empty and error views.
     */
    @BindView(R.id.fragment_repeat_after_main_recyclerView)
    RecyclerView recyclerView;
    /**
     * Second list, filled once by initZhongdan and never refreshed by onRefresh.
     */
    @BindView(R.id.recyclerView_zhongdian)
    RecyclerView recyclerView_zhongdian;

    @BindView(R.id.fragment_repeat_after_main_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This and the next five image views get their image and click action only when a refresh
     * response contains the matching item id; until then they have no click handler from this
     * class.
     */
    @BindView(R.id.iv_jiedan_zhumian)
    ImageView iv_jiedan_zhumian;
    @BindView(R.id.iv_jiedan_nv)
    ImageView iv_jiedan_nv;
    @BindView(R.id.iv_jiedan_nan)
    ImageView iv_jiedan_nan;
    @BindView(R.id.iv_jiedan_banner)
    ImageView iv_jiedan_banner;
    @BindView(R.id.iv_jiedan_ziyou)
    ImageView iv_jiedan_ziyou;
    @BindView(R.id.iv_jiedan_scan)
    ImageView iv_jiedan_scan;

    /**
     * Its image depends on the category (see initViews); a click is routed through
     * shareMyWorkOnClick.
     */
    @BindView(R.id.repeat_btn_share)
    ImageView repeat_btn_share;

    /**
     * Header image, shown for every category except "176"; each refresh and load-more response
     * reloads it from banner_img.
     */
    private ImageView iv_image;
    private MZBannerView normalBanner;
    private Unbinder unbinder;
    private RepeatAafterMainAdapter myAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Empty until onCreateView reads it from the arguments. It is sent with every list request and
     * copied to PreferenceManager.CATEGORY_ID whenever a category detail screen is opened.
     */
    private String category_id = "";
    /**
     * Overwritten by every successful list response, refresh or load-more alike, so the header
     * shows the banner_img of the latest page.
     */
    private String imageUrlString = "";


    /**
     * Page requested next; reset to 1 by onRefresh, pre-incremented per load-more and decremented
     * again when that page fails, so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Counts refreshes. A load-more remembers the value at its start and ignores its response if
     * it has changed, so an old page is never appended after paging was reset.
     */
    private int refreshGeneration;
    private Gson gson = new Gson();

    /**
     * Raises the load-more threshold from 10 to 11 items and makes row 0 open the video
     * follow-read screen when it has no video URL.
     */
    private boolean hasVideo = false;

    /**
     * The fragment must be created here, because onCreateView reads category_id from the arguments
     * without a null check.
     */
    public static jieDanMainFragment newInstance(String id) {
        jieDanMainFragment fragment = new jieDanMainFragment();
        Bundle args = new Bundle();
        args.putString("category_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The keep-screen-on flag is added to the host activity's window, so it applies to the whole
     * activity, not just this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*保持屏幕常亮*/
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiedan_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        category_id = getArguments().getString("category_id");
        return view;
    }

    /**
     * initViews runs first, so the main adapter exists before initZhongdan's request can come
     * back.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initViews();
        initZhongdan();
    }


    /**
     * The adapter starts with no data and is local to this method; only the request callback and
     * the click listener keep hold of it.
     */
    private void initZhongdan() {

        recyclerView_zhongdian.setItemAnimator(new DefaultItemAnimator());
        recyclerView_zhongdian.setHasFixedSize(true);
        recyclerView_zhongdian.setLayoutManager(new ExLinearLayoutManager(mContext));
        recyclerView_zhongdian.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        JieDanZhongDanAdapter adapter = new JieDanZhongDanAdapter(null);
        adapter.isFirstOnly(false);

        recyclerView_zhongdian.setAdapter(adapter);


        // Opens the work info screen for the tapped item's id, always passing "1" as the second
        // argument.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RAWorkInfoActivity.newInstance(((JieDanZhongDanBean) adapter.getData().get(position)).getId(), "1");
            }
        });

        // The response's status must be 1 or the list stays empty. info is read with optString,
        // which returns a JSON array's text, and Gson parses that text into beans; a JSONException
        // is only printed.
        HttpUtils.okGet(AppUrl.get_zhongdan(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");


                    if (status==1){
                        Gson gson = new Gson();
                        List<JieDanZhongDanBean> jieDanZhongDanBeans = gson.fromJson(info, new TypeToken<List<JieDanZhongDanBean>>() {
                        }.getType());

                        adapter.setNewData(jieDanZhongDanBeans);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });



    }

    private void initViews() {
        // Passing the list's parent with attachToRoot false gives the header proper layout params
        // without adding it to that parent; the adapter adds it instead.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_repeat_after_header_view, (ViewGroup) recyclerView.getParent(), false);
        iv_image = (ImageView) headerView.findViewById(R.id.fragment_repeat_after_main_image);
        LinearLayout llJiedanPrompt = (LinearLayout) headerView.findViewById(R.id.ll_jiedan_prompt);

        normalBanner = (MZBannerView) headerView.findViewById(R.id.banner_normal);

        // For "176" the banner replaces the header image and is loaded right away; any other id
        // keeps the static image, which a refresh fills later.
        if (TextUtils.equals(category_id, "176")) {

            iv_image.setVisibility(View.GONE);
            normalBanner.setVisibility(View.VISIBLE);

            repeat_btn_share.setImageResource(R.mipmap.img_share_jiedan);

            initInfo(normalBanner);
        } else {

            repeat_btn_share.setImageResource(R.mipmap.img_share_mzuopin);
            iv_image.setVisibility(View.VISIBLE);
            normalBanner.setVisibility(View.GONE);
        }

        // Both views retry by calling onRefresh; the adapter shows them later as its empty view,
        // after an empty or failed response.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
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

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new ExLinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        myAdapter = new RepeatAafterMainAdapter(null);
        myAdapter.addHeaderView(headerView);
        myAdapter.isFirstOnly(false);
        // Load more is bound to this list; onRefresh turns it off again at the start of each
        // refresh.
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The adapter must be created and set before this point, because onRefresh calls
        // myAdapter.setEnableLoadMore first and would fail on a null adapter.
        setRefreshing(true);
        onRefresh();

        // Order of checks: a non-empty video_url plays fullscreen; otherwise row 0 with hasVideo
        // opens the video follow-read screen; every other row opens the category detail for the
        // bean's id with type 1.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepeatAfterMainBean bean = (RepeatAfterMainBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(bean.getVideo_url())) {
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, bean.getVideo_url(), "");

                } else if (hasVideo && position == 0) {
                    VideoFollowReadActivity.gotoVideo(mContext, bean.getName());

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putInt("type", 1);
                    gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
                    // Stored after the detail screen is started; it is a static field, so it stays
                    // set for any later screen that reads it.
                    PreferenceManager.CATEGORY_ID = category_id;
                }

            }
        });
    }

    /**
     * Each page stays for 2000 ms and the slide animation takes 1000 ms. The banner has no pages
     * until the request below succeeds.
     */
    private void initInfo(MZBannerView normalBanner) {
        //设置指示器
        normalBanner.setIndicatorRes(R.mipmap.main_two_dian1, R.mipmap.main_two_dian2);

        //设置图片展示的延迟时间
        normalBanner.setDelayedTime(2000);
        //设置翻页的动画持续时间
        normalBanner.setDuration(1000);

        HttpUtils.okGet(AppUrl.jiedanbanner(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Reads dataList as raw JSON text for Gson; a JSONException is printed and the
                    // banner stays empty.
                    String info = jsonObject.optString("dataList");
                    Gson gson = new Gson();
                    List<JiedanBean> list = gson.fromJson(info, new TypeToken<List<JiedanBean>>() {
                    }.getType());

                    // The creator makes a new holder each time it is called; each holder keeps its
                    // own image view.
                    normalBanner.setPages(list, new MZHolderCreator<BannerPaddingViewHolder>() {
                        @Override
                        public BannerPaddingViewHolder createViewHolder() {
                            return new BannerPaddingViewHolder();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });


    }

    /**
     * The three view ids map to the free-order list, the release screen and the user's own works
     * (opened with argument 1); any other id does nothing.
     */
    @OnClick({R.id.repeat_btn_share, R.id.iv_jiedan_release, R.id.view_more})
    public void shareMyWorkOnClick(View view) {
        switch (view.getId()) {

            case R.id.view_more:

                gotoActivity(JieDanZiYouListActivity.class);

                break;

            case R.id.iv_jiedan_release:

                gotoActivity(JieDanReleaseActivity.class);

                break;



            case R.id.repeat_btn_share: //查看我的作品
                FollowReadsActivity.gotoMySoundsActivity(mContext, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Always asks for page 1 of category_id for the current user, and turns load more off first so
     * a page-2 request does not start during the refresh.
     */
    @Override
    public void onRefresh() {
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Bumped before the request so that any load-more still running sees a new value and drops
        // its result.
        refreshGeneration++;
        Log.e("TAG", "getRepagtAfterCategorys--" + AppUrl.getRepagtAfterCategorys(page_num, category_id, PreferenceManager.getInstance().getUserId()));
        HttpUtils.okGet(AppUrl.getRepagtAfterCategorys(page_num, category_id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // myAdapter is null once the view is destroyed; the response then changes nothing.
                if (myAdapter == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isNull is true both when dataList is missing and when it is JSON null;
                    // either case shows the empty view.
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.optString("dataList");
                        imageUrlString = jsonObject.optString("banner_img");
                        List<RepeatAfterMainBean> data = gson.fromJson(dataList, new TypeToken<List<RepeatAfterMainBean>>() {
                        }.getType());

                        // The header image is loaded before the items are scanned.
                        ImageLoadUtil.getInstance().displayDetailImage(UrlUtil.getFullPath(imageUrlString), iv_image);
                        // Each item's id is checked against six fixed ids. Other ids are skipped,
                        // and if an id appears twice the later item's image and handler replace
                        // the earlier ones. "180" opens that item's url in the web screen, "181"
                        // the free-order list, "182" the scan screen, and "177", "178", "179" the
                        // category detail with that id.
                        for (int i = 0; i < data.size(); i++) {


                            if (TextUtils.equals(data.get(i).getId(),"179")){
                                ImageLoadUtil.getInstance().displayDetailImage(data.get(i).getImage_url(), iv_jiedan_zhumian);

                                iv_jiedan_zhumian.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "179");
                                        bundle.putInt("type", 1);
                                        gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
                                        PreferenceManager.CATEGORY_ID = category_id;
                                    }
                                });



                            }else if (TextUtils.equals(data.get(i).getId(),"178")){
                                ImageLoadUtil.getInstance().displayDetailImage(data.get(i).getImage_url(), iv_jiedan_nv);

                                iv_jiedan_nv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "178");
                                        bundle.putInt("type", 1);
                                        gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
                                        PreferenceManager.CATEGORY_ID = category_id;
                                    }
                                });



                            }else if (TextUtils.equals(data.get(i).getId(),"177")){
                                ImageLoadUtil.getInstance().displayDetailImage(data.get(i).getImage_url(), iv_jiedan_nan);

                                iv_jiedan_nan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "177");
                                        bundle.putInt("type", 1);
                                        gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
                                        PreferenceManager.CATEGORY_ID = category_id;
                                    }
                                });



                            }else if (TextUtils.equals(data.get(i).getId(),"180")){
                                ImageLoadUtil.getInstance().displayDetailImage(data.get(i).getImage_url(), iv_jiedan_banner);

                                // A final copy of the index for the anonymous click listener; the
                                // url is read from data only when the banner is tapped.
                                int finalI = i;
                                iv_jiedan_banner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        X5WebViewActivity.gotoWebActivity(mContext, data.get(finalI).getUrl());
                                    }
                                });


                            }else if (TextUtils.equals(data.get(i).getId(),"181")){
                                ImageLoadUtil.getInstance().displayDetailImage(data.get(i).getImage_url(), iv_jiedan_ziyou);

                                iv_jiedan_ziyou.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        gotoActivity(JieDanZiYouListActivity.class);
                                    }
                                });



                            }else if (TextUtils.equals(data.get(i).getId(),"182")){
                                ImageLoadUtil.getInstance().displayDetailImage(data.get(i).getImage_url(), iv_jiedan_scan);

                                iv_jiedan_scan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        gotoActivity(ScanKnowMainActivity.class);
                                    }
                                });



                            }
                        }

                    } else {
                        // Clears the list before showing the empty view, so rows from an earlier
                        // load are not left behind.
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON shows the error view; onFinish still removes
                    // footers and stops the spinner.
                    e.printStackTrace();
                    setRefreshing(false);
                    myAdapter.setEmptyView(errorView);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same guard as in onSuccess. After it the spinner stops and a tap on the error
                // view retries.
                if (myAdapter == null) {
                    return;
                }
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            // onFinish runs after both success and error. The footer is removed and the spinner
            // stops even when parsing throws JSONException.
            @Override
            public void onFinish() {
                super.onFinish();
                if (myAdapter != null) {
                    myAdapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    /**
     * Posted to the layout's message queue so the change happens on the UI thread after layout.
     * The second null check covers a view destroyed between post and run.
     */
    public void setRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    /**
     * Runs when the list scrolls to its end. A list shorter than one full page ends load more at
     * once with no request.
     */
    @Override
    public void onLoadMoreRequested() {

        // Example: with hasVideo false and 9 items, 9 < 10 ends paging; with 10 items page 2 is
        // requested. hasVideo raises the bar to 11.
        if (myAdapter.getData().size() < (hasVideo ? 11 : 10)) {
            myAdapter.loadMoreEnd(false);
        } else {
            // Captures the refresh count; if onRefresh runs before this response arrives, the
            // counts differ and the page is dropped.
            final int generation = refreshGeneration;
            // page_num goes up before the request, so it is already the new page while the request
            // is in flight.
            HttpUtils.okGet(AppUrl.getRepagtAfterCategorys(++page_num, category_id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Drops the response if the view is gone or a refresh has started since the
                    // request was sent.
                    if (myAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.optString("dataList");
                            imageUrlString = jsonObject.optString("banner_img");
                            List<RepeatAfterMainBean> data = gson.fromJson(dataList, new TypeToken<List<RepeatAfterMainBean>>() {
                            }.getType());
                            ImageLoadUtil.getInstance().displayDetailImage(UrlUtil.getFullPath(imageUrlString), iv_image);
                            myAdapter.addData(data);
                            // Fewer than 10 new items marks the last page; example: 7 items are
                            // appended and load more ends, while 10 items leave it open for page
                            // 3.
                            if (data.size() < 10) {
                                myAdapter.loadMoreEnd(false);
                            } else {
                                myAdapter.loadMoreComplete();
                            }
                        } else {
                            myAdapter.loadMoreEnd(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoing the increment makes the next retry ask for the same page again.
                        page_num--;
                        myAdapter.loadMoreFail();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (myAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Stops every Jzvd player and pauses the banner's auto scroll while the fragment is not
     * visible; onResume restarts the banner.
     */
    @Override
    public void onPause() {
        super.onPause();
        //在视频失去焦点的时候，停止播放
        Jzvd.releaseAllVideos();
        /*暂停轮播*/
        if (normalBanner != null) {
            normalBanner.pause();
        }
    }

    /**
     * Releases the ButterKnife bindings and JCVideoPlayer players. Nulling the adapter and layouts
     * is what makes the in-flight callbacks return early. normalBanner stays set until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        JCVideoPlayerSimple.releaseAllVideos();
        recyclerView = null;
        swipeRefreshLayout = null;
        myAdapter = null;
        notDataView = null;
        errorView = null;
    }
    /**
     * The banner only exists after initViews; before that, or once onDestroy has run, normalBanner
     * is null and nothing starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        /*开始轮播*/
        if (normalBanner != null) {
            normalBanner.start();
        }
    }

    /**
     * Drops the banner reference; onPause and onResume check for null, so later lifecycle calls
     * skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /*释放轮播*/
        if (normalBanner != null) {
            normalBanner = null;
        }

    }

    /**
     * 轮播的定义
     */
    private class BannerPaddingViewHolder implements MZViewHolder<JiedanBean> {
        /**
         * Set by createView and used by onBind, so createView must run first for each page.
         */
        private ImageView mImageView;

        /**
         * Inflated with no parent, so the layout's root params are not applied; the banner adds
         * the returned view itself.
         */
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.schoolinfo_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Loads the page's pic_url and opens go_url in the web screen on tap, using the fragment's
         * context rather than the one passed in.
         */
        @Override
        public void onBind(Context context, int position, final JiedanBean data) {
            // 数据绑定
            ImageLoadUtil.getInstance().displayBannerImage(data.getPic_url(), mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    X5WebViewActivity.gotoWebActivity(mContext, data.getGo_url());
                }
            });
        }
    }
}
