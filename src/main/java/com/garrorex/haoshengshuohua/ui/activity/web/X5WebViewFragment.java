/*
 * Hosts a screen that shows either an embedded H5 page or a native layout, depending on the
 * is_gudong flag returned by the home-page request. initData first loads the page into the WebView
 * with a JavaScript bridge named APPJS. It then requests the home-page JSON and a list of images.
 * The parsed ShouYiBean values are kept in fields that the click handlers read later, so taps that
 * depend on them do nothing until the response arrives. Audio plays through a Player rebuilt on
 * each play tap, and video opens fullscreen through JCVideoPlayer; lifecycle callbacks pause or
 * release both, and back presses go through web history first.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.javaBean.ImageBean;
import com.garrorex.haoshengshuohua.javaBean.ShouYiBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.agent.AgentWithdrawActivity;
import com.garrorex.haoshengshuohua.ui.activity.main.BaseImmFragment;
import com.garrorex.haoshengshuohua.ui.activity.main.GuDongActivity;
import com.garrorex.haoshengshuohua.ui.activity.main.GuDongTeamListActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ScrollViewStopDetector;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewFragment extends BaseImmFragment {

    /**
     * The URL is built once, when the fragment object is created, from the user id stored at that
     * moment; a later change of user does not change the page that initWebView loads.
     */
    private String shouyiurl = WebUrls.getShouYi(PreferenceManager.getInstance().getUserId());

    @BindView(R.id.webView)
    X5WebView mWebView;

    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;

    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;

    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;

    @BindView(R.id.iv_play_audio)
    ImageView mPlay;

    @BindView(R.id.iv_pause_audio)
    ImageView mPause;

    @BindView(R.id.iv_video)
    ImageView iv_video;

    @BindView(R.id.rl_huodong)
    LinearLayout rl_huodong;

    @BindView(R.id.fl_audio)
    FrameLayout mFlAudio;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.open_gudong_team)
    ImageView open_gudong_team;

    @BindView(R.id.iv_gudong)
    ImageView mIvGudong;

    @BindView(R.id.rl_gudong_bg)
    RelativeLayout rl_gudong_bg;

    @BindView(R.id.btn_sign)
    TextView btn_sign;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_yc)
    ImageView iv_yc;
    @BindView(R.id.iv_zd)
    ImageView iv_zd;


    /**
     * Parsed from shareInfo3 of the home-page response and null until initGuDong's request
     * succeeds, which is why the click handlers check it before use.
     */
    private ShouYiBean shouyibean;
    /**
     * Parsed from shareInfo4 and only passed along with shouyibean to GuDongActivity.
     */
    private ShouYiBean guDanBean;
    /**
     * The current audio player; a play tap replaces it with a fresh instance, and onDestroy stops
     * it.
     */
    private Player player;
    /**
     * Besides holding the image URL, its being non-null is what btn_sign uses to tell that the
     * home-page data has loaded.
     */
    private String yesVipImg;
    private String noVipImg;
    /**
     * Kept in a field so that a popup still showing can be dismissed before a new one is built.
     */
    PopupWindow modulePop;
    @BindView(R.id.rl_gudong)
    RelativeLayout parentView;
    /**
     * The Handler is bound to the looper of the thread that creates the fragment, so the worker
     * thread in initAudio hands its result here and the TextView is written on that thread rather
     * than on the worker.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 101 is the what value that initAudio sets; any other message is ignored.
            if (msg.what == 101) {
                //播放获取的音频总时长展示
                mTvEndTime.setText(msg.obj.toString());
            }
            return false;
        }
    });

    public static X5WebViewFragment newInstance() {
        // No arguments are read anywhere, so the Bundle stays empty.
        Bundle args = new Bundle();

        X5WebViewFragment fragment = new X5WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isPause = false;
    private String qr_code;

    @Override
    protected void initData() {
        super.initData();
        // The page starts loading before the home-page request decides whether the WebView stays
        // visible.
        initWebView();
        initGuDong();
    }


    /**
     * 初始化H5
     */
    private void initWebView() {
        // Exposes JSInterface to page scripts under the name APPJS, so a page calls for example
        // APPJS.goVip().
        mWebView.addJavascriptInterface(new JSInterface(), "APPJS");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mWebView.progressBar.setProgress(newProgress);
                if (mWebView.progressBar != null) {
                    // The bar hides at exactly 100 and shows again for any lower value, so a new
                    // navigation brings it back.
                    if (newProgress == 100) {
                        mWebView.progressBar.setVisibility(View.GONE);
                    } else {
                        mWebView.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                Log.i("test", "openFileChooser 1");
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                Log.i("test", "openFileChooser 2");

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
            }

            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Log.i("test", "openFileChooser 4:" + valueCallback.toString());

                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = null;
                // When getX5WebViewExtension returns null, an empty FrameLayout filling its parent
                // is used as the video loading view; otherwise the default view is used.
                if (mWebView.getX5WebViewExtension() == null) {
                    frameLayout = new FrameLayout(mContext);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.FILL_PARENT,
                            FrameLayout.LayoutParams.FILL_PARENT));
                    return frameLayout;
                } else {
                    return super.getVideoLoadingProgressView();
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                mWebView.getX5WebViewExtension();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                mWebView.getX5WebViewExtension();
            }
        });
        mWebView.loadUrl(shouyiurl);
    }

    private void initGuDong() {
        // The response arrives asynchronously; the fields below are filled in onSuccess, and the
        // listeners registered further down read them at click time, not now.
        HttpUtils.okGet(AppUrl.getHomePageUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String shareInfo3 = jsonObject.optString("shareInfo3");
                    shouyibean = new Gson().fromJson(shareInfo3, ShouYiBean.class);

                    is_gudong = shouyibean.getIs_gudong();
                    yesVipImg = shouyibean.getYes();
                    noVipImg = shouyibean.getNo();
                    qr_code = shouyibean.getQr_code();

                    // Decides which layout shows: 1 shows the WebView and hides both native
                    // blocks, and any other value does the reverse.
                    if (is_gudong == 1) {
                        rl_huodong.setVisibility(View.GONE);
                        rl_gudong_bg.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    } else {
                        rl_huodong.setVisibility(View.VISIBLE);
                        rl_gudong_bg.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                    }

                    // View.setOnScrollChangeListener exists only from API 23 (M), so the
                    // scroll-driven icon swap is skipped on older devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        initGuDongTeam();
                    }

                    String shareInfo4 = jsonObject.optString("shareInfo4");
                    guDanBean = new Gson().fromJson(shareInfo4, ShouYiBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, "服务器异常...");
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


        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the home-page response has set yesVipImg.
                if (yesVipImg != null) {
                    // With is_gudong 1 the popup shows the yes image and the QR code; otherwise a
                    // logged-in user is sent to GuDongTeamListActivity.
                    if (is_gudong == 1) {
                        showModulePop(yesVipImg, qr_code);
                    } else {
                        //跳入股东团队长列表
                        if (isLoggedInDialog()) {
                            gotoActivity(GuDongTeamListActivity.class);
                        }
                    }
                }
            }
        });

        iv_yc.setOnClickListener(v -> {
            if (shouyibean != null) {
                // The tag string and the number tell GuDongActivity which entry was tapped: iv_yc
                // passes image_gudan and 1, and iv_zd passes image_bianxue and 2.
                GuDongActivity.gotoGuDongActivity(mContext, shouyibean, guDanBean, "image_gudan", 1);
            }

        });

        iv_zd.setOnClickListener(v -> {
            if (shouyibean != null) {
                GuDongActivity.gotoGuDongActivity(mContext, shouyibean, guDanBean, "image_bianxue", 2);
            }

        });

        // Sent right after the home-page request, so the two requests run independently and may
        // finish in either order.
        getImage();
    }

    private void getImage() {
        // StringDialogCallback shows a loading dialog with the loading string while the request
        // runs.
        HttpUtils.okGet(AppUrl.getGudongImage(), new StringDialogCallback(getActivity(), getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String gudong = jsonObject.optString("gudong");
                    int status = jsonObject.optInt("status");
                    // Images are applied only when status is 1, and the list is read by position,
                    // so it must hold at least three entries: index 0 for iv_bg, 1 for iv_yc and 2
                    // for iv_zd.
                    if (status == 1) {
                        List<ImageBean> listImg = new Gson().fromJson(gudong
                                , new TypeToken<List<ImageBean>>() {
                                }.getType());

                        ImageLoadUtil.getInstance().displayDetailImage(listImg.get(0).getImage(), iv_bg);
                        ImageLoadUtil.getInstance().displayDetailImage(listImg.get(1).getImage(), iv_yc);
                        ImageLoadUtil.getInstance().displayDetailImage(listImg.get(2).getImage(), iv_zd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initAudio() {
        if (shouyibean != null) {
            // The duration is computed on a worker thread and posted with what 101, so the handler
            // can write it into mTvEndTime on its own thread.
            Thread getTotalTime = new Thread() {
                @Override
                public void run() {
                    super.run();
                    //获取播放时长
                    String voicetime = DateUtil.getVoicetime(shouyibean.getYinpin());
                    Message message = new Message();
                    message.what = 101;
                    message.obj = voicetime;
                    handler.sendMessage(message);
                }
            };
            getTotalTime.start();
        }
    }

    private void initGuDongTeam() {
        // Every scroll change restarts the detector; its listener shows the close icon when
        // scrolling starts and switches back to the open icon when it reports a stop.
        final ScrollViewStopDetector scrollViewStopDetector = new ScrollViewStopDetector(nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollViewStopDetector.start();
            }
        });

        scrollViewStopDetector.setListener(new ScrollViewStopDetector.OnScrollStateListener() {
            @Override
            public void onStop() {
                open_gudong_team.setImageResource(R.mipmap.gudong_team_open);
            }

            @Override
            public void onStart() {
                open_gudong_team.setImageResource(R.mipmap.gudong_team_close);
            }
        });
    }

    private void initVideo(ShouYiBean shouyibean) {
        // Loads the cover image into iv_video, with gudong_video_bg as the placeholder.
        ImageLoadUtil.getInstance().displayImage(shouyibean.getFengmian(), iv_video, R.mipmap.gudong_video_bg);
    }

    @OnClick({R.id.iv_pause_audio, R.id.iv_play_audio, R.id.fl_video, R.id.open_gudong_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_audio:
                // Any previous player is stopped and dropped, so every play tap starts the audio
                // from a new Player instead of resuming. For example, tapping play after a pause
                // builds a new Player and calls playUrl again.
                if (player != null) {
                    player.stop();
                    player = null;
                    isPause = true;
                }
                if (shouyibean != null) {
                    // Swaps the visible button to pause before playback actually starts.
                    mPlay.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(mSeekBar, mPlay, mPause, mTvStartTime);
                    }
                    if (!player.isPlaying()) {
                        // playUrl runs on a new thread; threadPlayer pins this instance, so the
                        // thread keeps using it even if a later tap replaces player.
                        final Player threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadPlayer.playUrl(shouyibean.getYinpin());
                            }
                        }).start();
                    }
                }
                break;
            case R.id.iv_pause_audio:
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.fl_video:
                if (shouyibean != null) {
                    // Releases any video already playing before opening the fullscreen player with
                    // the video URL and an empty title.
                    JCVideoPlayer.releaseAllVideos();
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, shouyibean.getShipin(), "");
                }
                break;
            case R.id.open_gudong_team:
                gotoActivity(GuDongTeamListActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        JCVideoPlayer.clearSavedProgress(getActivity(), "");//清除用户所有记录的播放进度.
        if (player != null) {
            player.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases video playback and pauses audio only if it is playing; the
        // next play tap then restarts it through onViewClicked.
        JCVideoPlayer.releaseAllVideos();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                isPause = true;
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first steps through the page history, then lets JCVideoPlayer leave fullscreen, and
        // defers to the base class only when neither consumes the press.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            if (JCVideoPlayer.backPress()) {
                return true;
            }
        }
        return super.onBackPressedSupport();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_webview;
    }

    /**
     * JS调用类
     */
    public class JSInterface {
        @JavascriptInterface
        public void goLink(String url) {
            // Runs only when isLoggedInDialog returns true. user_id is appended with & if the URL
            // already has a query, and with ? otherwise: "a.html" becomes "a.html?user_id=7", and
            // "a.html?x=1" becomes "a.html?x=1&user_id=7".
            if (isLoggedInDialog())
                X5WebViewActivity.gotoWebActivity(mContext, url + (url.contains("?") ? "&" : "?") + "user_id=" + PreferenceManager.getInstance().getUserId(), "", false);
        }

        @JavascriptInterface
        public void goVip() {
            // Unlike the other bridge methods, this one has no login check.
            gotoActivity(VipIntroduceNewActivity.class);
        }

        @JavascriptInterface
        public void goEarningsPay() {
            // goEarningsPay and goEarningsPay_1 both open AgentWithdrawActivity with 1, while
            // goYingChuangPay passes 2.
            if (isLoggedInDialog())
                AgentWithdrawActivity.gotoAgentWithdrawActivity(mContext, 1);
        }

        @JavascriptInterface
        public void goEarningsPay_1() {
            if (isLoggedInDialog())
                AgentWithdrawActivity.gotoAgentWithdrawActivity(mContext, 1);
        }

        @JavascriptInterface
        public void goYingChuangPay() {
            if (isLoggedInDialog())
                AgentWithdrawActivity.gotoAgentWithdrawActivity(mContext, 2);
        }

    }

    /**
     * Dims the whole host window through its alpha; showModulePop sets 0.3 while the popup is up,
     * and the dismiss listener restores 1.0.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * Set from the home-page response; the default 0 falls in the same branch as any value other
     * than 1.
     */
    private int is_gudong = 0;

    private void showModulePop(String typeImgUrl, String qrCodeUrl) {

        View view = getLayoutInflater().inflate(R.layout.popwindow_gudong_module, null);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        ImageView iv_type = view.findViewById(R.id.iv_type);
        ImageView iv_code = view.findViewById(R.id.iv_code);

        // Closes a popup that is still showing, so only one is on screen at a time.
        if (modulePop != null && modulePop.isShowing()) {
            modulePop.dismiss();
        }

        // The popup fills the screen and has a background drawable and an animation style.
        modulePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        modulePop.setBackgroundDrawable(new BitmapDrawable());
        modulePop.setAnimationStyle(R.style.popwin_anim_ad_style);
        modulePop.setOutsideTouchable(false);
        // The popup is neither focusable nor outside-touchable, so the cancel and type image taps
        // are what close it; every dismissal runs the listener that restores the window alpha.
        modulePop.setFocusable(false);
        modulePop.setOnDismissListener(() -> backgroundAlpha(1.0f));

        ImageLoadUtil.getInstance().displayImage(typeImgUrl, iv_type, R.mipmap.pop_module);
        // The QR image passes 0 as its placeholder, unlike the type image, which uses pop_module.
        ImageLoadUtil.getInstance().displayImage(qrCodeUrl, iv_code, 0);

        iv_type.setOnClickListener(v -> {
            // The popup is dismissed before the VIP check, so for other users it simply closes;
            // sharing needs the stored VIP flag to be 1 and shouyibean to be loaded.
            modulePop.dismiss();
            //判断是否是vip
            int isVip = PreferenceManager.getInstance().getIsVip();
            if (isVip == 1) {
                if (shouyibean != null)
                    share(shouyibean);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modulePop.dismiss();
            }
        });

        if (modulePop != null && !modulePop.isShowing()) {
            // Dims the window first, then anchors the popup at the top of parentView.
            backgroundAlpha(0.3f);
            modulePop.showAtLocation(parentView, Gravity.TOP, 0, 0);
        }
    }

    private void share(ShouYiBean bean) {
        if (bean != null) {
            // Shares the title, text, image and link from the bean; only a successful share
            // reports back to the server through updateShare.
            ShareUtils.getInstance().share(getActivity(), bean.getShare_title(), bean.getShare_cons(), bean.getShare_img(), bean.getShare_url(), new ShareUtils.ShareResult() {
                @Override
                public void success(SHARE_MEDIA platform) {
                    updateShare();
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
    }

    private void updateShare() {

        HttpParams httpParams = new HttpParams();
        // Posts the user id with type "1"; the reply's status and info are read but not used, and
        // a JSON error is only printed.
        httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("type", "1");
        String url = "http://app.example/appShuohua/gudong_list.php?action=update_share";
        // StringDialogCallback shows the submitting message while the post runs.
        HttpUtils.okPost(url, httpParams, new StringDialogCallback(getActivity(), "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    jsonObject.optInt("status");
                    jsonObject.optString("info");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
