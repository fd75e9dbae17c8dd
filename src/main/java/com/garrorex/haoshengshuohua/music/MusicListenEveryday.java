/*
 * Home screen of the music section. It starts the play service and asks for storage permission.
 * Once the base class reports the service bound, it binds views, builds the grid and registers for
 * player events. The grid has a header with three entry tiles and a banner, with categories below
 * it. Categories and header images load from the network on each pull-to-refresh. The local song
 * count is reread on restart. The playing indicator follows player callbacks. On destroy, playback
 * stops and the queued music list is wiped from both the database and memory.
 */
package com.garrorex.haoshengshuohua.music;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.UrlUtil;
import com.garrorex.haoshengshuohua.music.adapter.MusicCategoryAdapter;
import com.garrorex.haoshengshuohua.music.db.MusicDao;
import com.garrorex.haoshengshuohua.music.db.MusicLocalDao;
import com.garrorex.haoshengshuohua.music.model.CategoryModel;
import com.garrorex.haoshengshuohua.music.model.Music;
import com.garrorex.haoshengshuohua.music.service.MusicAudioPlayer;
import com.garrorex.haoshengshuohua.music.service.OnPlayerEventListener;
import com.garrorex.haoshengshuohua.music.service.PlayService;
import com.garrorex.haoshengshuohua.music.widget.SLoadingIndicatorView;
import com.garrorex.haoshengshuohua.ui.activity.ear.PracticeEar2Activity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.layoutManager.WrapContentGridLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicListenEveryday extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,OnPlayerEventListener {

    @BindView(R.id.voicePlayingView)
    SLoadingIndicatorView mVoicePlayingView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shown by the adapter when categoryList is absent; tapping it reloads.
     */
    private View notDataView;
    /**
     * Shown when the index request fails; tapping it retries the same request.
     */
    private View errorView;
    MusicCategoryAdapter musicCategoryAdapter;

    @BindView(R.id.iv_local)
    ImageView mIvLocal;

    @BindView(R.id.tv_local_num)
    TextView mTvLocalNum;

    @BindView(R.id.rl_local)
    RelativeLayout mRlLocal;

    /**
     * Found by id in the header inflated in initData, not bound by ButterKnife, and filled with
     * images by loadNetData.
     */
    ImageView iv_antenatal;
    ImageView iv_interlingua;
    ImageView iv_children_poetry;

    LinearLayout ll_antenatal;
    LinearLayout ll_interlingua;
    LinearLayout ll_children_poetry;

    @Override
    public void setImmersionBar() {
        // Above KitKat, the bar is offset for the toolbar without going full screen. Older devices
        // only get the dark status font call with 0.2f.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.titleBar(R.id.toolbar)
                    .fullScreen(false)
                    .init();
        } else {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is started before the layout is set, so it exists for the bound-service hook
        // that later initializes the views.
        Intent intent = new Intent(this, PlayService.class);
        startService(intent);

        setContentView(R.layout.activity_music_listen_everyday);


        // An is_status of 1 plays video_path full screen straight away, after releasing any JC
        // video that is still active. Any other value, or none (default 0), just shows the screen.
        int is_status = getIntent().getIntExtra("is_status", 0);

        String video_path = getIntent().getStringExtra("video_path");

        if (is_status == 1) {
            JCVideoPlayer.releaseAllVideos();

            JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, video_path, "");
        }


        verifyStoragePermissions(this);
    }

    /* 请求外部存储权限 */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code 1 is the value the permission result callback will see for this request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Only the write permission is checked. If it is missing, both read and write are requested
     * together. Any exception is printed, not rethrown, so the screen keeps going without the
     * permission.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData() {

        // The RecyclerView's parent is passed only so the header gets matching layout params.
        // attachToRoot is false because the adapter attaches the header itself.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_layout_music_main, (ViewGroup) mRecyclerView.getParent(), false);

        ll_antenatal = headView.findViewById(R.id.ll_antenatal);
        ll_interlingua = headView.findViewById(R.id.ll_interlingua);
        ll_children_poetry = headView.findViewById(R.id.ll_children_poetry);

        iv_antenatal = headView.findViewById(R.id.iv_antenatal);
        iv_interlingua = headView.findViewById(R.id.iv_interlingua);
        iv_children_poetry = headView.findViewById(R.id.iv_children_poetry);
        ImageView iv_banner = headView.findViewById(R.id.iv_banner);


        // The three tiles open the same ear-practice screen with indexes 0, 1 and 2, in the order
        // antenatal, interlingua, children poetry.
        ll_antenatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeEar2Activity.gotoEar(mContext, 0);
            }
        });

        ll_interlingua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeEar2Activity.gotoEar(mContext, 1);

            }
        });

        ll_children_poetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeEar2Activity.gotoEar(mContext, 2);

            }
        });


        // Both placeholder views are inflated once here and reused by loadNetData, which swaps
        // them in as the adapter's empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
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
        // Two columns. The wrap-content manager lets the grid size itself around the header and
        // the rows.
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(mContext, 2));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));


        // The adapter starts with no data. The header shows at once, and categories arrive when
        // onRefresh's request succeeds.
        musicCategoryAdapter = new MusicCategoryAdapter(null);
        musicCategoryAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(musicCategoryAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        musicCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into the adapter's data list of
                // CategoryModel entries.
                CategoryModel categoryModel = (CategoryModel) adapter.getData().get(position);
                MusicSortListActivity.gotoMusicSortList(mContext, categoryModel);
            }
        });

        // The spinner is shown first, then the load starts. loadNetData's onFinish turns it off
        // whether the request succeeds or fails.
        setRefreshing(true);
        onRefresh();

        loadLocalData();

        initPic(iv_banner);

    }

    /**
     * Loads the banner with the local placeholder. A non-empty url in the response opens the web
     * page when the banner is tapped.
     */
    private void initPic(ImageView iv_banner) {
        // The banner only gets a click listener when "url" is non-empty, so an empty url leaves it
        // inert. A parse error leaves the banner as it was.
        HttpUtils.okGet(AppUrl.get_yeyao(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body());
                    String image_url = jsonObject.optString("image_url");
                    String url = jsonObject.optString("url");

                    ImageLoadUtil.getInstance().displayImage(UrlUtil.getFullPath(image_url), iv_banner, R.mipmap.music_main_local);

                    if (!TextUtils.isEmpty(url)) {
                        iv_banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                X5WebViewActivity.gotoWebActivity(mContext, url);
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

    @Override
    protected void onRestart() {
        super.onRestart();

        // The local song count may have changed while another screen was open, so it is reread
        // each time the activity comes back.
        loadLocalData();
    }

    private void loadLocalData() {
        List<?> localData = MusicLocalDao.queryLocalData();
        if (!localData.isEmpty()) {
            // Example: three local entries give "3首". An empty result shows "0首", so the label is
            // always a count with the same suffix.
            mTvLocalNum.setText(localData.size() + "首");
        }
        else {
            mTvLocalNum.setText("0首");
        }
    }

    private void loadNetData() {
        HttpUtils.okGet(AppUrl.getListenIndexUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    String local_music_image = jsonObject.optString("local_music_image");
                    String antenatal_banner = jsonObject.optString("antenatal_banner");
                    String interlingua_image = jsonObject.optString("interlingua_image");
                    String children_poetry_banner = jsonObject.optString("children_poetry_banner");

                    // Each image falls back to its own mipmap resource when the full path built
                    // from the response cannot be loaded.
                    ImageLoadUtil.getInstance().displayImage(UrlUtil.getFullPath(local_music_image), mIvLocal, R.mipmap.music_main_local);
                    ImageLoadUtil.getInstance().displayImage(UrlUtil.getFullPath(antenatal_banner), iv_antenatal, R.mipmap.music_main_iv1);
                    ImageLoadUtil.getInstance().displayImage(UrlUtil.getFullPath(interlingua_image), iv_interlingua, R.mipmap.music_main_iv2);
                    ImageLoadUtil.getInstance().displayImage(UrlUtil.getFullPath(children_poetry_banner), iv_children_poetry, R.mipmap.music_main_iv3);

                    // isNull is true both when the key is missing and when it is JSON null. Either
                    // case clears the list and shows notDataView.
                    if (!jsonObject.isNull("categoryList")) {
                        String categoryList_json =  jsonObject.optString("categoryList");

                        // The category array is read as a string and parsed again with Gson into
                        // CategoryModel objects. This replaces the whole data set.
                        List<CategoryModel> categoryList = new Gson().fromJson(categoryList_json, new TypeToken<List<CategoryModel>>(){}.getType());

                        musicCategoryAdapter.setNewData(categoryList);
                    }
                    else {
                        musicCategoryAdapter.setNewData(null);
                        musicCategoryAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                // The error view only appears when the adapter has no items, so a failed refresh
                // after a good one keeps the old categories.
                musicCategoryAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so the footer is cleared and the spinner
                // stopped on every completed request.
                musicCategoryAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            // setRefreshing is posted to the layout's queue. This makes the first call from
            // initData take effect after the view is laid out. The null check is repeated because
            // the runnable runs later.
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
        loadNetData();
    }

    @OnClick({R.id.rl_local, R.id.voicePlayingView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.voicePlayingView:
                // The playing screen is opened only when the player has a queue. Tapping the
                // indicator with an empty list does nothing.
                List<Music> musicList = MusicAudioPlayer.get().getMusicList();
                if (musicList.size() > 0) {
                    MusicPlayingActivity.gotoPlayActivity(mContext);
                }
                break;
            case R.id.rl_local:
                gotoActivity(MusicLocalListActivity.class);
                break;
        }
    }

    @Override
    protected void onServiceBound() {
        // Views are bound here, not in onCreate, and initData must come after the bind because it
        // uses the bound RecyclerView and refresh layout.
        ButterKnife.bind(this);
        initData();
        //注册播放事件监听
        MusicAudioPlayer.get().addOnPlayEventListener(this);
    }

    @Override
    protected void onDestroy() {
        //移除播放事件监听
        MusicAudioPlayer.get().removeOnPlayEventListener(this);
        // The player listener is removed first, then the service is told to stop. Next, the queued
        // music rows are deleted by passing the live list before that list is cleared. Reversing
        // those two steps would delete nothing.
        PlayService.startCommand(MusicListenEveryday.this, "com.garrorex.haoshengshuohua.ACTION_STOP");

        if (!MusicAudioPlayer.get().getMusicList().isEmpty()) {
            MusicDao.deleteAll(MusicAudioPlayer.get().getMusicList());
            MusicAudioPlayer.get().getMusicList().clear();
        }

        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        // The indicator is stopped and nulled after super.onDestroy, so later player callbacks on
        // this instance must not reach it.
        if (mVoicePlayingView != null) {
            mVoicePlayingView.stop();
            mVoicePlayingView = null;
        }
    }

    @Override
    public void onPublish(int progress, long duration) {
        // Each progress tick restarts the indicator only when it is not already animating, so it
        // resumes after a stop without restarting every tick.
        if (!mVoicePlayingView.isPlaying()) {
            mVoicePlayingView.start();
        }
    }

    @Override
    public void onChange(Music music) {
        // A null music means nothing is selected any more, so the indicator stops. A non-null
        // change leaves it alone.
        if (music == null) {
            mVoicePlayingView.stop();
        }
    }

    @Override
    public void onPlayerStart() {
        mVoicePlayingView.start();
    }

    @Override
    public void onPlayerPause() {
        mVoicePlayingView.stop();
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onBackPressedSupport() {
        // When the JC player reports that it handled back, for example leaving full screen, the
        // activity stays open.
        if (JCVideoPlayer.backPress()){
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Jzvd videos are released whenever the screen loses the foreground. JC videos are
        // released in onCreate before full-screen playback and in onDestroy.
        Jzvd.releaseAllVideos();
    }
}
