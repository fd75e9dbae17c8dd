/*
 * Shows the signed-in user's own recorded blessing sounds as a sectioned, pull-to-refresh list and
 * lets each sound be shared. The share title, text, image and base link arrive as intent extras
 * and are kept in fields. initData builds the placeholder views, the list and its adapter, then
 * calls onRefresh. onRefresh stops any playback held by the adapter, fetches the list for the
 * stored user id, and flattens each returned group into one header section followed by one section
 * per sound. The adapter's player is stopped again on pause and destroy, and the record button
 * posts a sticky event before opening the recording screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.BlessVideoEvent;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSection;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundBean;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.ui.adapter.BlessProductAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自创的成品库(用户录制的)
 */
public class BlessProductActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.go_record)
    Button mGoRecord;
    /**
     * Placeholder shown through setEmptyView when the fetch returns an empty array; tapping it
     * reruns onRefresh.
     */
    private View notDataView;
    /**
     * Placeholder shown when the response is not valid JSON or the request fails; tapping it also
     * reruns onRefresh.
     */
    private View errorView;
    private BlessProductAdapter mAdapter;


    /**
     * Flattened header and sound sections handed to the adapter; rebuilt from scratch on each
     * successful response and cleared in onDestroy.
     */
    private List<OnlinesSection> mList;

    /**
     * The four share fields are read once in onCreate and reused for every share from this screen.
     */
    private String share_title;
    private String share_cons;
    private String share_img;
    private String share_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bless_product);
        // Binding has to follow setContentView so the @BindView fields are set before initData
        // touches them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        share_title = intent.getStringExtra("share_title");
        share_cons = intent.getStringExtra("share_cons");
        share_img = intent.getStringExtra("share_img");
        share_url = intent.getStringExtra("share_url");
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the placeholders and adapter and fetches again; the share fields keep the
        // values read in onCreate.
        initData();
    }

    /**
     * The extra keys written here must match the keys onCreate reads.
     */
    public static void gotoBlessProduct(Context context,
                                        String share_title, String share_cons, String share_img, String share_url) {
        Intent intent = new Intent(context, BlessProductActivity.class);
        intent.putExtra("share_title", share_title);
        intent.putExtra("share_cons", share_cons);
        intent.putExtra("share_img", share_img);
        intent.putExtra("share_url", share_url);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv = toolbar.findViewById(R.id.tv_title);
        tv.setText("成品库");
    }

    protected void initData() {
        // Inflated against the list's parent only for layout params, without attaching; the
        // adapter adds it when it is set as the empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.nodata, (ViewGroup) mRecyclerView.getParent(), false);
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
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The scroll listener is attached on every initData call.
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));//滑动时不加载图片
        // Starts with no data; onRefresh fills it. The second layout is used for header sections,
        // which are built with a title only.
        mAdapter = new BlessProductAdapter(R.layout.item_bless_product, R.layout.item_bless_product_head, null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the flattened list, so it refers to a section; its sound
                // bean supplies the id appended to the link, e.g. a base link ending in "?u=7" and
                // id 42 gives "?u=7&sound_id=42".
                OnlinesSoundDataBean dataBean =
                        ((OnlinesSection) adapter.getData().get(position)).mOnlinesSoundDataBean;
                ShareUtils.getInstance().share(BlessProductActivity.this, share_title, share_cons, share_img
                        , share_url + "&sound_id=" + dataBean.getId()
                        , new ShareUtils.ShareResult() {
                            @Override
                            public void success(SHARE_MEDIA platform) {
                                Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void fail(SHARE_MEDIA platform) {
                                Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void cancel(SHARE_MEDIA platform) {
                                Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first fetch, since a programmatic refresh does not show it
        // by itself.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Posting to the layout lets calls made during onCreate take effect once the view is attached,
     * and keeps the calls in posting order.
     */
    public void setRefreshing(final boolean refreshing) {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Playback is stopped before the list is replaced so no sound keeps playing for a row that
        // is gone.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }

        // The request is keyed by the user id stored in PreferenceManager.
        HttpUtils.okGet(AppUrl.getMyBlessSoundsListUrl(PreferenceManager.getInstance().getUserId())
                , new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject mJsonObject = new JSONObject(response.body());
                            // When dataList is absent or JSON null the current list is left
                            // unchanged; only the spinner is cleared below.
                            if (!mJsonObject.isNull("dataList")) {
                                String dataList = mJsonObject.optString("dataList");
                                Gson gson = new Gson();

                                // dataList is held as a JSON string and parsed by Gson into
                                // groups, each with a title and its sounds.
                                List<OnlinesSoundBean> arrayList = gson.fromJson(dataList,
                                        new TypeToken<List<OnlinesSoundBean>>() {
                                        }.getType());

                                //创建section的列表
                                mList = new ArrayList<>();
                                // Two groups holding 2 and 1 sounds become five sections: header
                                // A, sound, sound, header B, sound.
                                if (arrayList != null && arrayList.size() > 0) {//有数据
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        mList.add(new OnlinesSection(true, arrayList.get(i).getTitle()));
                                        List<OnlinesSoundBean.DataBean> data = arrayList.get(i).getData();
                                        for (int j = 0; j < data.size(); j++) {
                                            LogUtil.e("----> data1" + data.get(j));
                                            // Copies only the listed fields from each server item;
                                            // other fields of the bean keep their defaults.
                                            OnlinesSoundDataBean dataBean = new OnlinesSoundDataBean();
                                            dataBean.setSound_title(data.get(j).getSound_title());
                                            dataBean.setIn_time(data.get(j).getIn_time());
                                            dataBean.setSound_url(data.get(j).getSound_url());
                                            dataBean.setPraise_num(data.get(j).getPraise_num());
                                            dataBean.setBrowse_volume(data.get(j).getBrowse_volume());
                                            dataBean.setShare(data.get(j).getShare());
                                            dataBean.setShare_img(data.get(j).getShare_img());
                                            dataBean.setShare_title(data.get(j).getShare_title());
                                            dataBean.setId(data.get(j).getId());
                                            mList.add(new OnlinesSection(dataBean));
                                        }
                                    }
                                    mAdapter.setNewData(mList);

                                } else {
                                    // An empty array clears the list and shows the no-data
                                    // placeholder instead.
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON switches the empty view to the error
                            // placeholder.
                            mAdapter.setEmptyView(errorView);
                        }
                        // Runs after both the data and the empty branches so the spinner always
                        // stops on a parsed response.
                        setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        setRefreshing(false);
                        // On a failed request the error placeholder becomes the empty view.
                        mAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish clears the spinner as well; repeated setRefreshing(false) calls
                        // leave it off.
                        setRefreshing(false);
                    }

                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mList != null) {
            mList.clear();
        }
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }

    @OnClick(R.id.go_record)
    public void onViewClicked() {
        // Posted sticky so the recording screen can still receive it after it registers; the event
        // carries 1, the same value sent as the "type" extra.
        EventBus.getDefault().postSticky(new BlessVideoEvent(1));
        Intent intent = new Intent(this, BlessNewActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
