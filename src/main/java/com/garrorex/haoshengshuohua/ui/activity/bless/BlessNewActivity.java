/*
 * Shows the blessing screen: a banner, a horizontal list and a two-column grid, all filled from
 * one JSON response that is fetched on create and on every pull-to-refresh, plus optional video
 * entry icons. When started with the extra "is_status" set to 1, it first plays "video_path" full
 * screen. Tapping a video icon checks storage access and the camera permission. If both are
 * already held it opens BlessVideoRecordActivity at once; otherwise it asks for the camera through
 * RxPermissions and then for all-files access, with an explanation panel (ll_pro_item) while each
 * request is pending. mPermissionHandler is shared by those steps: the panel is shown 300 ms late,
 * and results cancel pending posts so a quick answer never flashes it.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.GenDuBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.FollowReadsActivity;
import com.garrorex.haoshengshuohua.ui.adapter.BlessJrAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.BlessRcAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlessNewActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerViewRc;
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerViewJr;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_video1)
    ImageView mIvVideo1;
    @BindView(R.id.iv_video2)
    ImageView mIvVideo2;
    @BindView(R.id.ll_video)
    LinearLayout mLlVideo;
    @BindView(R.id.tv_pro_title)
    TextView tv_pro_title;
    @BindView(R.id.tv_pro_content)
    TextView tv_pro_content;
    @BindView(R.id.ll_pro_item)
    RelativeLayout ll_pro_item;

    private TextView tv_title;

    /**
     * 为 0 时显示视频入口
     */
    private int type = 0;
    private BlessJrAdapter mBlessJrAdapter;
    private BlessRcAdapter mBlessRcAdapter;
    /**
     * Created in onCreate once the activity exists, and used only by afterHasPermission for the
     * camera request.
     */
    private RxPermissions rxPermissions;
    /**
     * Holds the delayed "show panel" posts; removeCallbacksAndMessages(null) cancels every one of
     * them at once.
     */
    private final Handler mPermissionHandler = new Handler();
    /**
     * Shared by both list parses in onRefresh, each with its own TypeToken for List<GenDuBean>.
     */
    Gson gson = new Gson();

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back-button toolbar layout is inflated into the toolbar before tv_title can be
        // looked up inside it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("诵祝福");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless_new);
        // Binding has to run after setContentView and before any bound field is used; mLlVideo is
        // read just below.
        ButterKnife.bind(this);

        // A missing extra gives 0, so the video entry stays visible by default.
        type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            mLlVideo.setVisibility(View.VISIBLE);
        } else {
            mLlVideo.setVisibility(View.GONE);
        }

        rxPermissions = new RxPermissions(this);

        initData();
    }


    private void initData() {
        // Only the value 1 starts playback; a missing extra gives 0 and skips it, and video_path
        // is passed on unchanged.
        int is_status = getIntent().getIntExtra("is_status", 0);
        String video_path = getIntent().getStringExtra("video_path");
        if (is_status == 1) {
            // Stops other players first so only the full-screen one plays.
            JCVideoPlayer.releaseAllVideos();
            JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, video_path, "");
        }

        mRecyclerViewJr.setItemAnimator(new DefaultItemAnimator());
        // Changes in item count don't resize the list itself, which keeps relayouts cheap on each
        // refresh.
        mRecyclerViewJr.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewJr.setLayoutManager(layoutManager1);
        // The adapter starts empty and only gets items from setNewData in onRefresh.
        mBlessJrAdapter = new BlessJrAdapter(null);
        mRecyclerViewJr.setAdapter(mBlessJrAdapter);

        mRecyclerViewRc.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewRc.setHasFixedSize(true);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 2);
        mRecyclerViewRc.setLayoutManager(layoutManager2);
        mBlessRcAdapter = new BlessRcAdapter(null);
        mRecyclerViewRc.setAdapter(mBlessRcAdapter);

        //设置下拉刷新时的颜色值,颜色值需要定义在xml中
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh directly doesn't show the spinner, so it is turned on by hand;
        // onFinish turns it off again.
        setRefreshing(true);
        onRefresh();

    }


    /**
     * 设置刷新状态展示
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting the change onto the view's queue lets it apply after layout, even when it is
        // called from onCreate before the view is measured.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }


    @Override
    public void onRefresh() {
        //---------请求祝福列表
        HttpUtils.okGet(AppUrl.getBlessListUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that is not a JSON object throws here and is only printed, so the
                    // lists keep their previous items.
                    JSONObject jsonObject = new JSONObject(response.body());

                    String banner_img = jsonObject.optString("banner_img");
                    // banner_img is appended to a fixed host prefix to form the image URL.
                    ImageLoadUtil.getInstance().displayBannerImage("http://media.example" + banner_img, mIvBanner);

                    String dataList1 = jsonObject.optString("dataList1");
                    // dataList1 feeds the horizontal list (mBlessJrAdapter) and dataList2 feeds
                    // the grid; both are JSON array strings of GenDuBean.
                    List<GenDuBean> genDuBeanListJr = gson.fromJson(dataList1, new TypeToken<List<GenDuBean>>() {
                    }.getType());
                    mBlessJrAdapter.setNewData(genDuBeanListJr);

                    String dataList2 = jsonObject.optString("dataList2");
                    List<GenDuBean> genDuBeanListRc = gson.fromJson(dataList2, new TypeToken<List<GenDuBean>>() {
                    }.getType());
                    mBlessRcAdapter.setNewData(genDuBeanListRc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Errors hide the spinner too; onFinish runs after both success and error.
                setRefreshing(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setRefreshing(false);
            }

        });


    }


    /**
     * iv_video1 passes 1 and iv_video2 passes 0 into the permission flow.
     */
    @OnClick({R.id.iv_banner, R.id.iv_self_create, R.id.iv_video1, R.id.iv_video2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_banner:

                FollowReadsActivity.gotoMySoundsActivity(mContext, 2);
                break;
            case R.id.iv_self_create:
                BlessSelfCreationActivity.gotoSelfCreate(BlessNewActivity.this, "");
                break;
            case R.id.iv_video1:
                initPermissions(1);
                break;
            case R.id.iv_video2:
                initPermissions(0);
                break;
        }
    }


    private void initPermissions(int is_status) {

        checkAndRequestPermission(is_status);

    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when a full-screen player took the press, and then the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback on the Jzvd player stops whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Changes visibility at once and leaves the text as it is; callers use it to close the panel
     * after cancelling pending posts.
     */
    private void setPermissionid(boolean isShow) {
        ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Codes 1 to 5 set the title and text; any other code keeps the previous text. The visibility
     * change is delayed by 300 ms, so an answer that arrives sooner and clears mPermissionHandler
     * never shows the panel.
     */
    private void setPermissionid(final boolean isShow, int is_status) {
        switch (is_status) {
            case 1:
                //1 相机/摄像头权限说明,用于拍照，录制视频等场景。
                tv_pro_title.setText("相机/摄像头权限说明");
                tv_pro_content.setText("用于拍照,录制视频等场景。");
                break;
            case 2:
                //2 麦克风/录音权限说明，用于手机音频录制等场景。
                tv_pro_title.setText("麦克风/录音权限说明");
                tv_pro_content.setText("用于手机音频录制等场景。");
                break;
            case 3:
                //3 位置权限说明,用于发布作品的位置信息。
                tv_pro_title.setText("位置权限说明");
                tv_pro_content.setText("用于发布作品的位置信息。");
                break;
            case 4: //4 存储权限说明，用于音频内容上传和下载等场景
                tv_pro_title.setText("存储权限说明");
                tv_pro_content.setText("用于音频内容上传和下载等场景");
                break;
            case 5:
                //5 电话权限说明 为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。
                tv_pro_title.setText("电话权限说明");
                tv_pro_content.setText("为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。");
                break;
        }

        mPermissionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_pro_item.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }, 300);
    }


    //安卓6.0权限
    //检查并申请权限
    private void checkAndRequestPermission(int is_status) {

        // Collects the missing grants; only the count decides the branch below.
        List<String> permissionList = new ArrayList<>();
        // Storage counts as missing when getIsReadPro() returns false.
        if (!getIsReadPro()) {
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        }

        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        // For example, with the camera granted but getIsReadPro() false, the size is 1 and the
        // request flow runs; with 0 the recorder opens directly with "0" and type.
        if (permissionList.size() != 0) {
            // 没有权限时，申请权限
            afterHasPermission(is_status);
        } else {
            //已全部授权执行后续操作
            BlessVideoRecordActivity.gotoBlessVideoRecordActivity(mContext, "0", type);
        }

    }


    /**
     * The recorder opens only after the camera is granted and requestAllFilesAccess then reports
     * success; a denial or failure just closes the panel.
     */
    private void afterHasPermission(final int is_status) {

        // Only CAMERA is asked for here. Storage is handled by requestAllFilesAccess once the camera is
        // granted.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.e("----->", "onSubscribe :" + d);
                        // onSubscribe fires before the system dialog, so the camera explanation is
                        // scheduled to appear after 300 ms.
                        setPermissionid(true, 1);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        // Cancels the camera panel if it has not appeared yet, whatever the answer
                        // is.
                        mPermissionHandler.removeCallbacksAndMessages(null);
                        if (value) {
                            LogUtil.e("----->", "权限权限成功");
                            setPermissionid(false);
                            // The storage explanation is queued only when storage access is still
                            // missing.
                            if (!getIsReadPro()) {
                                setPermissionid(true, 4);
                            }

                            requestAllFilesAccess(new BaseActivity.XXPermissionsListener() {
                                @Override
                                public void success() {
                                    LogUtil.e("----->", "权限权限成功");
                                    mPermissionHandler.removeCallbacksAndMessages(null);
                                    setPermissionid(false);
                                    // Both grants are now held, so it moves to recording with the
                                    // same arguments as the direct path.
                                    BlessVideoRecordActivity.gotoBlessVideoRecordActivity(mContext, "0", type);
                                }

                                @Override
                                public void onFail() {
                                    // On failure it only hides the panel and stays on this screen.
                                    mPermissionHandler.removeCallbacksAndMessages(null);
                                    setPermissionid(false);
                                }
                            });


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("----->", "onError");
                        mPermissionHandler.removeCallbacksAndMessages(null);
                        setPermissionid(false);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("----->", "onComplete");
                        // Runs after onNext, so the panel also closes after a camera denial, when
                        // no other callback hides it.
                        setPermissionid(false);

                    }
                });


    }


}
