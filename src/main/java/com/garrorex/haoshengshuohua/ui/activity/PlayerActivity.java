/*
 * Shows the detail screen for one sound item. It fetches the item by the id in the launching
 * intent, then fills the header, the tab pages and either the audio controls or a video player,
 * and lets the user play the audio, favourite, share or start recording. handleIntent builds a
 * fresh PlayerNoSeek and starts the load. The load callback sets the shared fields sound,
 * is_vip1/is_vip3, is_wish, upv and category, which the click handler reads later, so most buttons
 * return early until a load succeeds. A scan of the local recording folders picks which record
 * button and hint to show, and runs again on every resume; the lifecycle hooks stop or pause the
 * player and release video.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.AppUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Video player view bound by ButterKnife; made visible only for category 4 items, when the
     * audio layout is hidden instead.
     */
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard mVideoplayer;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ProgressBar mSeekBar;
    private TextView tv_time;
    private TextView tv_startTime;
    private TextView tv_endTime;

    /**
     * Current audio player. handleIntent creates it, and every stop path sets it to null, so the
     * play click must rebuild it before use.
     */
    private PlayerNoSeek player;
    /**
     * Set to true after a pause, which tells the play click to call play() to resume rather than
     * load the URL again; each place that drops the player resets it to false.
     */
    private boolean isPause = false;

    /**
     * Item parsed from the detail response; null until a load succeeds, and the play, record,
     * collect and share clicks return early while it is null.
     */
    private Sound sound;

    public static final String KEY = "sound";

    /**
     * Category from the response: 4 selects the video layout and a single article tab, and 1 makes
     * the record buttons check is_vip3 instead of is_vip1.
     */
    private int category;

    private ImageButton play, pause;
    private ImageButton go_record;
    private ImageButton record;
    private ImageButton collect;
    private TextView share;

    private AlertDialog mDialog;

    //历史记录录音路径
    private File mp3File;
    //合成文件路径
    private File composeFile;
    //录制 录音路径
    private String localMp3Path;
    private String composeMp3Path;
    ImageView mImageHead;
    private View toolbar;
    /**
     * Membership flags from the response's memberInfo object, where 1 counts as granted; is_vip1
     * and is_vip3 decide whether recording opens or the membership screen is shown.
     */
    private int is_vip1;
    private int is_vip2;
    private int is_vip3;

    /**
     * 1 shows the start-record icon instead of the follow icon, and lets a category 1 item be
     * recorded without is_vip3.
     */
    private int is_wish;
    private View layout_tips;
    private TextView tv_hint1;
    private TextView tv_hint2;
    /**
     * Read from the intent extra "type" with default 1; type 1 hides collect and share and shows
     * the reading explanation instead of the teacher profile.
     */
    private int mType;
    TextView mTvTitle;
    View view_alpha;
    /**
     * Header height, kept at 5/9 of the screen width by initImageSize.
     */
    private int height;

    /**
     * Favourite state: 0 means not favourited, so the collect click posts an add, and any other
     * value posts a cancel; 0 pairs with icon zjz_collect_press, otherwise zjz_collect_normal.
     */
    private int upv = 0;
    private TextView tv_collect;
    /**
     * Plain-text article view in the article page; assigned only when the tabs are built, so it is
     * still null during the first load.
     */
    private TextView tv_artile;
    @BindView(R.id.layout_audio)
    RelativeLayout mLayoutAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //设置窗口保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        // Views must be looked up before handleIntent, which hands the seekbar, buttons and
        // start-time label to the new player.
        initView();
        handleIntent(getIntent());

        //引导界面
        boolean isShow = (boolean) SharedPreferencesUtils.get(mContext, "showGuideView4", true);
        if (isShow) {
            showGuideView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stop and drop the old player before handleIntent creates one for the new item, and clear
        // isPause so the next play click loads the new URL instead of resuming the old one.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        if (intent != null) {
            // Android returns null when the "id" extra is absent; the value goes into the detail
            // URL as is.
            String id = intent.getStringExtra("id");
            mType = intent.getIntExtra("type", 1);
            initImageSize();
            // A new player is created for each intent, bound to the progress bar, the play/pause
            // buttons and the start-time label.
            player = new PlayerNoSeek(mSeekBar, play, pause, tv_startTime);
            initData(id);
        }
    }

    @Override
    protected void setStatusBar() {
        toolbar = findViewById(R.id.toolbar);
        // A fully transparent toolbar lets the header image show under the status bar.
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    private void initView() {
        mImageHead = findViewById(R.id.image_head);
        view_alpha = findViewById(R.id.view_alpha);
        mTvTitle = findViewById(R.id.tv_title);
        play = findViewById(R.id.play);
        pause = findViewById(R.id.pause);
        go_record = findViewById(R.id.go_record);
        record = findViewById(R.id.record);
        collect = findViewById(R.id.collect);
        tv_collect = findViewById(R.id.tv_collect);
        share = findViewById(R.id.share);

        // All six buttons share this activity's onClick, which switches on the view id.
        play.setOnClickListener(this);
        pause.setOnClickListener(this);
        go_record.setOnClickListener(this);
        record.setOnClickListener(this);
        collect.setOnClickListener(this);
        share.setOnClickListener(this);

        tv_time = findViewById(R.id.tv_time);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_endTime = findViewById(R.id.tv_endTime);

        mSeekBar = findViewById(R.id.seekbar);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);

        layout_tips = findViewById(R.id.layout_tips);
        tv_hint1 = findViewById(R.id.tv_hint1);
        tv_hint2 = findViewById(R.id.tv_hint2);

    }

    private void initImageSize() {

        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Screen width in pixels from the default display.
        int width = wm.getDefaultDisplay().getWidth();

        // Integer arithmetic: a 1080-pixel width gives height 1080*5/9 = 600.
        height = (width * 5) / 9;

        layoutParams.width = width;
        layoutParams.height = height;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay reuses the same params object so it covers the image exactly.
        view_alpha.setLayoutParams(layoutParams);
    }

    private void initData(String id) {

        // Type 1 hides the favourite and share controls before the response arrives.
        if (mType == 1) {
            collect.setVisibility(View.GONE);
            tv_collect.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
        }

        // Requests the item detail by id and the current user_id; all screen setup happens in this
        // callback.
        HttpUtils.okGet(AppUrl.getSoundDetailUrl(id, user_id), new StringDialogCallback(this, "数据加载中。。。") {

            @Override
            public void onSuccess(Response<String> response) {

                play.setClickable(true);

                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    // A missing or JSON-null dataInfo becomes empty, which skips every step below,
                    // so sound stays null and the buttons stay inert.
                    String dataInfo = jsonObject.isNull("dataInfo") ? "" : jsonObject.optString("dataInfo");

                    if (!TextUtils.isEmpty(dataInfo)) {

                        sound = new Gson().fromJson(dataInfo, Sound.class);
                        category = sound.getCategory();

                        JSONObject object = jsonObject.optJSONObject("memberInfo");

                        is_vip1 = object.optInt("is_vip1");
                        is_vip2 = object.optInt("is_vip2");
                        is_vip3 = object.optInt("is_vip3");

                        // is_wish is read from the top level of the response, not from memberInfo.
                        is_wish = jsonObject.optInt("is_wish");

                        if (is_wish == 1) {
                            record.setImageResource(R.mipmap.zjz_start_record);
                        } else {
                            record.setImageResource(R.mipmap.zjz_start_follow);
                        }

                        mTvTitle.setText(sound.getSound_title());

                        // Publish time formatted as a yyyy-MM-dd date followed by the "published"
                        // suffix.
                        tv_time.setText(DateUtil.getStrTime("yyyy-MM-dd", sound.getIn_time()) + "发布");

                        if (mType == 1) {
                            // On the first load the tabs are not built yet, so this only updates
                            // the text when a later intent reloads the screen.
                            if (tv_artile != null) {
                                tv_artile.setText(sound.getArticle());
                            }
                        }

                        // Duration arrives as a string of seconds; for example "90" becomes 90 *
                        // 1000 = 90000 ms before formatting for the end-time label.
                        tv_endTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(sound.getSound_duration()) * 1000));

                        ImageLoadUtil.getInstance().displayDetailImage(sound.getImg_url(),mImageHead);

                        // Sets the collect icon to match the favourite state that isCollect later
                        // toggles.
                        upv = sound.getUpv();
                        if (upv == 0) {
                            collect.setImageResource(R.mipmap.zjz_collect_press);
                        } else {
                            collect.setImageResource(R.mipmap.zjz_collect_normal);
                        }

                        //浏览量上传
                        HttpParams params = new HttpParams();
                        // Posts the browse count for this item; the response is ignored.
                        params.put("id", sound.getId());

                        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_sound.php?action=browse", params, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                            }
                        });

                        //如何是视频类
                        if (category == 4) {
                            mLayoutAudio.setVisibility(View.GONE);
                            mVideoplayer.setVisibility(View.VISIBLE);
                            // Loads the video URL in the normal (not fullscreen) layout with an
                            // empty title, and shows the item image as its thumbnail.
                            mVideoplayer.setUp(sound.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                            ImageLoadUtil.getInstance().displayDetailImage(sound.getImg_url(),mVideoplayer.thumbImageView);
                        } else {
                            mLayoutAudio.setVisibility(View.VISIBLE);
                            mVideoplayer.setVisibility(View.GONE);
                        }

                        // Both calls must follow the assignment of sound: the tabs read its
                        // fields, and the folder paths are built from its title and id.
                        initTabAndViewPager(category);
                        initLoaclVoiceFolder();

                    }
                } catch (JSONException e) {
                    // A parse failure is only printed; fields assigned before the failing line
                    // keep their values.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initLoaclVoiceFolder() {

        // Folder name is the storage directory plus title plus id with no separator, e.g. title
        // "A" and id "12" give "...A12", holding an mp3 folder for takes and a 合成/mp3 folder for
        // composed output.
        String messgeFileName = Variable.StorageDirectoryPath + sound.getSound_title() + sound.getId();
        localMp3Path = messgeFileName + "/mp3/";

        // Both directories are created before listing, so the folders below exist when their
        // contents are read.
        FileFunction.CreateDirectory(localMp3Path);
        mp3File = new File(localMp3Path);

        composeMp3Path = messgeFileName + "/合成/mp3/";

        FileFunction.CreateDirectory(composeMp3Path);
        composeFile = new File(composeMp3Path);

        //检测是否存在合成文件
        if (composeFile.listFiles().length > 0) {

            int m = 0;

            File[] listFiles = composeFile.listFiles();

            // Counts only files with content, so zero-length outputs are not reported as finished
            // pieces.
            for (int i = 0; i < listFiles.length; i++) {

                File file = listFiles[i];

                LogUtil.i(i + "文件长度", file.length() + "");

                if (file.exists() && file.length() > 0) {
                    m++;
                }
            }

            // At least one finished file shows the record button and a hint such as "成品2个" for two
            // files.
            if (m > 0) {
                go_record.setVisibility(View.GONE);
                record.setVisibility(View.VISIBLE);
                layout_tips.setVisibility(View.VISIBLE);
                tv_hint1.setText("您已经录制本篇文章");
                tv_hint2.setText("成品" + m + "个");
            }
        }

        //检测是否存录音文件
        if (mp3File.listFiles().length > 0) {
            // Runs after the compose check, so unfinished takes override the finished hint and
            // show the continue button.
            go_record.setVisibility(View.VISIBLE);
            record.setVisibility(View.GONE);
            layout_tips.setVisibility(View.VISIBLE);
            tv_hint1.setText("您正在录制本篇文章");
            tv_hint2.setText("尚未完成");
        }

        // Both folders empty: show the plain record button and hide the hint. A compose folder
        // holding only empty files, with no takes, matches none of the three branches, so the
        // views keep their previous state.
        if (!(mp3File.listFiles().length > 0) && !(composeFile.listFiles().length > 0)) {
            go_record.setVisibility(View.GONE);
            record.setVisibility(View.VISIBLE);
            layout_tips.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rescans the folders on each return so recording done while away shows; it waits for
        // sound because the path needs its title and id.
        if (sound != null) {
            initLoaclVoiceFolder();
        }

    }

    private void initTabAndViewPager(int category) {

        final List<View> viewList = new ArrayList<View>();

        // Pages are inflated without a parent; the pager adapter adds them to its container
        // itself.
        View viewTeacher = getLayoutInflater().inflate(R.layout.layout_introduce_teacher, null);
        View viewArticle = getLayoutInflater().inflate(R.layout.layout_article, null);
        View viewExplain = getLayoutInflater().inflate(R.layout.layout_record_explain, null);

        String[] ss;
        int index;
        // With sound null the pages are added without any item data.
        if (sound != null) {

            TextView tv_introduce = viewTeacher.findViewById(R.id.tv_introduce);
            CircleImageView circleImage = viewTeacher.findViewById(R.id.circleImage);
            TextView tv_username = viewTeacher.findViewById(R.id.tv_username);
            Button btn_more = viewTeacher.findViewById(R.id.btn_more);

            // Type 1 hides the teacher details and shows the reading explanation; other types show
            // the teacher introduction, photo and nickname.
            if (mType == 1) {
                circleImage.setVisibility(View.GONE);
                tv_username.setVisibility(View.GONE);
                btn_more.setVisibility(View.GONE);
                tv_introduce.setText(sound.getRead_explain());
            } else {
                tv_introduce.setText(sound.getIntroduction());
                ImageLoadUtil.getInstance().displayHeadImage(sound.getPhoto_url(),circleImage);
                tv_username.setText(sound.getNickname());
            }

            // Opens the teacher's other works, passing the teacher id and user type; the listener
            // is attached even when the button is hidden.
            btn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlayerActivity.this, MoreTeacherWorksActivity.class);
                    intent.putExtra("teacher_id", sound.getUser_id());
                    intent.putExtra("user_type", sound.getUser_type());
                    startActivity(intent);
                }
            });

            tv_artile = viewArticle.findViewById(R.id.tv_artile);
            WebView webView = viewArticle.findViewById(R.id.webView);

            // An HTML article is shown in the WebView with JavaScript enabled; otherwise the plain
            // article text is shown.
            if (!TextUtils.isEmpty(sound.getHtml5_article())) {
                webView.setVisibility(View.VISIBLE);
                tv_artile.setVisibility(View.GONE);
                String data = sound.getHtml5_article();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Loads the HTML string directly with no base URL, as text/html in UTF-8.
                webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

            } else {
                webView.setVisibility(View.GONE);
                tv_artile.setVisibility(View.VISIBLE);
                tv_artile.setText(sound.getArticle());
            }
        }

        // Video items get one page, the article, selected at index 0; other items get
        // teacher/explanation, article and tips pages, starting on the tips page at index 2.
        if (category == 4) {
            viewList.add(viewArticle);
            ss = new String[]{"文章内容"};
            index = 0;
        } else {
            viewList.add(viewTeacher);
            viewList.add(viewArticle);
            viewList.add(viewExplain);
            index = 2;
            if (mType == 1) {
                ss = new String[]{"朗诵说明", "文章内容", "照镜攻略"};
            } else {
                ss = new String[]{"名师简介", "文章内容", "照镜攻略"};
            }
        }

        // Adapter over the fixed view list: instantiateItem adds the view and returns it as the
        // page key, so isViewFromObject compares by identity.
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ss[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

        });

        // Tabs take their titles from getPageTitle, which indexes ss in step with viewList.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.getTabAt(index).select();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play:

                if (sound != null) {
                    // Once loaded, jumps to the tab at index 1, the article page for non-video
                    // items.
                    mTabLayout.getTabAt(1).select();
                }

                // The buttons flip before the network and sound checks, so they stay flipped when
                // those checks return early.
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);

                if (!isNetConnected()) {
                    return;
                }

                if (sound == null) {
                    return;
                }
                // Rebuilds the player after a stop path dropped it, or when its mediaPlayer field
                // is null.
                if (player == null || player.mediaPlayer == null) {
                    player = new PlayerNoSeek(mSeekBar, play, pause, tv_startTime);
                }
                // When not already playing: not paused and not finished loads the URL on a new
                // thread; paused resumes with play(); finished starts over with rePlay().
                if (!player.isPlaying()) {

                    if (!player.isPlayComplete()) {
                        if (!isPause) {
                            // Copies the field into a final local for the anonymous Runnable, so
                            // the thread keeps this player even if the field is later replaced or
                            // set to null.
                            final PlayerNoSeek threadPlayer = player;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    threadPlayer.playUrl(sound.getSound_url());
                                }
                            }).start();
                        } else {
                            player.play();
                        }
                    } else {
                        player.rePlay();
                    }
                }
                break;
            case R.id.pause:
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                if (player != null) {
                    // isPause makes the next play click resume instead of reloading the URL.
                    player.pause();
                    isPause = true;
                }
                break;

            case R.id.go_record:
                // Playback is stopped before any recording starts.
                if (player != null) {
                    player.stop();
                    isPause = false;
                    player = null;
                }

                if (!isNetConnected()) {
                    return;
                }

                if (sound == null) {
                    return;
                }

                // Category 1 needs is_vip3, other categories need is_vip1; without it the
                // membership screen opens.
                if (sound.getCategory() == 1) {
                    if (is_vip3 == 1) {
                        goOnRecord();
                    } else {
                        gotoActivity(VipIntroduceNewActivity.class);
                    }
                } else {
                    if (is_vip1 == 1) {
                        goOnRecord();
                    } else {
                        gotoActivity(VipIntroduceNewActivity.class);
                    }
                }

                break;

            case R.id.record:

                if (player != null) {
                    player.stop();
                    isPause = false;
                    player = null;
                }

                if (!isNetConnected()) {
                    return;
                }

                if (sound == null) {
                    return;
                }

                // Same gate as above, except a category 1 item may also be recorded when is_wish
                // is 1.
                if (sound.getCategory() == 1) {
                    if (is_vip3 == 1) {
                        showIsRecordAll();
                    } else {
                        if (is_wish == 1) {
                            showIsRecordAll();
                        } else {
                            gotoActivity(VipIntroduceNewActivity.class);
                        }
                    }
                } else {
                    if (is_vip1 == 1) {
                        showIsRecordAll();
                    } else {
                        gotoActivity(VipIntroduceNewActivity.class);
                    }
                }

                break;
            case R.id.collect:
                if (!isNetConnected()) {
                    return;
                }

                if (sound == null) {
                    return;
                }

                isCollect();

                break;
            case R.id.share:

                if (!isNetConnected()) {
                    return;
                }

                if (sound == null) {
                    return;
                }

                // Shares the item's share title, text, image and link fields; each outcome shows a
                // toast.
                ShareUtils.getInstance().share(this, sound.getShare_new_title(), sound.getShare_new_cons(), sound.getShare_img(), sound.getShare(),new ShareUtils.ShareResult() {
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

                break;
        }
    }

    private void isCollect() {

        // Requires login; isLoginedToast returning false ends the method with no request.
        if (!isLoginedToast())
            return;

        // upv picks add or cancel; each request sends the item id and user_id.
        if (upv == 0) {
            HttpParams params = new HttpParams();
            params.put("sound_id", sound.getId());
            params.put("user_id", user_id);
            HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=collection_sound", params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String status = jsonObject.getString("status");

                        // Only status "1" flips upv and the icon, so a failed request leaves the
                        // favourite state unchanged.
                        if (status.equals("1")) {
                            ToastUtils.showShort(mContext, "收藏成功");
                            collect.setImageResource(R.mipmap.zjz_collect_normal);
                            upv = 1;

                        } else {
                            ToastUtils.showShort(mContext, "收藏失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            HttpParams params = new HttpParams();
            params.put("sound_id", sound.getId());
            params.put("user_id", user_id);
            HttpUtils.okPost("http://app.example/appShuohua/kaiyan_member_sound.php?action=cancel_collection_sound", params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String status = jsonObject.getString("status");

                        if (status.equals("1")) {
                            ToastUtils.showShort(mContext, "取消收藏成功");
                            collect.setImageResource(R.mipmap.zjz_collect_press);
                            upv = 0;
                        } else {
                            ToastUtils.showShort(mContext, "取消收藏失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void goOnRecord() {

        // Compares the number of saved takes with the item's count: with count 5, five takes make
        // "continue" open ComposeActivity, while three open RecordActivity.
        int m = mp3File.listFiles().length;

        if (m >= sound.getCount()) {

            new android.support.v7.app.AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("是否继续上一次的录制？")
                    .setPositiveButton("继续录制",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("sound", sound);
                                    gotoActivity(ComposeActivity.class,bundle);
                                }
                            })
                    .setNegativeButton("重新录制",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // "Record again" deletes the saved takes and their folder,
                                    // then asks which recording mode to use.
                                    if (mp3File.listFiles().length > 0) {
                                        for (int i = 0; i < mp3File.listFiles().length; i++) {
                                            FileFunction.DeleteFile(mp3File.listFiles()[i]
                                                    .getAbsolutePath());
                                        }
                                        FileFunction.DeleteDirectory(mp3File.getAbsolutePath());
                                    }

                                    showIsRecordAll();
                                }
                            }).show();

        } else {
            new android.support.v7.app.AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("是否继续上一次的录制？")
                    .setPositiveButton("继续录制",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("sound", sound);
                                    gotoActivity(RecordActivity.class, bundle);
                                }
                            })
                    .setNegativeButton("重新录制",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    if (mp3File.listFiles().length > 0) {
                                        for (int i = 0; i < mp3File.listFiles().length; i++) {
                                            FileFunction.DeleteFile(mp3File.listFiles()[i]
                                                    .getAbsolutePath());
                                        }
                                        FileFunction.DeleteDirectory(mp3File.getAbsolutePath());
                                    }

                                    // This branch also resets the buttons and hides the hint
                                    // before asking; onResume rescans the folders on return.
                                    go_record.setVisibility(View.GONE);
                                    record.setVisibility(View.VISIBLE);
                                    layout_tips.setVisibility(View.GONE);

                                    showIsRecordAll();
                                }
                            }).show();

        }

    }

    private void showIsRecordAll() {
        // Positive button records sentence by sentence in RecordActivity, negative records the
        // whole piece in RecordAllActivity; both pass sound under the key "sound".
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(mContext);
        dialog.setTitle("提示").setMessage("整篇录制还是分句录制？")

                .setPositiveButton("分句录制",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("sound", sound);
                                gotoActivity(RecordActivity.class, bundle);
                            }
                        }).setNegativeButton("整篇录制",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sound", sound);
                        gotoActivity(RecordAllActivity.class, bundle);
                    }
                });
        // Kept in a field so onDestroy can dismiss it.
        mDialog = dialog.create();
        mDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the app is no longer in the foreground, the player is stopped and dropped;
        // otherwise a playing player is only paused, with isPause set so the play click resumes
        // it.
        boolean foreground = AppUtils.isForeground(this);
        LogUtil.i("onPause()", "player是否处于前台" + foreground);

        if (player != null) {
            if (!foreground) {
                player.stop();
                isPause = false;
                player = null;
            } else {
                if (player.isPlaying()) {
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    player.pause();
                    isPause = true;
                }
            }
        }

        // Video playback is released on every pause, whatever the audio state.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        // Dismisses the last mode dialog if one was created.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBackPressedSupport() {

        // The activity handles back only when JCVideoPlayer.backPress returns false.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressedSupport();
        }

    }

    //引导界面
    public void showGuideView(){

        // Looks up the activity's root layout in the decor view; the guide is added only when that
        // root's parent is a FrameLayout.
        View viewParent = getWindow().getDecorView().findViewById(R.id.activity_player);

        if (null != viewParent) {

            ViewParent parent = viewParent.getParent();
            if (parent instanceof FrameLayout) {
                final FrameLayout frameParent = (FrameLayout) parent;
                final View view = LayoutInflater.from(mContext).inflate(R.layout.info_known4, null);
                // The guide fills its parent and is inflated without a parent of its own.
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap removes the overlay and stores false, so onCreate does not show it
                        // again.
                        frameParent.removeView(view);
                        SharedPreferencesUtils.put(mContext, "showGuideView4", false);
                    }
                });
                frameParent.addView(view);
            }
        }
    }
}
