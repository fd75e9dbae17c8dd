/*
 * Shows a searchable, filterable list of camera channels and opens a live player for the one a
 * user taps. At creation it starts the EZOpenSDK, fetches an access token and loads the province
 * list, whose selection then loads cities. onRefresh loads page one and onLoadMoreRequested
 * appends later pages, while refreshGeneration lets late page responses from an older refresh be
 * dropped. A tapped item is first checked with the server: free items open the player at once, and
 * paid ones go through a confirm popup and a payment screen whose OK result opens the player.
 * Player status events come back over EventBus, are posted to the server and then trigger a
 * refresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.EavizTokenBean;
import com.garrorex.haoshengshuohua.javaBean.OblatixListBean;
import com.garrorex.haoshengshuohua.javaBean.QianliyanConstantBean;
import com.garrorex.haoshengshuohua.ui.activity.oblatix.utils.SdkInitParams;
import com.garrorex.haoshengshuohua.ui.activity.oblatix.utils.SdkInitTool;
import com.garrorex.haoshengshuohua.ui.adapter.OblatixListAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.QianliyanProviceAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.layoutManager.ExLinearLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.videogo.EzvizInit;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.realplay.OblatixEventBean;
import com.videogo.ui.realplay.GuanggaoBean;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the pull-to-refresh listener and the adapter's load-more listener, so the refresh
 * and paging callbacks below come from the SwipeRefreshLayout and the BaseQuickAdapter.
 */
public class OblatixListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    private static final String TAG = "OblatixListActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private OblatixListAdapter myAdapter;

    private View notDataView;//无数据填充
    private View errorView;//加载失败

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search_word)
    EditText et_search_word;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * The search word, province id and city id are sent as query parameters on every list request,
     * so changing any of them only takes effect on the next refresh or page load.
     */
    private String search_word="1";
    private String province_id="1";
    private String city_id="1";
    /**
     * The last page number that loaded well; refresh resets it to 1, and a successful load-more
     * moves it to the page it fetched.
     */
    private int page_num=1;
    /**
     * Bumped by each refresh; a load-more response is applied only if this value still equals the
     * one it captured.
     */
    private int refreshGeneration;

    @BindView(R.id.spinner_provice)
    Spinner spinner_provice;
    @BindView(R.id.spinner_city)
    Spinner spinner_city;
    /**
     * Read from the constants response and passed to the player; it stays null until that response
     * arrives.
     */
    private Integer time;

    /**
     * Request code that tells onActivityResult this result came from the payment screen.
     */
    private static final int REQUSET_PAY_CODE=12365;
    /**
     * The item whose payment was confirmed in the popup; onActivityResult opens the player for it
     * after a successful payment.
     */
    private OblatixListBean currentBean;
    /**
     * Both fields come from the constants response and are only forwarded to the player, so they
     * are null before that response arrives.
     */
    private QianliyanConstantBean.QianliyanDlsInfo qianliyanDls;
    private String shenqing_content;

    /**
     * Returns the EZOpenSDK singleton, so every caller shares one SDK instance.
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }
    /**
     * Puts the toolbar below the status bar, uses dark status-bar icons and lets the layout adjust
     * for the keyboard.
     */
    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView uses them, and the subscriber is registered before
        // the first refresh can trigger any event.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oblatix_list);
        ButterKnife.bind(this);

        //注册事件总线
        EventBus.getDefault().register(this);

        //初始化SDK
        initSDK();
        //初始化View
        initView();
        initData();
    }

    /**
     * Initialises the SDK, then asks the server for an access token on a separate request.
     */
    private void initSDK() {
        SdkInitParams sdkInitParams = SdkInitParams.createBy();
        SdkInitTool.initSdk(getApplication(), sdkInitParams);
        HttpUtils.okGet(AppUrl.getAccessToken(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // Only status 1 is treated as success, and the "info" JSON is parsed into the
                    // token bean.
                    if (jsonObject.optInt("status") == 1) {
                        String dataList = jsonObject.optString("info");
                        Gson gson=new Gson();
                        EavizTokenBean eavizTokenBean = gson.fromJson(dataList, EavizTokenBean.class);
                        String accessToken = eavizTokenBean.getAccessToken();
                        sdkInitParams.setAccessToken(accessToken);
                        //sdk设置accessToken
                        getOpenSDK().setAccessToken(sdkInitParams.accessToken);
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

        LogUtils.e("---->","ezOpen初始化完成");
        // Runs right after the token request is issued and does not wait for its reply.
        EzvizInit.getInstance().init(getOpenSDK());

    }

    /**
     * Loading provinces is the entry point; cities follow from the province spinner's selection.
     */
    private void initData() {
        initProviceData();
    }
    /**
     * Loads the cities of the current province_id into the city spinner, replacing its adapter
     * each time.
     */
    private void initCityData() {
        HttpUtils.okGet(AppUrl.getCity(province_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") == 1) {
                        String dataList = jsonObject.optString("dataList");
                        // Android's optString gives the text "null" for a JSON null, so a missing
                        // list returns here and keeps the previous city adapter.
                        if (TextUtils.equals(dataList,"null"))return;
                        Gson gson=new Gson();
                        List<QianliyanConstantBean.QianliyanProviceDTO> cityList = gson.fromJson(dataList, new TypeToken<List<QianliyanConstantBean.QianliyanProviceDTO>>(){}.getType());
                        QianliyanProviceAdapter adapter=new QianliyanProviceAdapter(cityList,OblatixListActivity.this);
                        spinner_city.setAdapter(adapter);
                        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Records the chosen city; the list is not refetched until the
                                // next refresh.
                                city_id = cityList.get(position).getId();
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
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

    /**
     * Loads per-user constants that fill the province spinner, the player settings and the search
     * hint.
     */
    private void initProviceData() {
        HttpUtils.okGet(AppUrl.getQianliyanConstant(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("status") == 1) {
                        String dataList = jsonObject.optString("dataList");
                        Gson gson=new Gson();
                        QianliyanConstantBean qianliyan = gson.fromJson(dataList, QianliyanConstantBean.class);
                        // Gson returns null for a null or empty source, so nothing is set up then.
                        if (qianliyan == null) {
                            return;
                        }
                        time = qianliyan.getTime();
                        List<QianliyanConstantBean.QianliyanProviceDTO> qianliyanProvice = qianliyan.getQianliyan_provice();
                        QianliyanProviceAdapter adapter=new QianliyanProviceAdapter(qianliyanProvice,OblatixListActivity.this);
                        spinner_provice.setAdapter(adapter);
                        // A Spinner normally reports its first selection as well, so the first
                        // province's cities load without any user action.
                        spinner_provice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                province_id = qianliyanProvice.get(position).getId();
                                // Each province change fetches a fresh city list; city_id keeps
                                // its old value until a city is selected.
                                initCityData();
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        // Kept for launch(), which forwards these to the player.
                        qianliyanDls=qianliyan.getQianliyan_dls();
                        shenqing_content=qianliyan.getShenqing_content();
                        String search_val = qianliyan.getSearch_val();//search_val搜索框默认提示
                        et_search_word.setHint(search_val);

                    }
                } catch (JSONException | JsonSyntaxException e) {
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
     * Wires the search, back, empty and error views and the list, then starts the first refresh.
     */
    private void initView() {
        //获取中间页传递过来的搜索参数
        Intent intent = getIntent();
        // Takes the search word from the launching Intent; if that extra is absent the field
        // becomes null and is sent in the first query.
        String search_word = intent.getStringExtra("search_word");
        String pro_or_city_id = intent.getStringExtra("id");
        et_search_word.setText(search_word);
        this.search_word = search_word;
        //返回上一界面
        iv_back.setOnClickListener(view -> finish());
        //点击搜索
        tv_release.setOnClickListener(view -> {
            // Search uses the trimmed box text and then reloads from page one.
            OblatixListActivity.this.search_word = et_search_word.getText().toString().trim();
            onRefresh();
        });
        // Inflated with the RecyclerView's parent but not attached, so the adapter can show them
        // later as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(v -> onRefresh());
        errorView.setOnClickListener(v -> onRefresh());

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new ExLinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no data; onRefresh supplies page one.
        myAdapter = new OblatixListAdapter(null);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        myAdapter.setOnLoadMoreListener(OblatixListActivity.this, recyclerView);
        recyclerView.setAdapter(myAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the refresh spinner at once, since a manual onRefresh call does not start the
        // layout's own animation.
        setRefreshing(true);
        onRefresh();
        // A tap first asks the server whether this item may be played, then either opens the
        // player or asks for payment.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            OblatixListBean bean= (OblatixListBean) adapter.getData().get(position);
            HttpParams params=new HttpParams();
            params.put("s_id",bean.getId());
            HttpUtils.okPost("http://app.example/appShuohua/qianliyan.php?action=is_play", params, new StringDialogCallback(this, "数据提交中...") {

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String info = jsonObject.optString("info");
                        // Status 1 means play is allowed; any other status shows the server's
                        // message instead.
                        if (status == 1) {
                            // A price of exactly "0" counts as free and opens the player directly
                            // with a fresh device info and a camera info built from the item's
                            // serial, channel and title.
                            if (TextUtils.equals("0",bean.getPrice())){
                                EZCameraInfo cameraInfo=new EZCameraInfo();
                                cameraInfo.setDeviceSerial(bean.getDeviceSerial());
                                cameraInfo.setCameraNo(bean.getChannelNo());
                                cameraInfo.setCameraName(bean.getTitle());
                                launch(OblatixListActivity.this,new EZDeviceInfo(),cameraInfo,bean.getId(),bean.getGuanggao_list());
                            }else {
                                initDialog(bean);
                            }
                        } else {
                            ToastUtils.showShort(OblatixListActivity.this.mContext, info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        });
    }

    /**
     * 缴费弹出框
     */
    final void initDialog(OblatixListBean item) {
        // Builds a full-screen confirm popup; cancel only closes it, and confirm starts the
        // payment screen for this item.
        View view = getLayoutInflater().inflate(R.layout.popwindow_prompt_yingshi, null);
        TextView tv_closed = view.findViewById(R.id.tv_closed);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        final PopupWindow pwdPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background together with setOutsideTouchable lets a touch outside the content
        // close the popup.
        pwdPopWindow.setBackgroundDrawable(new BitmapDrawable());
        pwdPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        pwdPopWindow.setOutsideTouchable(true);
        pwdPopWindow.setFocusable(true);
        // The window is dimmed to 0.3 while the popup is shown and set back to 1.0 however the
        // popup is closed.
        pwdPopWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
        backgroundAlpha(0.3f);
        pwdPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //取消
        tv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdPopWindow.dismiss();
            }
        });
        //确认，进入支付页
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the payment screen starts, because onActivityResult needs to know
                // which item was paid for.
                currentBean = item;
                Intent intent = new Intent(OblatixListActivity.this, QianLiPayNewActivity.class);
                intent.putExtra("user_id",item.getUser_id());
                intent.putExtra("price",item.getPrice());
                intent.putExtra("id",item.getId());
                startActivityForResult(intent, REQUSET_PAY_CODE);
                pwdPopWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Only an OK result for the payment request code opens the player for the stored item, and
       // the list then reloads.
       if (resultCode==RESULT_OK&&requestCode==REQUSET_PAY_CODE){
           if (currentBean !=null){
               EZCameraInfo cameraInfo=new EZCameraInfo();
               cameraInfo.setDeviceSerial(currentBean.getDeviceSerial());
               cameraInfo.setCameraNo(currentBean.getChannelNo());
               cameraInfo.setCameraName(currentBean.getTitle());
               launch(OblatixListActivity.this,new EZDeviceInfo(),cameraInfo,currentBean.getId(),currentBean.getGuanggao_list());
               onRefresh();
           }
       }
    }


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(OblatixEventBean event){
        // Runs on the main thread for each status event from the player, sends the member, item id
        // and status to the server, and reloads the list when the server answers 1.
        EZCameraInfo ezCameraInfo = event.getEzCameraInfo();
        int status = event.getStatus();
        int id = event.getId();
        Log.e("------>id:  ", id + "     status:" + status);

        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("id", id);
        params.put("status", status);
        HttpUtils.okPost("http://app.example/appShuohua/qianliyan.php?action=set_qianliyan", params, new StringDialogCallback(this, "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                       onRefresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so the destroyed activity
        // gets no more events.
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the change to the layout's message queue so it runs on the UI thread after work
     * already queued there, including when called during setup.
     */
    public void setRefreshing(final boolean isRefreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Disables load-more while page one loads so a page-two request cannot start during the
        // refresh.
        myAdapter.notifyDataSetChanged();
        myAdapter.setEnableLoadMore(false);
        page_num=1;
        // Any load-more still in flight now holds an older generation, and its response will be
        // ignored.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getListqianliyan(search_word,1,province_id,city_id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // A missing or null "info" falls to the else branch, which clears the list and
                    // shows the empty view.
                    if (!jsonObject.isNull("info")) {
                        String dataList = jsonObject.optString("info");
                        String num = jsonObject.optString("num");
                        // "num" is the free-view count: for example "3" shows the label with 3,
                        // "0" hides it, and an empty value hides it and resets the text to 0.
                        if (!TextUtils.isEmpty(num)){
                            tv_num.setText("免费观看次数:"+num+"次");
                            if (TextUtils.equals(num,"0")){
                                tv_num.setVisibility(View.GONE);
                            }else {
                                tv_num.setVisibility(View.VISIBLE);
                            }
                        }else {
                            tv_num.setVisibility(View.GONE);
                            tv_num.setText("免费观看次数:0次");
                        }

                        // The server sends this fixed text instead of a list when nothing matches,
                        // so the list is cleared and a toast is shown.
                        if (TextUtils.equals(dataList,"暂无数据！")){
                            tv_num.setVisibility(View.GONE);
                            ToastUtils.showShort(OblatixListActivity.this,"暂无数据。");
                            myAdapter.setNewData(null);
                            return;
                        }
                        Gson gson=new Gson();
                        List<OblatixListBean> postbars = gson.fromJson(dataList, new TypeToken<List<OblatixListBean>>(){}.getType());
                        myAdapter.setNewData(postbars);
                        // Ten items is treated as a full page, so load-more is turned on only when
                        // page one returned at least ten.
                        if (postbars.size()>= 10) {
                            myAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        myAdapter.setNewData(null);
                        setRefreshing(false);
                        myAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
            }

            // On network failure the error view is shown; tapping it retries the refresh.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            // onFinish stops the spinner whether the request succeeded or failed.
            @Override
            public void onFinish() {
                super.onFinish();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten items means page one was already short, so paging stops without a
        // request.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd();
        } else {
            // Requests the page after the last one that loaded, for example page 2 after a
            // refresh, and captures the current generation for the check below.
            int page = page_num + 1;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getListqianliyan(search_word,page,province_id,city_id, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // If a refresh ran since this request was sent, its result belongs to an old
                    // list and is dropped.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("info")) {
                            String dataList = jsonObject.optString("info");
                            if (TextUtils.equals(dataList,"暂无数据！")){
                                myAdapter.loadMoreEnd();
                                return;
                            }
                            Gson gson=new Gson();
                            List<OblatixListBean> postbars = gson.fromJson(dataList, new TypeToken<List<OblatixListBean>>(){}.getType());
                            myAdapter.addData(postbars);
                            // page_num moves forward only after items were added, so a failed page
                            // is asked for again on retry.
                            page_num = page;

                            // A page under ten items is the last one; a full page lets the next
                            // load-more request follow.
                            if (postbars.size() < 10) {
                                myAdapter.loadMoreEnd();
                            } else {
                                myAdapter.loadMoreComplete();
                            }
                        } else {
                            myAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure marks this load as failed, so the adapter offers a retry
                        // instead of ending paging.
                        myAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Errors for an old generation are ignored so they cannot mark the new list's
                    // paging as failed.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    myAdapter.loadMoreFail();
                }
            });
        }
    }


    /**
     * Opens the player screen with the camera and device info under the SDK's extra keys plus this
     * screen's settings, the item id and its ad list.
     */
    public void launch(Context context, EZDeviceInfo deviceInfo, EZCameraInfo cameraInfo, int sId,List<GuanggaoBean> guanggaoList) {
        Intent intent = new Intent(context, EZRealPlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        intent.putExtra("time", time);
        // These stay null if the constants response has not arrived or had no such settings.
        intent.putExtra("img_path", qianliyanDls != null ? qianliyanDls.getImg_path() : null);
        intent.putExtra("url", qianliyanDls != null ? qianliyanDls.getUrl() : null);
        intent.putExtra("shenqing_content", shenqing_content);
        intent.putExtra("member_id", PreferenceManager.getInstance().getUserId());
        // The item id is sent as a String by joining it to an empty string.
        intent.putExtra("s_id", "" + sId);
        // The ad list is cast so putExtra's Serializable overload is used; this works only if the
        // list object itself is Serializable.
        intent.putExtra("guanggaoList", (Serializable) guanggaoList);
        context.startActivity(intent);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha runs from 0.0, fully clear, to 1.0, fully opaque, and applies to this
        // activity's whole window.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
