/*
 * Shows one repeat-after category as a pull-to-refresh, paged list under a header that holds
 * either a cover image or, for category "176", an auto-scrolling banner filled by its own request.
 * Lazy init builds the header, the empty and error views and the adapter, then calls onRefresh,
 * which loads page 1 and replaces the list. onLoadMoreRequested then fetches later pages and
 * appends them. page_num and refreshGeneration are shared by both request paths, so a load-more
 * answer that arrives after a newer refresh is dropped. Lifecycle hooks pause and restart the
 * banner, release video players and clear view references.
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
import com.garrorex.haoshengshuohua.javaBean.JiedanBean;
import com.garrorex.haoshengshuohua.javaBean.RepeatAfterMainBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail.RepeatAfterCategoryDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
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
 * Serves as its own refresh and load-more listener, so both kinds of request feed the same
 * adapter.
 */
public class RepeatAfterMainFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.fragment_repeat_after_main_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_repeat_after_main_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.repeat_btn_share)
    ImageView repeat_btn_share;

    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreateView; compared with "176" to choose the header and sent
     * with every list request.
     */
    private String category_id = "";
    private ImageView iv_image;
    private MZBannerView normalBanner;
    /**
     * banner_img from the latest list response, expanded with UrlUtil.getFullPath and drawn into
     * iv_image.
     */
    private String imageUrlString = "";
    private RepeatAafterMainAdapter myAdapter;
    /**
     * Last page asked for: refresh resets it to 1, load-more increments it before the request and
     * decrements it on failure, so a retry asks for the same page again.
     */
    private int page_num = 1;
    /**
     * Incremented by every onRefresh; load-more callbacks capture it and discard their result if
     * it has changed since.
     */
    private int refreshGeneration;
    private Gson gson = new Gson();

    /**
     * True when the last refresh put the learnInfo item at position 0; this changes the click on
     * position 0 and raises the load-more threshold from 10 to 11.
     */
    private boolean hasVideo = false;

    /**
     * Both views are reused as the adapter's empty view, and a tap on either runs onRefresh.
     */
    private View notDataView;
    private View errorView;

    /**
     * Stores the category id in the arguments, where onCreateView reads it back.
     */
    public static RepeatAfterMainFragment newInstance(String category_id) {
        Bundle args = new Bundle();
        RepeatAfterMainFragment fragment = new RepeatAfterMainFragment();
        args.putString("category_id", category_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the host activity's window, so it applies to the whole screen, not just this
        // fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repeat_after_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Requires creation through newInstance; without arguments getArguments returns null and
        // this line throws.
        category_id = getArguments().getString("category_id");
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Adapter, header and first request are created here rather than in onCreateView;
        // onRefresh uses myAdapter, so it can only run after this.
        initViews();
    }

    private void initViews() {
        // 动态添加headView
        View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_repeat_after_header_view, (ViewGroup) recyclerView.getParent(), false);
        iv_image = headView.findViewById(R.id.fragment_repeat_after_main_image);
        LinearLayout ll_jiedan_prompt = headView.findViewById(R.id.ll_jiedan_prompt);
        normalBanner = headView.findViewById(R.id.banner_normal);

        // Category "176" swaps the static image for the banner and uses a different share icon;
        // other categories show iv_image, which each list response fills.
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

        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        notDataView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                RepeatAfterMainFragment.this.onRefresh();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                RepeatAfterMainFragment.this.onRefresh();
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new ExLinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; the first refresh supplies the list, and setOnLoadMoreListener ties
        // paging to this RecyclerView.
        myAdapter = new RepeatAafterMainAdapter(null);
        myAdapter.addHeaderView(headView);
        myAdapter.isFirstOnly(false);
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request; the request's onFinish hides it again.
        setRefreshing(true);
        onRefresh();

        // Items with a video_url play fullscreen; otherwise, when hasVideo is set, position 0 is
        // the prepended learnInfo item and opens video follow-read by name; every other item opens
        // the category detail page with its id and type 1.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepeatAfterMainBean itemBean = (RepeatAfterMainBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(itemBean.getVideo_url())) {
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, itemBean.getVideo_url(), "");
                } else {
                    if (hasVideo && position == 0) {
                        VideoFollowReadActivity.gotoVideo(mContext, itemBean.getName());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", itemBean.getId());
                        bundle.putInt("type", 1);
                        gotoActivity(RepeatAfterCategoryDetailActivity.class, bundle);
                        // The "184" item records its own id in PreferenceManager.CATEGORY_ID;
                        // every other item records this fragment's category.
                        if (TextUtils.equals(itemBean.getId(), "184")) {
                            PreferenceManager.CATEGORY_ID = "184";
                        } else {
                            PreferenceManager.CATEGORY_ID = category_id;
                        }
                    }
                }

            }
        });
    }

    /**
     * Pages change every 2000 ms and scroll for 1000 ms. The banner list comes from a separate
     * request, and a JSON error is only printed, leaving the banner without pages.
     */
    private void initInfo(MZBannerView normalBanner) {
        normalBanner.setIndicatorRes(R.mipmap.main_two_dian1, R.mipmap.main_two_dian2);
        normalBanner.setDelayedTime(2000);
        normalBanner.setDuration(1000);

        HttpUtils.okGet(AppUrl.jiedanbanner(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String dataList = jsonObject.optString("dataList");
                    List<JiedanBean> bannerList = new Gson().fromJson(dataList, new TypeToken<List<JiedanBean>>(){}.getType());

                    normalBanner.setPages(bannerList, new MZHolderCreator<BannerPaddingViewHolder>() {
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
     * createView inflates one banner page and keeps its ImageView; onBind loads pic_url into it,
     * and a tap opens go_url in the web activity.
     */
    private class BannerPaddingViewHolder implements MZViewHolder<JiedanBean> {
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.schoolinfo_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, final JiedanBean data) {
            ImageLoadUtil.getInstance().displayBannerImage(data.getPic_url(), mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    X5WebViewActivity.gotoWebActivity(mContext,
                            data.getGo_url());
                }
            });
        }
    }

    /**
     * Only the share button is bound to this method, and it always opens FollowReadsActivity with
     * 1.
     */
    @OnClick(R.id.repeat_btn_share)
    public void shareMyWorkOnClick(View v) {
        switch (v.getId()) {
            case R.id.repeat_btn_share:
                //去分享界面
                FollowReadsActivity.gotoMySoundsActivity(mContext, 1);
                break;
        }
    }

    /**
     * Turns load-more off first so scrolling cannot ask for page 2 while page 1 is being replaced;
     * load-more comes back on only when the response holds a full page.
     */
    @Override
    public void onRefresh() {
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        Log.e("TAG", "getRepagtAfterCategorys--" + AppUrl.getRepagtAfterCategorys(page_num, category_id, PreferenceManager.getInstance().getUserId()));
        HttpUtils.okGet(AppUrl.getRepagtAfterCategorys(page_num, category_id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // myAdapter is null after onDestroyView, so a response that arrives after the view
                // is gone is ignored.
                if (myAdapter == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A null dataList clears the list and shows the empty view, and a tap on it
                    // refreshes again.
                    if (jsonObject.isNull("dataList")) {
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    } else {
                        String dataList = jsonObject.optString("dataList");    //跟读的详情数据
                        imageUrlString = jsonObject.optString("banner_img");
                        List<RepeatAfterMainBean> mainList = gson.fromJson(dataList, new TypeToken<List<RepeatAfterMainBean>>() {
                        }.getType());
                        ImageLoadUtil.getInstance().displayDetailImage(UrlUtil.getFullPath(imageUrlString), iv_image);

                        // 10 items is a full page, so more may follow; with 7 items load-more
                        // stays off from the start of onRefresh.
                        if (mainList.size() >= 10) {
                            myAdapter.setEnableLoadMore(true);
                        }

                        String learnInfo = jsonObject.optString("learnInfo");
                        // A missing learnInfo gives optString an empty string, which Gson parses
                        // to null, so no item is prepended and hasVideo is cleared.
                        RepeatAfterMainBean repeatAfterMainBean = gson.fromJson(learnInfo, RepeatAfterMainBean.class);
                        if (repeatAfterMainBean != null) {
                            mainList.add(0, repeatAfterMainBean);
                            hasVideo = true;
                        } else {
                            hasVideo = false;
                        }
                        myAdapter.setNewData(mainList);
                    }
                } catch (JSONException e) {
                    // A malformed body shows the error view, whose tap retries the refresh.
                    e.printStackTrace();
                    setRefreshing(false);
                    myAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (myAdapter == null) {
                    return;
                }
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure: removes footer views and hides the spinner in
                // both cases.
                super.onFinish();
                if (myAdapter != null) {
                    myAdapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    /**
     * Posting defers the change to the layout's message queue, and the inner null check covers a
     * view unbound before the Runnable runs.
     */
    public void setRefreshing(final boolean refreshing){
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable(){
                @Override
                public void run() {
                    if (swipeRefreshLayout != null){
                        swipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // count includes the prepended learnInfo item, so the threshold is 11 when it is present.
        // Example: 10 items plus learnInfo gives 11, so page 2 is requested; 9 items plus
        // learnInfo gives 10, which is below 11 and ends paging.
        int count = myAdapter.getData().size();
        int endNum;
        if (hasVideo) {
            endNum = 11;
        } else {
            endNum = 10;
        }

        if (count < endNum) {
            myAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Captured so this request's callbacks can tell whether a refresh ran while it was in
            // flight.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getRepagtAfterCategorys(page_num, category_id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (myAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A null dataList means there are no further pages.
                        if (jsonObject.isNull("dataList")) {
                            myAdapter.loadMoreEnd(false);
                        } else {
                            String dataList = jsonObject.optString("dataList");    //跟读的详情数据
                            imageUrlString = jsonObject.optString("banner_img");
                            List<RepeatAfterMainBean> mainList = gson.fromJson(dataList, new TypeToken<List<RepeatAfterMainBean>>() {
                            }.getType());
                            ImageLoadUtil.getInstance().displayDetailImage(UrlUtil.getFullPath(imageUrlString), iv_image);
                            myAdapter.addData(mainList);

                            // A short page is the last one; exactly 10 items keeps paging open, so
                            // the next request may come back empty or null.
                            if (mainList.size() < 10) {
                                myAdapter.loadMoreEnd(false);
                            } else {
                                myAdapter.loadMoreComplete();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls the page back so the retry that loadMoreFail allows asks for the
                        // same page.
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

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video and the banner's auto-scroll while the fragment is not in the
        // foreground.
        Jzvd.releaseAllVideos();

        if (normalBanner != null) {
            normalBanner.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views and clears the adapter; the request callbacks check myAdapter for null
        // because of this.
        super.onDestroyView();
        unbinder.unbind();
        // Releases the fullscreen players that item clicks start.
        JCVideoPlayerSimple.releaseAllVideos();
        recyclerView = null;
        swipeRefreshLayout = null;
        myAdapter = null;
        notDataView = null;
        errorView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // normalBanner is still null until lazy init has run, so this check is needed on the first
        // resume.
        if (normalBanner != null) {
            normalBanner.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (normalBanner != null) {
            normalBanner = null;
        }
    }
}
