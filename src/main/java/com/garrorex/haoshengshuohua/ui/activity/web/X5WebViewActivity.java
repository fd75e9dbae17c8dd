/*
 * Hosts a web page in an X5 WebView and links it to native screens of the app. Launch extras,
 * either a parcelable event bean or separate url, id and share flags, are read by initIntent. It
 * sets the url, the share state and the share icon, appends the user id query parameter,
 * configures the WebView and loads the page; onNewIntent repeats the same path when a running
 * instance is reused. The chrome client drives the title and progress bar, hands page file pickers
 * to a system chooser whose result comes back through onActivityResult, and moves HTML5 fullscreen
 * video into a decor-level container when the X5 extension is absent. Pages call back in through
 * the "APPJS" bridge, which opens native screens, shares content or shows a certificate dialog
 * that can save the image to the public pictures folder.
 */
package com.garrorex.haoshengshuohua.ui.activity.web;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.music.MusicListenEveryday;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.ui.activity.abilityGradeTest.AbilityGradleTestActivity;
import com.garrorex.haoshengshuohua.ui.activity.abilityGradeTest.AbilityGradleTestDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.agent.AgentWithdrawActivity;
import com.garrorex.haoshengshuohua.ui.activity.bless.BlessNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.oblatix.activity.ShebeicaigouForCertificateActivity;
import com.garrorex.haoshengshuohua.ui.activity.promotionEarnings.IncomeActivity;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.FreeRecordActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.RepeatAfterMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundDetectionActivity;
import com.garrorex.haoshengshuohua.ui.activity.talents.TalentsApplyForActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.VideoCourseMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch.CoursewareListsActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch.TextReadMatchRankActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate, so it and the other bound views are null until bind runs;
     * initIntent and the chrome client rely on them being set.
     */
    @BindView(R.id.webView)
    X5WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.toolbar)
    FrameLayout mToolbar;


    /**
     * 0,1图片选择回调
     */
    private ValueCallback<Uri> uploadFile;   //5.0以下
    /**
     * At most one of the two callbacks is filled per chooser request, depending on which chrome
     * client entry point the WebView used. onActivityResult clears it after delivering a result so
     * that the next chooser starts clean.
     */
    private ValueCallback<Uri[]> uploadFiles;  //5.0及以上
    /**
     * Final page address after initIntent has appended the user_id parameter; reassigned on every
     * new intent.
     */
    private String url;
    //全屏播放配置
    private View customView;
    /**
     * Black holder added to the decor view while HTML5 video is fullscreen; non-null only between
     * showCustomView and hideCustomView.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Kept so hideCustomView can tell the WebView that the fullscreen view has been removed.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One shared match-parent params object, used both for the video inside the holder and for the
     * holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Id sent to the share-info endpoint; only used when hasShare is true and the id is non-empty.
     */
    private String id;
    private boolean hasShare;
    /**
     * Share content, either built directly from the event bean or fetched by initData; while it is
     * null, tapping the share icon does nothing.
     */
    private ShareBean mShareBean;
    private EventBean eventBean;

    /**
     * Spinner shown while the certificate image downloads, created afresh in each download's
     * onStart.
     */
    private ProgressDialog     downloadDialog;//下载图片的提示
    private Window mWindow;
    /**
     * Certificate dialog from showDialog; a new one replaces the reference on each call, and
     * dismissDialog nulls it.
     */
    private Dialog mDialog;

    /**
     * Applied only above KitKat and not on EMUI 3.1: white status bar with darkened icons, and the
     * toolbar is padded below it through titleBar.
     */
    @Override
    public void setImmersionBar() {
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && !OSUtils.isEMUI3_1()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.titleBar(R.id.toolbar);
            mImmersionBar.statusBarColor(R.color.white);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.addTag("web");
            mImmersionBar.init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife binds views, and binding must
        // finish before initIntent touches mIvShare and mWebView. The translucent pixel format is
        // set on the window before any video surface appears.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_web_view);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ButterKnife.bind(this);
        initIntent(getIntent());
    }

    /**
     * 网页跳转
     *
     * @param mContext
     * @param url
     * @param hasShare
     */
    public static void gotoWebActivity(Context mContext, String url, String id, boolean hasShare) {
        // Starts a new instance with no task flags; the id triggers a share-info request only when
        // hasShare is true and the id is non-empty.
        Intent intent = new Intent(mContext, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hasShare", hasShare);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * 网页跳转
     *
     * @param mContext
     * @param url
     * @param hasShare
     */
    public static void gotoWebActivity(Context mContext, String url, String id, boolean hasShare, int isStatus, String videoPath) {
        // Passing isStatus 1 makes initIntent open videoPath in the simple fullscreen player
        // before the page loads.
        Intent intent = new Intent(mContext, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("hasShare", hasShare);
        intent.putExtra("id", id);
        intent.putExtra("is_status", isStatus);
        intent.putExtra("video_path", videoPath);
        mContext.startActivity(intent);
    }

    /**
     * 网页跳转
     *
     * @param mContext
     * @param bean
     */
    public static void gotoWebActivity(Context mContext, EventBean bean) {
        // When the event extra is present, initIntent takes url, share flag, id and share texts
        // from the bean and ignores any url extras.
        Intent intent = new Intent(mContext, X5WebViewActivity.class);
        intent.putExtra("event", bean);
        mContext.startActivity(intent);
    }

    /**
     * 网页跳转
     *
     * @param mContext
     * @param url
     */
    public static void gotoWebActivity(Context mContext, String url) {
        // With CLEAR_TOP plus SINGLE_TOP an existing instance is brought forward and receives the
        // new url through onNewIntent instead of a second copy being created.
        Intent intent = new Intent(mContext, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  // 清除其上的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  // 已在栈顶时复用，走onNewIntent
        mContext.startActivity(intent);
    }

    /**
     * 网页跳转，全屏播放视频
     *
     * @param mContext
     * @param url
     */
    public static void gotoWebActivity(Context mContext, String url, int isStatus, String videoPath) {
        // Same reuse flags as the plain url variant, plus the fullscreen video extras read by
        // initIntent.
        Intent intent = new Intent(mContext, X5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_status", isStatus);
        intent.putExtra("video_path", videoPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  // 清除其上的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  // 已在栈顶时复用，走onNewIntent
        mContext.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The reused instance goes through the full initIntent setup again with the new extras, so
        // the page is reloaded.
        super.onNewIntent(intent);
        initIntent(intent);

    }

    private void initIntent(Intent intent) {
        eventBean = intent.getParcelableExtra("event");
        // Defaults to 0, so only callers that pass exactly 1 trigger fullscreen playback.
        int isStatus = intent.getIntExtra("is_status",0);
        String videoPath = intent.getStringExtra("video_path");
        if(isStatus == 1){
            // Any playing videos of this player are released first, so only the newly started
            // fullscreen video plays.
            JCVideoPlayer.releaseAllVideos();
            JCVideoPlayerSimple. startFullscreen(mContext, JCVideoPlayerSimple.class,videoPath, "");
        }
        if (eventBean != null) {
            url = eventBean.getGo_url();
            // Only an if_share value of 1 enables sharing; any other value hides the share icon.
            hasShare = eventBean.getIf_share() == 1 ? true : false;
            id = eventBean.getId();
            if (hasShare) {
                // Share content comes entirely from the bean here, so no network request is made
                // on this path.
                mShareBean = new ShareBean(eventBean.getShare_title(), eventBean.getShare_cons(),
                        eventBean.getShare_url(), eventBean.getShare_img());
                mIvShare.setVisibility(View.VISIBLE);
            } else {
                mIvShare.setVisibility(View.GONE);
            }
        } else {
            url = intent.getStringExtra("url");
            hasShare = intent.getBooleanExtra("hasShare", false);
            id = intent.getStringExtra("id");
            // Share info is fetched only when both conditions hold. The icon is made visible later
            // by initData on success; otherwise it is hidden at once.
            if (hasShare && !TextUtils.isEmpty(id)) {
                initData();
            } else {
                mIvShare.setVisibility(View.GONE);
            }
        }
        if(!TextUtils.isEmpty(url) && !url.contains("user_id=")){
            if (!url.contains("?")){
                url = url + "?user_id=" + PreferenceManager.getInstance().getUserId();
            }else {
                url = url + "&user_id=" + PreferenceManager.getInstance().getUserId();
            }
        }
        LogUtil.i("WebView", "" + url);
        // The bridge and chrome client must be installed before loadUrl, so the first page already
        // has APPJS and title and progress updates.
        initWebView();
        mWebView.loadUrl(url);
    }


    /**
     * 获取分享内容
     */

    private void initData() {
        // GET request with a loading dialog. The response is a JSON object whose "shareInfo"
        // string is parsed again by Gson into ShareBean before the share icon is shown. A
        // malformed body is caught and logged, and the icon is left unchanged.
        HttpUtils.okGet(AppUrl.getShareWebUrl(id, PreferenceManager.getInstance().getUserId()), new
                StringDialogCallback(X5WebViewActivity.this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    Gson gson = new Gson();
                    String shareInfo = obj.optString("shareInfo");
                    mShareBean = gson.fromJson(shareInfo, ShareBean.class);
                    mIvShare.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Page scripts reach the JSInterface methods under the global name "APPJS".
     */
    private void initWebView() {
        //注册JS
        mWebView.addJavascriptInterface(new X5WebViewActivity.JSInterface(), "APPJS");

        //设置一些浏览器属性
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // Empty titles are skipped, so the toolbar keeps the previous text while a page
                // has none.
                if (mTvTitle != null && !TextUtils.isEmpty(title) && title != null) {
                    mTvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The bar stays visible for any progress below 100 and is hidden when loading
                // reaches 100.
                mWebView.progressBar.setProgress(newProgress);
                if (mWebView.progressBar != null && newProgress != 100) {
                    mWebView.progressBar.setVisibility(View.VISIBLE);
                } else if (mWebView.progressBar != null) {
                    mWebView.progressBar.setVisibility(View.GONE);
                }
            }

            // Every chooser entry point stores its callback and opens the same system chooser; the
            // three openFileChooser variants use the single-Uri callback, and onShowFileChooser
            // uses the array callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String accept) {
                Log.i("test", "openFileChooser 1");
                uploadFile = valueCallback;
                openFileChooseProcess();  //打开文件选择
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i("test", "openFileChooser 2");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Log.i("test", "openFileChooser 4:" + valueCallback.toString());
                uploadFiles = valueCallback;
                openFileChooseProcess();
                // Returning true tells the WebView that the app will deliver the result through
                // the stored callback later.
                return true;
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时进程loading
                // Without the X5 extension the WebView runs on the fallback kernel, and an empty
                // full-size frame is returned as the video loading view.
                if (mWebView.getX5WebViewExtension() == null) {
                    FrameLayout frameLayout = new FrameLayout(X5WebViewActivity.this);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }
                return super.getVideoLoadingProgressView();
            }

            // Fullscreen handling below runs only on the fallback kernel; with the X5 extension
            // loaded, only the superclass call runs.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                if (mWebView.getX5WebViewExtension() == null) {
                    showCustomView(view, customViewCallback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (mWebView.getX5WebViewExtension() == null) {
                    hideCustomView();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses whatever mShareBean is current; a null bean, for example while initData is still
     * pending, makes the tap do nothing.
     */
    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        if (mShareBean != null) {
            ShareUtils.getInstance().share(this, mShareBean.getShare_title(), mShareBean.getShare_cons(),
                    mShareBean.getShare_img(), mShareBean.getShare_url(), new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void cancel(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }

    /**
     * 显示弹窗
     *
     * @param url
     */
    private void showDialog(String url) {
        // Builds a full-width centred dialog showing the image at url, with the certificate
        // background as the placeholder. Two buttons share that image to social targets without
        // share UI, one saves it to the gallery and one closes the dialog.
        mDialog = new Dialog(this, R.style.DialogTheme);
        mWindow = mDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_match);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView mIvContent = mWindow.findViewById(R.id.iv);
        ImageLoadUtil.getInstance().displayImage(url, mIvContent, R.mipmap.courseware_dialog_bg);
        mWindow.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mWindow.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareImageNoUI(X5WebViewActivity.this, url, SHARE_MEDIA.WEIXIN);
            }
        });
        mWindow.findViewById(R.id.tv_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().shareImageNoUI(X5WebViewActivity.this, url, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        mWindow.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves to the public Pictures directory, creating it first. The file name is
                // always certificate.jpg, so each save overwrites the previous one.
                String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath();
                FileFunction.CreateDirectory(downloadPath);

                HttpUtils.okGet(url, new FileCallback(downloadPath, "certificate.jpg") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // The spinner is created when the download starts and cannot be dismissed
                        // by tapping outside; onError and onSuccess both dismiss it before
                        // reporting.
                        downloadDialog = new ProgressDialog(X5WebViewActivity.this);
                        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        downloadDialog.setCanceledOnTouchOutside(false);
                        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        downloadDialog.setMessage("图片保存中...");
                        if (downloadDialog != null && !downloadDialog.isShowing()) {
                            downloadDialog.show();
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        ToastUtils.showShort(mContext, "下载出错");

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        File file = response.body();
                        ToastUtils.showLong(mContext, "图片已保存到" + file.getPath());
                        // Inserting a MediaStore row with the file path and then broadcasting a
                        // media scan makes the saved image show up in gallery apps.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)));
                    }
                });
            }
        });
        mDialog.show();
    }

    /**
     * 对话框消失
     */
    public void dismissDialog() {
        // Nulling after dismiss means a second call, for example from onDestroy, does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时识别当前加载的网页，不是首页则转到上一页面，而不是退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the page history first; only when there is no earlier page does
            // the key fall through to super, which can leave the activity.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openFileChooseProcess() {
        // Accepts any MIME type but only openable content. Request code 0 is what onActivityResult
        // matches to route the pick back to the page.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择文件"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded to ShareUtils first so share flows started here get their
        // callbacks, whatever the request code.
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, intent, this);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (null != uploadFile) {
                    // A null intent gives a null Uri, which is passed on to the page callback as
                    // is.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    uploadFile.onReceiveValue(result); //将获得的图片地址值返回
                    uploadFile = null;   //初始化回调
                }
                if (null != uploadFiles) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    // The array callback always gets a one-element array, so the page receives at
                    // most one file even if it asked for several.
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel both callbacks get null and are cleared; without this, the page's chooser
            // would keep waiting and later picks would not reach it.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }

    /**
     * 视频全屏显示
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }


        // The video view is wrapped in the black holder and placed over the whole decor view,
        // covering toolbar and page. The status bar is hidden and rotation follows the sensor so
        // landscape playback works.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new X5WebViewActivity.FullscreenHolder(this);   //新建全屏布局，并将video播放控件布局添加进去
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);  //让横屏生效
    }


    /**
     * Reverses showCustomView in order: show status bar, remove holder, clear state, notify the
     * WebView, reshow the page and lock portrait. Returns at once when no fullscreen view is
     * active.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        //隐藏全屏布局，并显示html界面
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //恢复竖屏
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so false sets the flag (status bar hidden) and true clears
        // it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black fullscreen backdrop for HTML5 video.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consuming every touch that reaches the holder keeps taps from passing through to the
            // web view underneath.
            return true;
        }
    }

    /**
     * Methods callable from page scripts as APPJS.name. Those that build dialogs post the work
     * with runOnUiThread. Most gate on isLoggedInDialog; goPayCertificate, goPayCertificate_1,
     * goShare, goVip and goNavigation case 5 act without that check.
     */
    public class JSInterface {
        @JavascriptInterface
        public void goPayCertificate(String url) {
            // Passes the page-supplied url unchanged to the certificate payment screen.
            ApplyForCertificateActivity.gotoPayActivity(X5WebViewActivity.this, url);
        }

        @JavascriptInterface
        public void goPayCertificate_1(String url) {
            ShebeicaigouForCertificateActivity.gotoPayActivity(X5WebViewActivity.this, url);
        }

        @JavascriptInterface
        public void goApplicationTalent() {
            // Requires login, then a VIP flag of exactly 1. Non-VIP users get a dialog whose
            // positive button opens the VIP introduction screen.
            if (isLoggedInDialog()) {
                if (PreferenceManager.getInstance().getIsVip() == 1) {
                    gotoActivity(TalentsApplyForActivity.class);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(X5WebViewActivity.this)
                                    .setTitle("温馨提示")
                                    .setMessage("此功能仅对VIP开放")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            gotoActivity(VipIntroduceNewActivity.class);
                                        }
                                    }).show();
                        }
                    });
                }
            }

        }

        @JavascriptInterface
        public void goLevelTest(int recordId) {
            LogUtil.i("goLevelTest", "" + recordId);
            // Same login and VIP gating as goApplicationTalent, passing the page's record id to
            // the test screen.
            if (isLoggedInDialog()) {
                if (PreferenceManager.getInstance().getIsVip() == 1) {
                    AbilityGradleTestActivity.gotoRecordDetection(mContext, recordId);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(X5WebViewActivity.this)
                                    .setTitle("温馨提示")
                                    .setMessage("此功能仅对VIP开放")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            gotoActivity(VipIntroduceNewActivity.class);
                                        }
                                    }).show();
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void goPrevRes(int recordId) {
            if (isLoggedInDialog()) {
                // Opens the same detail screen as goeLevelRes, with the page's record id.
                AbilityGradleTestDetailActivity.gotoRecordDetection(mContext, recordId);
            }
        }

        @JavascriptInterface
        public void goeLevelRes(int recordId) {
            if (isLoggedInDialog()) {
                AbilityGradleTestDetailActivity.gotoRecordDetection(mContext, recordId);
            }
        }

        @JavascriptInterface
        public void goPlayHigh() {
            if (isLoggedInDialog()) {
                gotoActivity(SoundDetectionActivity.class);
            }
        }

        @JavascriptInterface
        public void downloadCertificate(String imageUrl) {
            LogUtil.e("web", "" + imageUrl);
            if (isLoggedInDialog()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(imageUrl);
                    }
                });
            }
        }

        @JavascriptInterface
        public void goRank() {
            if (isLoggedInDialog()) {
                // Always opens the rank screen with 0.
                TextReadMatchRankActivity.gotoRank(mContext, 0);
            }
        }

        @JavascriptInterface
        public void goJoin() {
            if (isLoggedInDialog()) {
                gotoActivity(CoursewareListsActivity.class);
            }
        }

        @JavascriptInterface
        public void goWithdraw() {
            if (isLoggedInDialog()) {
                gotoActivity(IncomeActivity.class);
            }
        }

        @JavascriptInterface
        public void goNavigation(int type) {
            // Maps page type codes 1 to 7 to native screens; any other value is ignored.
            switch (type) {
                case 1:
                    //聆听云课堂
                    if (isLoggedInDialog()) {
                        gotoActivity(MusicListenEveryday.class);
                    }
                    break;
                case 2:
                    //跟我念
                    if (isLoggedInDialog()) {
                        gotoActivity(RepeatAfterMainActivity.class);
                    }

                    break;
                case 3:
                    //自由朗读

                    if (isLoggedInDialog()) {
                        gotoActivity(FreeRecordActivity.class);
                    }
                    break;
                case 4:
                    //祝福
                    if (isLoggedInDialog()) {
                        gotoActivity(BlessNewActivity.class);
                    }

                    break;
                case 5:
                    //有声美文大赛
                    X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getMatchIndex(), "1", true);
                    break;
                case 6:
                    //声音检测
                    if (isLoggedInDialog()) {
                        gotoActivity(SoundDetectionActivity.class);
                    }
                    break;
                case 7:
                    //聆想课堂
                    if (isLoggedInDialog()) {
                        gotoActivity(VideoCourseMainActivity.class);
                    }
                    break;
            }
        }

        @JavascriptInterface
        public void goShare(final String share_title, final String share_cons, final String share_url, final String share_img) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shares only when title, url and image are all non-empty; the description may
                    // be empty. Otherwise the call does nothing.
                    if (!TextUtils.isEmpty(share_title) && !TextUtils.isEmpty(share_url)
                            && !TextUtils.isEmpty(share_img)) {
                        ShareUtils.getInstance().share(X5WebViewActivity.this, share_title, share_cons,
                                share_img, share_url, new ShareUtils.ShareResult() {
                                    @Override
                                    public void success(SHARE_MEDIA platform) {
                                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void fail(SHARE_MEDIA platform) {
                                        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void cancel(SHARE_MEDIA platform) {
                                        Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();

                                    }
                                });
                    }
                }
            });

        }

        @JavascriptInterface
        public void goLink(String url) {
            if (isLoggedInDialog()) {
                gotoWebActivity(mContext, url + (url.contains("?") ? "&" : "?") + "user_id=" + PreferenceManager.getInstance().getUserId(), "", false);
            }
        }

        @JavascriptInterface
        public void goEarningsPay() {
            if (isLoggedInDialog()) {
                // Always opens the withdraw screen with 0.
                AgentWithdrawActivity.gotoAgentWithdrawActivity(mContext, 0);
            }
        }

        @JavascriptInterface
        public void goVip() {
            // Opens the VIP introduction screen without a login check.
            gotoActivity(VipIntroduceNewActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super, then players are released and the certificate
        // dialog is dismissed.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        dismissDialog();
    }

    @Override
    public void onBackPressedSupport() {
        // When the player reports it handled back, the press is consumed and neither the page nor
        // the activity sees it.
        if (JCVideoPlayer.backPress()){
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases this player's videos; the other player used for fullscreen intents is
        // released only in onDestroy.
        Jzvd.releaseAllVideos(); //停止播放
    }
}
