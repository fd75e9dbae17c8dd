/*
 * Shows one category's items in a paged RecyclerView under a header image, with pull-to-refresh
 * and load-more. onCreate reads the "id" and "type" extras and calls initViews, which builds the
 * header, empty and error views and the adapter, then starts onRefresh. onRefresh fetches page 1
 * and replaces the list, and onLoadMoreRequested appends later pages. Both share page_num and
 * refreshGeneration: each refresh bumps the generation, so load-more replies started before it are
 * dropped. The is_vip value from the last refresh decides whether the join-VIP bar shows and
 * whether a tap in one category opens the pay screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.categoryDetail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.RACategoryDetailBean;
import com.garrorex.haoshengshuohua.javaBean.RACategoryDetailListBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.JieDanReadInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read.RepeatAfterReadInfoActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipPayNewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh and load-more listener, so the swipe layout and the adapter call back
 * into onRefresh and onLoadMoreRequested.
 */
public class RepeatAfterCategoryDetailActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;   //开通会员布局 当前用户为不是vip时显示
    @BindView(R.id.btn_ra_joinvip)
    TextView tv_joinVip;        //开通会员金额
    @BindView(R.id.ll_join_vip)
    LinearLayout mLlJoinVip;
    @BindView(R.id.btn_ra_shidu)
    LinearLayout mBtnRaShidu;

    private TextView tv_title;
    private MyAdapter myAdapter = null;
    /**
     * Category id from the "id" extra; onCreate finishes the activity when it is empty or the text
     * "null", so later code can rely on it being set.
     */
    private String idString = "";
    ImageView iv_topImage;
    LinearLayout mLlItem;
    TextView tv_gendu;        //跟读次数
    TextView tv_lianxi;      //练习次数
    private View notDataView;
    private View errorView;
    private RACategoryDetailBean categoryInfo;
    private int is_vip = 0; //当前用户是否为VIP用户 0 不是
    /**
     * One-based page last requested; reset to 1 on refresh and moved back by one when a load-more
     * fails, so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Counts refreshes; each load-more captures it and ignores its reply if a refresh happened
     * since, e.g. captured 3 while the field is now 4 means that page is dropped.
     */
    private int refreshGeneration;
    View view;

    /**
     * 为0时按分类地址取数据，并隐藏头部的跟读、练习次数
     */
    private int mType = 0;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idString = getIntent().getStringExtra("id");
        mType = getIntent().getIntExtra("type", 0);
        // Checked before setContentView, so an invalid id closes the screen without binding views
        // or sending any request.
        if (TextUtils.isEmpty(idString) || "null".equals(idString)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_repeat_alter_category_detail);
        // Must run before initViews, which uses recyclerView and swipeRefreshLayout bound here.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.ll_join_vip})
    public void onViewClicked() {
        gotoActivity(VipIntroduceNewActivity.class);
    }


    @OnClick(R.id.btn_ra_shidu)
    public void shiduOnClick(View view) {
        // Opens the first item in list order whose if_free is not 0; the toast shows only when the
        // list is empty or every item has if_free 0.
        boolean isAllVIP = true;
        if (null != myAdapter) {
            List<RACategoryDetailListBean> list = myAdapter.getData();
            if (null != list && list.size() > 0) {

                for (RACategoryDetailListBean bean : list) {
                    if (bean.getIf_free() != 0) {
                        isAllVIP = false;
                        //说明这里面有可供试读的
                        RepeatAfterReadInfoActivity.gotoGenDuDetailActivity(mContext, bean.getId());
                        break;
                    }
                }

            }
        }
        if (isAllVIP) {
            ToastUtils.showShort(mContext, "没有免费试读");
        }
    }

    private void initViews() {

        // Header and state views are inflated against the RecyclerView's parent with attach false,
        // so they get its layout params but are added only by the adapter.
        View itemHeaderView = LayoutInflater.from(mContext).inflate(R.layout.header_gendu, (ViewGroup) recyclerView.getParent(), false);
        iv_topImage = (ImageView) itemHeaderView.findViewById(R.id.repeat_after_category_detail_topimage);
        mLlItem = (LinearLayout) itemHeaderView.findViewById(R.id.ll_item);
        tv_gendu = (TextView) itemHeaderView.findViewById(R.id.gendu);
        tv_lianxi = (TextView) itemHeaderView.findViewById(R.id.lianxi);
        view = itemHeaderView.findViewById(R.id.view);

        // With type 0 the read and practice counts and the separator view are hidden; onRefresh
        // also skips filling the counts in that case.
        if(mType == 0){
            mLlItem.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        // The counts row is also hidden when the shared category id equals "176", whatever the
        // type.
        if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "176")) {
            mLlItem.setVisibility(View.GONE);
        }

        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        // Tapping the empty or error view retries by running a full refresh.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no data; the header is added before it is attached and the first
        // refresh fills the list.
        myAdapter = new MyAdapter(null);
        myAdapter.addHeaderView(itemHeaderView);
        myAdapter.isFirstOnly(false);
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on by hand because calling onRefresh directly does not show
        // SwipeRefreshLayout's indicator.
        setRefreshing(true);
        onRefresh();
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RACategoryDetailListBean detailBean = (RACategoryDetailListBean) adapter.getItem(position);
                // A user with is_vip 0 in category "184" goes to the pay screen instead of the
                // item; is_vip comes from the latest refresh.
                if (is_vip == 0 && TextUtils.equals(idString, "184")) {
                    VipPayNewActivity.gotoVipPayNewActivity(mContext, 30, 0, 3);
                    return;
                }
                // Otherwise the shared category id picks which detail screen opens for the item's
                // id.
                if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "176")) {
                    JieDanReadInfoActivity.gotoGenDuDetailActivity(mContext, detailBean.getId());
                } else {
                    RepeatAfterReadInfoActivity.gotoGenDuDetailActivity(mContext, detailBean.getId());
                }
            }
        });
    }

    private String getUrl(int page_num) {
        // Type 0 uses the by-category URL, any other type the category-detail URL; both take the
        // user id, category id and page number.
        if (mType == 0) {
            return AppUrl.getDataByCategoryUrl(PreferenceManager.getInstance().getUserId(),
                    idString, page_num);
        }
        return AppUrl.getRACategoryDetail(idString, PreferenceManager.getInstance().getUserId(), page_num);
    }

    @Override
    public void onRefresh() {
        Log.e("TAG", "getUrl(page_num)--" + getUrl(page_num));
        // Load-more is paused during the refresh so scrolling cannot request page 2 while page 1
        // is being replaced.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Invalidates any load-more still in flight; their callbacks compare against this value.
        refreshGeneration++;
        HttpUtils.okGet(getUrl(1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    // A missing or JSON-null dataList clears the list and shows the empty view;
                    // otherwise is_vip, vip_text and categoryInfo are read from the same response.
                    if (!jsonObject.isNull("dataList")) {

                        String dataList = jsonObject.optString("dataList");
                        is_vip = jsonObject.optInt("is_vip");
                        String categoryInfoJson = jsonObject.optString("categoryInfo");
                        String vip_text = jsonObject.optString("vip_text");

                        categoryInfo = new Gson().fromJson(categoryInfoJson, RACategoryDetailBean.class);

                        List<RACategoryDetailListBean> mDatas = new Gson().fromJson(dataList, new TypeToken<List<RACategoryDetailListBean>>() {
                        }.getType());


                        // Non-VIP users see the join bar; with type 0 its free-trial button is
                        // hidden as well.
                        if (is_vip == 0) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            if (mType == 0) {
                                mBtnRaShidu.setVisibility(View.GONE);
                            }
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(vip_text)) {
                            tv_joinVip.setText("(仅需：" + vip_text + ")");
                        }

                        if (null != categoryInfo) {

                            ImageLoadUtil.getInstance().displayDetailImage(categoryInfo.getImage_url(), iv_topImage);
                            tv_title.setText(categoryInfo.getName());

                            if (mType != 0) {
                                String reading_num;
                                // Reading counts above 10000 are capped in the label, e.g. 12345
                                // shows ">10000" while 10000 shows "10000".
                                if (categoryInfo.getReading_num() > 10000) {
                                    reading_num = ">10000";
                                } else {
                                    reading_num = String.valueOf(categoryInfo.getReading_num());
                                }
                                tv_gendu.setText(reading_num);
                                tv_lianxi.setText(categoryInfo.getWorks_num());
                            }

                        }


                        // Load-more is re-enabled only for a full page of at least 10 items; a
                        // page of 7 leaves it off, since no next page is expected.
                        if (mDatas.size() >= 10) {
                            myAdapter.setEnableLoadMore(true);
                        }
                        myAdapter.setNewData(mDatas);

                    } else {
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    }


                } catch (Exception e) {
                    // Any failure while parsing shows the error view in place of the list.
                    e.printStackTrace();
                    setRefreshing(false);
                    myAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // okgo calls onFinish after success or error, so the spinner is cleared here in
                // both cases.
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });


    }

    @Override
    public void onLoadMoreRequested() {

        // Uses the item count already shown: under 10 means the first page was short, so loading
        // ends without a request.
        int size = myAdapter.getData().size();

        if (size < 10) {
            myAdapter.loadMoreEnd(false);

        } else {
            // page_num moves ahead before the request, and the failure paths move it back.
            ++page_num;
            final int generation = refreshGeneration;
            HttpUtils.okGet(getUrl(page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A reply from before the latest refresh is dropped, so an old page is not
                    // appended to new data.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String dataList = jsonObject.optString("dataList");


                            List<RACategoryDetailListBean> mDatas = new Gson().fromJson(dataList, new TypeToken<List<RACategoryDetailListBean>>() {
                            }.getType());

                            myAdapter.addData(mDatas);

                            // A page shorter than 10 is treated as the last one and stops further
                            // load-more calls.
                            if (mDatas.size() < 10) {
                                myAdapter.loadMoreEnd(false);
                            } else {
                                myAdapter.loadMoreComplete();
                            }

                        } else {
                            myAdapter.loadMoreEnd(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unreadable body counts as a failed page: the number goes back and the
                        // adapter shows its retry footer.
                        page_num--;
                        myAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // 加载失败时回退页码，重试时重新请求同一页
                    page_num--;
                    myAdapter.loadMoreFail();

                }
            });
        }
    }


    public void setRefreshing(final boolean refreshing) {
        // Posted to the swipe layout's queue, so the change is applied on the UI thread after any
        // pending layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Binds each row; the number comes from the layout position, which counts the header, so the
     * first item shows "1.".
     */
    private class MyAdapter extends BaseQuickAdapter<RACategoryDetailListBean, BaseViewHolder> {

        public MyAdapter(List<RACategoryDetailListBean> data) {
            super(R.layout.adapter_ra_category_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RACategoryDetailListBean item) {
            int layoutPosition = helper.getLayoutPosition();
            TextView tv_title = helper.getView(R.id.adapter_ta_title);
            ImageView iv_vip = helper.getView(R.id.adapter_ta_image);
            tv_title.setText(layoutPosition + "." + item.getSound_title());

            // if_free 0 gets the VIP badge and any other value the free badge; the badge is hidden
            // altogether when the shared category id is "176".
            if (item.getIf_free() == 0) {
                iv_vip.setImageResource(R.mipmap.bg_vip);
            } else {
                iv_vip.setImageResource(R.mipmap.bg_mianfei);
            }
            if (TextUtils.equals(PreferenceManager.CATEGORY_ID, "176")) {
                iv_vip.setVisibility(View.GONE);
            } else {
                iv_vip.setVisibility(View.VISIBLE);
            }
        }
    }

}
