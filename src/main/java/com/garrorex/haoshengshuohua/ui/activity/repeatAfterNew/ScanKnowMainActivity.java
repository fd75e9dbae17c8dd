/*
 * Shows a paid-content screen that loads its page configuration and the user's list of published
 * entries, and plays or opens the media attached to them. On creation it sets up a camera SDK and
 * fetches an access token for it, then initData wires the list adapter and requests the
 * configuration. The configuration callback stores the lists it gets (virtual persons, types,
 * questions, titles) in fields, and passes them on to ScanKnowReleaseActivity for creating or
 * editing entries. When the user has paid, it loads the list from page 1, and the adapter asks for
 * more pages in groups of ten. page_num and refreshGeneration let a reload cancel replies still
 * owed to earlier page requests. Paid camera items pass through a popup and a payment screen
 * before the live view opens.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.DingdanCategoryBean;
import com.garrorex.haoshengshuohua.javaBean.EavizTokenBean;
import com.garrorex.haoshengshuohua.javaBean.ScanKnowMainBean;
import com.garrorex.haoshengshuohua.javaBean.ScanKnowMainListBean;
import com.garrorex.haoshengshuohua.music.MusicPlayingActivity;
import com.garrorex.haoshengshuohua.music.executor.PlayOnlineMusic;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.model.MusicModel;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.ui.activity.oblatix.activity.QianLiPayNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.oblatix.utils.SdkInitParams;
import com.garrorex.haoshengshuohua.ui.activity.oblatix.utils.SdkInitTool;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.videogo.EzvizInit;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as the adapter's load-more listener, so onLoadMoreRequested is called
 * when the list is scrolled to its end.
 */
public class ScanKnowMainActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.fl_recyclerView)
    LinearLayout fl_recyclerView;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_img_path)
    ImageView iv_img_path;
    @BindView(R.id.ll_pay_success)
    NestedScrollView ll_pay_success;
    @BindView(R.id.ll_sacn)
    LinearLayout ll_sacn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.tv_shenqing_content)
    TextView tv_shenqing_content;
    @BindView(R.id.tv_shenqing_title)
    TextView tv_shenqing_title;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Rebuilt on every initData call, so each new intent starts with an empty list until the list
     * request answers.
     */
    private ScanKnowMainListAdapter myAdapter;
    /**
     * The 1-based page number of the last page requested; reset to 1 by getListMszd, raised before
     * a load-more request and lowered again when that request fails.
     */
    private int page_num = 1;
    /**
     * Raised on every full reload, so a load-more reply tagged with an older value is known to be
     * stale and is dropped.
     */
    private int refreshGeneration;

    private List<ScanKnowMainBean.ShuzirenDTO> shuziren;  //虚拟人
    private List<DingdanCategoryBean> type;  //问答类型

    private List<ScanKnowMainBean.QuestionIofo> question;  //常见问题请求案例

    private ScanKnowMainBean.BiaotiBean biaoti;  //标题信息

    private ScanKnowMainBean.VipInfoDTO vipInfo;

    /**
     * Set from the configuration reply and handed to the adapter before each full list refresh; if
     * the list reply comes first, the adapter does not get it.
     */
    private String mszdList;  //模拟示例

    /**
     * The item the user chose to pay for; kept so that onActivityResult knows which camera to open
     * once payment succeeds.
     */
    private ScanKnowMainListBean currentBean;
    /**
     * Request code that links the result of QianLiPayNewActivity back to onActivityResult.
     */
    private final static int REQUSET_PAY_CODE = 12365;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initSDK and initData run, because initData sets up recyclerView
        // and the later callbacks write to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sacn_know);
        ButterKnife.bind(this);
        initSDK();
        initData();
    }

    /**
     * Returns the SDK's single shared instance, so the token set here and the instance passed to
     * EzvizInit are the same object.
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    private void initSDK() {
        // The same params object is filled with the access token later, inside the request
        // callback.
        SdkInitParams sdkInitParams = SdkInitParams.createBy();
        SdkInitTool.initSdk(getApplication(), sdkInitParams);
        String url = AppUrl.getAccessToken();
        // The token request is asynchronous; EzvizInit.init below runs as soon as the request is
        // queued, so the token is set on the SDK only when this reply arrives.
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only a status of 1 carries a token; any other status, or a parse error,
                    // leaves the SDK without a token and no message is shown.
                    if (jsonObject.optInt("status") == 1) {
                        String info = jsonObject.optString("info");
                        EavizTokenBean eavizTokenBean = new Gson().fromJson(info, EavizTokenBean.class);
                        String accessToken = eavizTokenBean.getAccessToken();
                        sdkInitParams.setAccessToken(accessToken);
                        //设置token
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

        //这里是初始化摄像头相关的。
        LogUtils.e("---->","ezOpen初始化完成");
        // Hands the shared SDK instance to the camera module, so later EZRealPlayActivity launches
        // use it.
        EzvizInit.getInstance().init(getOpenSDK());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    } 

    @Override
    public void setIntent(Intent newIntent) {
        // Every new intent rebuilds the adapter and fetches the configuration again through
        // initData, and the list is reloaded if the user has paid.
        super.setIntent(newIntent);
        initData();
    }

    /**
     * 页面数据初始化
     */
    private void initData() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts empty; the list comes from getListMszd after the configuration reply
        // reports a payment.
        myAdapter = new ScanKnowMainListAdapter(null);
        // Binds load-more to this activity; the list paging in getListMszd and onLoadMoreRequested
        // turns it on and off.
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);

        //长按删除
        myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press asks for confirmation before it deletes; returning true consumes
                // the gesture so a normal click does not follow.
                ScanKnowMainListBean item = (ScanKnowMainListBean) adapter.getData().get(position);
                deleteItem(item);
                return true;
            }
        });

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScanKnowMainListBean item = (ScanKnowMainListBean) adapter.getData().get(position);
                // A tap opens the release screen to edit this entry; the lists from the
                // configuration reply go with it, together with the item id.
                Intent intent = new Intent(ScanKnowMainActivity.this, ScanKnowReleaseActivity.class);
                intent.putExtra("shuziren", (Serializable) shuziren);
                intent.putExtra("question", (Serializable) question);
                intent.putExtra("biaoti", biaoti);
                intent.putExtra("type", (Serializable) type);
                intent.putExtra("id", item.getId());
                startActivity(intent);
            }
        });
        // Child clicks are for the QR-code icon and the play icon; any other child id falls
        // through the switch and does nothing.
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ScanKnowMainListBean item = (ScanKnowMainListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_erweima:
                        ErWeiMaPhotoActivity.gotoErWeiMaPhotoActivity(mContext, item.getErweima(), item.getTitle());
                        break;
                    case R.id.iv_play:
                        // An is_jiankong of 0 marks a plain media item; any other value marks a
                        // camera item.
                        if (item.getIs_jiankong() == 0) {
                            if (item.getSoure() != null) {
                                // The type is judged only by the file extension; a source that
                                // ends in neither .mp4 nor .mp3 does nothing.
                                if (item.getSoure().endsWith(".mp4")) {
                                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, item.getSoure(), "");
                                } else if (item.getSoure().endsWith(".mp3")) {
                                    List<MusicModel> musicModels = new ArrayList<>();
                                    MusicModel musicModel = new MusicModel();
                                    musicModel.setSample_url(item.getSoure());
                                    musicModel.setSample_title(item.getTitle());
                                    musicModel.setId(item.getId());
                                    musicModel.setSound_duration(item.getSound_duration());
                                    musicModels.add(musicModel);
                                    // The player queue is replaced by a list with just this track
                                    // before it is played, so the music screen shows only it.
                                    MusicAudioPlayer.get().setMusicModelList(musicModels, 1);
                                    play(musicModel);
                                }
                            }
                        } else {
                            // The price is compared as the string "0"; only that exact text counts
                            // as free, so "0.00" goes through the payment popup.
                            if(TextUtils.equals("0",item.getPrice())){
                                EZCameraInfo ezCameraInfo = new EZCameraInfo();
                                ezCameraInfo.setDeviceSerial(item.getDeviceSerial());
                                ezCameraInfo.setCameraNo(item.getChannelNo());
                                ezCameraInfo.setCameraName(item.getT_title());
                                // Opens the live view at once for a free camera, passing a new
                                // empty device info next to the camera data.
                                launch(ScanKnowMainActivity.this,new EZDeviceInfo(),ezCameraInfo);
                            }else {
                                // A priced camera first shows a popup that leads to payment;
                                // onActivityResult opens the camera once payment succeeds.
                                initDialog(item);
                            }
                        }
                        break;
                }
            }
        });

        //页面配置信息
        String url = AppUrl.getScanConstant(PreferenceManager.getInstance().getUserId());
        // Configuration request keyed by the user id; if dataList is missing or empty, nothing is
        // shown and the fields stay as they were.
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList") && !TextUtils.isEmpty(jsonObject.optString("dataList"))) {
                        String dataList = jsonObject.optString("dataList");
                        ScanKnowMainBean scanKnowMainBean = new Gson().fromJson(dataList, ScanKnowMainBean.class);
                        tv_info.setText(scanKnowMainBean.getInfo());
                        tv_shenqing_title.setText(scanKnowMainBean.getShenqing_title());
                        tv_shenqing_content.setText(scanKnowMainBean.getShenqing_content());
                        ImageLoadUtil.getInstance().displayDetailImage(scanKnowMainBean.getImg_path(), iv_img_path);

                        shuziren = scanKnowMainBean.getShuziren();
                        type = scanKnowMainBean.getType();

                        //vip购买状态(获取购买列表)
                        if (scanKnowMainBean.getIs_pay() == 0) {
                            // An is_pay of 0 shows the apply section and hides ll_pay_success, so
                            // no list is requested.
                            ll_sacn.setVisibility(View.VISIBLE);
                            ll_pay_success.setVisibility(View.GONE);
                        } else {
                            // Any other is_pay value loads the first page of the list, which then
                            // decides whether the list or ll_pay_success is shown.
                            getListMszd();
                            ll_sacn.setVisibility(View.GONE);
                        }
                        vipInfo = scanKnowMainBean.getVipInfo();
                        question = scanKnowMainBean.getQuestion();
                        biaoti = scanKnowMainBean.getBiaoti();
                        // tv_title takes the title_10 text and the release button takes the main
                        // title from the same title object.
                        tv_title.setText(biaoti.getTitle_10());
                        tv_release.setText(biaoti.getTitle());

                        //banner栏
                        ScanKnowMainBean.MszdInfoBean mszdInfo = scanKnowMainBean.getMszd_info();
                        ImageLoadUtil.getInstance().displayDetailImage(mszdInfo.getImg_path(), iv_banner);
                        // The banner opens the mszd_info link in the in-app web view, with an
                        // empty page title.
                        iv_banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                X5WebViewActivity.gotoWebActivity(mContext, mszdInfo.getUrl(), "", false);
                            }
                        });

                        //模拟示例
                        mszdList = scanKnowMainBean.getMszd_list();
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
     * Builds a full-screen popup that dims the window to 0.3 while it is open; every way of
     * closing it goes through the dismiss listener, which sets the alpha back to 1.0.
     */
    private void initDialog(ScanKnowMainListBean listBean) {
        View popWindow = getLayoutInflater().inflate(R.layout.popwindow_prompt_yingshi, null);
        TextView tvClosed = popWindow.findViewById(R.id.tv_closed);
        TextView tvSure = popWindow.findViewById(R.id.tv_sure);

        // Setting MATCH_PARENT in both directions lets the popup's own layout cover the whole
        // screen, with the prompt centred inside it.
        final PopupWindow pwdPopWindow = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pwdPopWindow.setBackgroundDrawable(new BitmapDrawable());// 响应触屏等事件
        pwdPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        pwdPopWindow.setOutsideTouchable(true);
        pwdPopWindow.setFocusable(true);
        pwdPopWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));

        backgroundAlpha(0.3f);

        // The popup is anchored to its own inflated view; with Gravity.CENTER and zero offsets it
        // is placed at the window centre.
        pwdPopWindow.showAtLocation(popWindow, Gravity.CENTER, 0, 0);

        tvClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdPopWindow.dismiss();
            }
        });
        
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen item is stored before the payment screen starts, because
                // onActivityResult reads it only once payment returns.
                currentBean = listBean;
                Intent intent = new Intent(ScanKnowMainActivity.this,QianLiPayNewActivity.class);
                intent.putExtra("user_id",listBean.getUser_id());
                intent.putExtra("price",listBean.getPrice());
                // The user id and price from the list item go to the payment screen, and the
                // result comes back under REQUSET_PAY_CODE.
                startActivityForResult(intent,REQUSET_PAY_CODE);
                pwdPopWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code opens the camera; a cancelled payment leaves the
        // screen as it is.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUSET_PAY_CODE){
            if(currentBean != null){
                EZCameraInfo ezCameraInfo = new EZCameraInfo();
                ezCameraInfo.setDeviceSerial(currentBean.getDeviceSerial());
                ezCameraInfo.setCameraNo(currentBean.getChannelNo());
                ezCameraInfo.setCameraName(currentBean.getT_title());
                launch(ScanKnowMainActivity.this,new EZDeviceInfo(),ezCameraInfo);
            }
        }
    }

    /**
     * 跳转到 cameraInfo 所对应要播放的直播,调起播放页面
     *
     * @param ezCameraInfo 要播放的摄像头
     */
    public void launch(Context mContext, EZDeviceInfo EZDeviceInfo, EZCameraInfo ezCameraInfo) {
        // The extras use the key strings that the videogo live-view activity reads for camera and
        // device info.
        Intent intent = new Intent(mContext, EZRealPlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", ezCameraInfo);
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", EZDeviceInfo);
        mContext.startActivity(intent);
    }

    /**
     * 下载文件
     *
     * @param url
     */
    private void downloadAlbum(String url, String path) {
        // FileCallback saves the body under the given path; success logs where the file was
        // written and shows a short toast, while errors use the default handling.
        HttpUtils.okGet(url, new FileCallback(path) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<File> response) {
                LogUtil.e("---->  " + response.body().getPath());
                ToastUtils.showShort("下载成功");
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 删除列表item项
     *
     * @param item
     */
    private void deleteItem(ScanKnowMainListBean item) {
        // Asks the user first; only the positive button sends the delete, and the negative button
        // just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("重要提示");
        builder.setMessage("是否删除当前数据？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "http://api.example/appShuohua/mszd.php?action=del_mszd";
                HttpParams httpParams = new HttpParams();
                // The server takes the member id and the item id under the key ids.
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                httpParams.put("ids", item.getId());
                HttpUtils.okPost(url, httpParams, new StringDialogCallback(ScanKnowMainActivity.this, "数据提交中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A status of 1 reloads the list from page 1, which also raises
                            // refreshGeneration so load-more replies still in flight are dropped.
                            if (jsonObject.optInt("status") == 1) {
                                getListMszd();
                            }
                            // The server's info text is shown whether the delete worked or not.
                            com.garrorex.haoshengshuohua.utils.ToastUtils.showShort(mContext, jsonObject.optString("info"));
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
     * 播放mp3
     */
    private void play(MusicModel musicModel) {
        // Shows a progress indicator while the track is prepared, then hides it whether
        // preparation succeeds or fails.
        new PlayOnlineMusic(this, musicModel, 1) {
            @Override
            public void onPrepare() {
                showProgress();
            }

            @Override
            public void onExecuteSuccess(Music music) {
                cancelProgress();
                // On success the track is queued and played, then the full music screen opens.
                MusicAudioPlayer.get().addAndPlay(music);
                MusicPlayingActivity.gotoPlayActivity(mContext);
            }

            @Override
            public void onExecuteFail(Exception e) {
                cancelProgress();
                ToastUtils.showShort(R.string.unable_to_play);
            }
        }.execute();
    }

    /**
     * 获取列表数据
     */
    private void getListMszd() {
        // Load-more stays off during a full reload, so a scroll to the end cannot ask for page 2
        // of a list that is being replaced.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Marks a new list generation; any load-more reply still in flight for the old list is
        // ignored when it arrives.
        refreshGeneration++;
        String url = AppUrl.getListMszd(PreferenceManager.getInstance().getUserId(), page_num);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or empty info field is treated as no data and takes the else
                    // branch, which clears the list.
                    if (!jsonObject.isNull("info") && !TextUtils.isEmpty(jsonObject.optString("info"))) {
                        String info = jsonObject.optString("info");
                        LogUtil.e("------------->  " + info);
                        // The server sends this literal failure text in place of a list; it is
                        // handled like an empty list, but the adapter keeps its old data.
                        if (TextUtils.equals(info, "操作失败")) {
                            ll_pay_success.setVisibility(View.VISIBLE);
                            fl_recyclerView.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                        } else {
                            List<ScanKnowMainListBean> infoLists = new Gson().fromJson(info, new TypeToken<List<ScanKnowMainListBean>>() {
                            }.getType());
                            ll_pay_success.setVisibility(View.GONE);
                            fl_recyclerView.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            // The mock-example text is passed on only when the configuration reply
                            // has already set it.
                            if (mszdList != null)
                                myAdapter.setMszdShili(mszdList);
                            myAdapter.setNewData(infoLists);
                            // Pages hold ten items, so a first page of fewer than ten has nothing
                            // more to load; with exactly ten, load-more is enabled and page 2 can
                            // be requested.
                            if (infoLists.size() >= 10)
                                myAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // Clears the adapter and shows ll_pay_success in place of the list and the
                        // delete icon.
                        myAdapter.setNewData(null);
                        ll_pay_success.setVisibility(View.VISIBLE);
                        fl_recyclerView.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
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
                // Runs after success or failure, so footer views are removed after every full
                // reload.
                myAdapter.removeAllFooterView();
            }
        });
    }

    /**
     * Called by the adapter at the end of the list; it asks for the page after page_num and adds
     * its items to the end.
     */
    @Override
    public void onLoadMoreRequested() {
        // Fewer than ten items means page 1 was not full, so there is no further page; false keeps
        // the end footer visible.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            // The page number is raised before the request; for example, after page 1 with ten
            // items it asks for page 2.
            page_num++;
            // Captures the generation at request time; if getListMszd runs before the reply, for
            // example after a delete, the counter changes and the reply is ignored.
            final int generation = refreshGeneration;
            String url = AppUrl.getListMszd(PreferenceManager.getInstance().getUserId(), page_num);
            HttpUtils.okGet(url, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A stale reply returns without touching page_num, since the reload has
                    // already set it back to 1.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("info") && !TextUtils.isEmpty(jsonObject.optString("info"))) {
                            String info = jsonObject.optString("info");
                            if (!TextUtils.equals(info, "操作失败")) {
                                List<ScanKnowMainListBean> infoLists = new Gson().fromJson(info, new TypeToken<List<ScanKnowMainListBean>>() {
                                }.getType());
                                myAdapter.addData(infoLists);
                                // A short page ends paging; for example, 10 items on page 1 and 4
                                // on page 2 give 14 items and loadMoreEnd.
                                if (infoLists.size() < 10) {
                                    myAdapter.loadMoreEnd();
                                } else {
                                    myAdapter.loadMoreComplete();
                                }
                            } else {
                                myAdapter.loadMoreEnd();
                            }
                        } else {
                            myAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure undoes the page increase, so a retry asks for the same
                        // page again.
                        page_num--;
                        myAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A stale error is ignored as well, so page_num from the new reload is not
                    // lowered.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    @OnClick({R.id.iv_back, R.id.tv_release, R.id.iv_scan_release, R.id.tv_shenqing, R.id.tv_ok, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_release:
            case R.id.iv_scan_release:
            case R.id.tv_shenqing:
                // Creating a new entry needs the configuration lists, so these buttons do nothing
                // until the configuration reply has set shuziren; the id is empty for a new entry.
                if (shuziren != null) {
                    Intent intent = new Intent(ScanKnowMainActivity.this, ScanKnowReleaseActivity.class);
                    intent.putExtra("shuziren", (Serializable) shuziren);
                    intent.putExtra("question", (Serializable) question);
                    intent.putExtra("biaoti", biaoti);
                    intent.putExtra("type", (Serializable) type);
                    intent.putExtra("id", "");
                    startActivity(intent);
                }
                break;
            case R.id.tv_ok:
                // Only VIP users go on to the pay screen, and then only when the configuration
                // supplied vipInfo; other users get a prompt that leads to the VIP page.
                if (PreferenceManager.getInstance().getIsVip() == 1) {
                    if (vipInfo != null) {
                        ScanKnowPayActivity.gotoScanKnowPayActivity(ScanKnowMainActivity.this, vipInfo.getRecharge_type(), vipInfo.getPrice(), vipInfo.getName(), vipInfo.getText());
                    }
                } else {
                    new AlertDialog.Builder(ScanKnowMainActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("此功能仅对VIP开放")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    gotoActivity(VipIntroduceNewActivity.class);
                                }
                            }).show();
                }
                break;
            case R.id.iv_delete:
                // The delete icon only shows a hint; deletion is done by long-pressing an item.
                ToastUtils.showShort("长按条目删除数据。");
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // If a fullscreen JCVideoPlayer video is open, back closes that video and the activity
        // stays.
        if(JCVideoPlayer.backPress()){
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any Jzvd playback stops when the screen is paused. The fullscreen JCVideoPlayer video
        // that iv_play starts is released at onDestroy.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any JCVideoPlayer playback, such as the fullscreen video started from iv_play,
        // when the screen is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; initDialog uses 0.3 to dim it behind the
        // popup and 1.0 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
