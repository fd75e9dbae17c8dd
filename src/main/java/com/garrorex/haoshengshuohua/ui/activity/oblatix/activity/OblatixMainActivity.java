/*
 * Shows a landing screen filled from a server configuration payload: a banner, a hint for the
 * search box, a list of entries and an optional promo video. onCreate starts two GET requests. The
 * config request runs through initData, and the share-data request runs from initView. Their
 * results land in qianliyanDls and mShareBean, which the banner and share click handlers read
 * later, so taps made before a response arrives do nothing. The search button and each list row
 * open OblatixListActivity with "search_word" and "id" extras. Video playback is released on
 * pause, and saved progress is cleared on destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.QianliyanConstantBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.ui.adapter.OblatixMainAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.videogo.ui.realplay.WebviewLoadActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  潜力眼-首页
 *
 */

public class OblatixMainActivity extends BaseActivity{

    /**
     * View fields are assigned when ButterKnife.bind runs in onCreate, so they are null before
     * that call and must not be touched earlier.
     */
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.iv_back)    ImageView iv_back;
    @BindView(R.id.iv_banner)    ImageView iv_banner;
    @BindView(R.id.iv_img)    ImageView iv_img;
    @BindView(R.id.iv_play)    ImageView iv_play;
    @BindView(R.id.iv_share)    ImageView iv_share;

    @BindView(R.id.et_search_word)    EditText et_search_word;
    @BindView(R.id.tv_release)    TextView tv_release;
    @BindView(R.id.videoplayer)    JCVideoPlayerSimple videoplayer;


    /**
     * Created with null data in initView and filled through setNewData once the config response
     * arrives.
     */
    private OblatixMainAdapter myAdapter;
    /**
     * Banner settings from the config response. It stays null until that response is applied,
     * which is why the banner click checks it first.
     */
    private QianliyanConstantBean.QianliyanDlsInfo qianliyanDls;
    /**
     * Share payload parsed in goShare. It stays null until that request succeeds, and the share
     * click ignores taps while it is null.
     */
    private ShareBean mShareBean;

    @Override
    public void setImmersionBar() {
        // Places the toolbar under the status bar and uses dark status-bar icons. keyboardEnable
        // lets the layout adjust when the search field's keyboard opens.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding looks views up in
        // the window's decor view. initView then depends on the bound fields.
        setContentView(R.layout.activity_oblatix_main);
        ButterKnife.bind(this);

        initView();
        initData();
    }


    private void initView(){

        iv_back.setOnClickListener(v -> finish());


        // Banner tap: if config has not loaded, the tap is ignored. An empty URL opens
        // JoinEzviActivity. Any other URL is handed to WebviewLoadActivity as the "url" extra.
        iv_banner.setOnClickListener(v -> {
            if (qianliyanDls != null){
                if (TextUtils.isEmpty(qianliyanDls.getUrl())){
                    gotoActivity(JoinEzviActivity.class);
                }else {
                    Intent intent = new Intent(this, WebviewLoadActivity.class);
                    intent.putExtra("url",qianliyanDls.getUrl());
                    startActivity(intent);
                }
            }
        });


        tv_release.setOnClickListener(v -> {
            String searchWord = et_search_word.getText().toString().trim();
            //只要点击按钮就跳到列表页面 而且传搜索内容
            Intent intent = new Intent(this, OblatixListActivity.class);
            intent.putExtra("search_word",searchWord);
            // An empty "id" is sent here, whereas a row tap sends that row's id together with its
            // value as the search word.
            intent.putExtra("id","");
            startActivity(intent);
        });


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells RecyclerView that adapter content changes do not alter the
        // RecyclerView's own size, so it can skip a relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        myAdapter = new OblatixMainAdapter(null);
        recyclerView.setAdapter(myAdapter);

        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast relies on the adapter data being the JuLiInfo list that the config response
            // passes to setNewData.
            QianliyanConstantBean.JuLiInfo juLiInfo = (QianliyanConstantBean.JuLiInfo) adapter.getData().get(position);
            Intent intent = new Intent(this, OblatixListActivity.class);
            intent.putExtra("search_word",juLiInfo.getValue());
            intent.putExtra("id",juLiInfo.getId());
            startActivity(intent);
        });


        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thumbnail tap starts playback and hides both the cover image and the play icon.
                // Nothing in this class shows them again.
                videoplayer.setIntoType(0);
                videoplayer.startVideo();

                iv_img.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
            }
        });


        // goShare starts the request now; the click handler below reads its result. The user id is
        // appended with "&", so the share URL is expected to already carry a query string, e.g.
        // "...?a=1" becomes "...?a=1&uid=42". A successful share shows a toast and closes this
        // screen, while fail and cancel only show a toast.
        goShare();
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareBean != null) {
                    ShareUtils.getInstance().share(OblatixMainActivity.this,
                            mShareBean.getShareTitle(), mShareBean.getShareCons(), mShareBean.getShare_img(),
                            mShareBean.getShare_url()+"&uid="+PreferenceManager.getInstance().getUserId(), new ShareUtils.ShareResult() {
                                @Override
                                public void success(SHARE_MEDIA platform) {
                                    Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                                    finish();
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
            }
        });

    }



    /**
     * 获取分享数据
     */
    private void goShare() {
        // StringDialogCallback shows a loading dialog while the request runs. The "info" field is
        // read as a JSON string and mapped by Gson to ShareBean. A body that is not JSON is only
        // logged, and mShareBean keeps its previous value.
        HttpUtils.okGet(AppUrl.share_qianliyan(), new StringDialogCallback(this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject objects = new JSONObject(response.body());
                    Gson gson = new Gson();
                    String shareString = objects.optString("info");
                    mShareBean = gson.fromJson(shareString, ShareBean.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initData() {
        // Only the configuration request is made at startup.
        initProviceData();

    }


    private void initProviceData() {
        // 获取千里眼配置数据
        HttpUtils.okGet(AppUrl.getQianliyanConstant(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject objects = new JSONObject(response.body());
                    if (objects.optInt("status") == 1) {
                        // "dataList" holds the configuration as a nested JSON string, which Gson
                        // maps onto QianliyanConstantBean before each part is applied to its view.
                        String dataList = objects.optString("dataList");
                        QianliyanConstantBean qianliyanConstantBean = new Gson().fromJson(dataList, QianliyanConstantBean.class);

                        // Stored before the image is shown because the banner click handler reads
                        // this field.
                        qianliyanDls = qianliyanConstantBean.getQianliyan_dls();
                        ImageLoadUtil.getInstance().displayDetailImage(qianliyanDls.getImg_path(),iv_banner);


                        String search_val = qianliyanConstantBean.getSearch_val();
                        et_search_word.setHint(search_val);

                        List<QianliyanConstantBean.JuLiInfo> juli = qianliyanConstantBean.getJuli();
                        myAdapter.setNewData(juli);
                        //视频播放
                        String qianliyan_video = qianliyanConstantBean.getQianliyan_video();
                        // The video is set up only when a URL is present. The cover image below is
                        // loaded either way.
                        if (!TextUtils.isEmpty(qianliyan_video)){
                            videoplayer.setUp(qianliyan_video, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                            videoplayer.setIntoType(0);
                        }


                        String video_img = qianliyanConstantBean.getVideo_img();
                        ImageLoadUtil.getInstance().displayDetailImage(video_img,iv_img);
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
    public void onPause() {
        super.onPause();
        // Stops any playing video whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when the player handled the press itself, in which case the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears progress saved by the player library for this context, passing an empty URL.
        JCVideoPlayer.clearSavedProgress(OblatixMainActivity.this, "");
    }
}
