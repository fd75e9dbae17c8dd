/*
 * Shows one audio lesson: it fetches the lesson's JSON by id, fills the header image, title, dates
 * and three text tabs, and plays the lesson's mp3 through PlayerNoSeek. onCreate reads the intent
 * extras, sizes the header and calls initData, and onResume calls initData again so purchase and
 * VIP status are re-read. A play click is gated: position 0 always plays, and other items need VIP
 * permission, vip2 or a purchase, or else a purchase popup opens. The player and isPause fields
 * are shared by the click handler, playFile, onPause and onDestroy to decide between starting,
 * resuming, pausing and releasing playback.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AntenatalBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.VipInfoBean;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.AppUtils;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 开眼详情
public class AntenatalDetailActivity extends BaseActivity {

    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.seekbar)
    ProgressBar mSeekbar;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.pause)
    ImageButton mPause;
    @BindView(R.id.share)
    ImageButton mShare;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Created lazily in playFile and set back to null whenever it is stopped; isPause tells
     * playFile whether to resume this instance or load the URL afresh.
     */
    private PlayerNoSeek player;
    private boolean isPause = false;
    private String id;
    private View toolbar;
    /**
     * Defaults to 0, so an intent without "position" is treated as the free first item.
     */
    private int mPosition;
    private AntenatalBean bean;
    private int type;
    private ShareBean mShareBean;
    private VipInfoBean mVipInfoBean;
    private String seriesTitle;
    /**
     * Both values are overwritten on every initData response; optInt yields 0 when a key is
     * absent, so the initial order_type of 1 only lasts until the first response.
     */
    private int mIs_buy;
    private int order_type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_antenatal_datail);
        ButterKnife.bind(this);
        // Defaults to 2, so a missing extra selects the language-prenatal URL and tab titles.
        type = getIntent().getIntExtra("type", 2);
        id = getIntent().getStringExtra("id");
        mPosition = getIntent().getIntExtra("position", 0);
        // Sizes the header before the request, so the image loads into the final bounds.
        initImageSize();
        initData();
    }

    private String getUrl(int type, String id) {

        // Type 2 uses the KaiYan detail URL and any other value uses the children URL; both carry
        // the current user id.
        return (type == 2) ? AppUrl.getKaiYanDetailUrl(id, PreferenceManager.getInstance().getUserId()) : AppUrl.getKaiYanChildrenDetailUrl(id, PreferenceManager.getInstance().getUserId());

    }

    /**
     * @param type 2 语言胎教，其他 童音读诗
     * @param id   数据id
     */

    public static void gotoKYDetailActivity(Context context, int type, String id, int position) {
        Intent intent = new Intent(context, AntenatalDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 设置图片控件大小
     */
    private void initImageSize() {
        ViewGroup.LayoutParams params = mImageHead.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width_screen = windowManager.getDefaultDisplay().getWidth();//获取屏幕宽度
        // Keeps a 9:5 aspect ratio with integer division, e.g. a 1080-pixel-wide screen gives a
        // 600-pixel-high header.
        int height = width_screen * 5 / 9;
        params.width = width_screen;
        params.height = height;
        mImageHead.setLayoutParams(params);
        // Both views receive the same params, so the overlay view covers the image exactly.
        mViewAlpha.setLayoutParams(params);
    }

    @Override
    protected void setStatusBar() {
        toolbar = findViewById(R.id.toolbar);
        // Alpha 0 makes the toolbar fully transparent so the header image shows behind the status
        // bar.
        toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        StatusBarUtil.setTransparentForImageView(this, toolbar);
    }

    private void initData() {

        HttpUtils.okGet(getUrl(type, id), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing "is_buy" becomes 0, which the play check treats as not bought.
                    mIs_buy = jsonObject.optInt("is_buy");
                    order_type = jsonObject.optInt("order_type");
                    seriesTitle = jsonObject.optString("title");
                    Gson gson = new Gson();

                    String dataInfo = jsonObject.optString("dataInfo");
                    bean = gson.fromJson(dataInfo, AntenatalBean.class);

                    String vipInfo = jsonObject.optString("vipInfo");
                    mVipInfoBean = gson.fromJson(vipInfo, VipInfoBean.class);

                    String shareInfo = jsonObject.optString("shareInfo");
                    mShareBean = gson.fromJson(shareInfo, ShareBean.class);


                    mTvTitle.setText(bean.getTitle());
                    ImageLoadUtil.getInstance().displayDetailImage(bean.getImg_url(), mImageHead);

                    mTvTime.setText(DateUtil.getStrTime("yyyy-MM-dd", bean.getIn_time()) + "发布");
                    // The duration string is converted to an int and multiplied by 1000 before
                    // formatting, e.g. "90" becomes 90000.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(bean.getSound_duration()) * 1000));

                    // Runs only after bean is set because the pages read its text; since initData
                    // repeats on each resume, the adapter is replaced each time.
                    initTabAndViewPager();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    private void initTabAndViewPager() {

        // Three pages share one layout; their order (text1, content, text2) must match the order
        // of titles, because both are looked up by the same position.
        List<View> viewList = new ArrayList<>();
        View view1 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv_artile1 = (TextView) view1.findViewById(R.id.tv_artile);
        View view2 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv_artile2 = (TextView) view2.findViewById(R.id.tv_artile);
        View view3 = getLayoutInflater().inflate(R.layout.layout_article, null);
        TextView tv_artile3 = (TextView) view3.findViewById(R.id.tv_artile);


        tv_artile1.setText(bean.getText1());
        tv_artile2.setText(bean.getContent());
        tv_artile3.setText(bean.getText2());

        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        String[] titles;
        // Type 2 aligns the content page top-left, while other types centre it horizontally.
        if (type == 2) {
            titles = new String[]{"语言胎教", "文章内容", "你将获得"};
            tv_artile2.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            titles = new String[]{"童音读诗", "文章内容", "你将获得"};
            tv_artile2.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached from the container; viewList keeps it so
                // instantiateItem can add it back later.
                container.removeView(viewList.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        });
        // Tab labels come from getPageTitle, one per page.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @OnClick({R.id.pause, R.id.play, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pause:
                // The buttons swap even with no player, but isPause is set only when a player
                // exists.
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.play:  //第一个音频免费
                // The checks run in this order: position 0 plays freely; a null mVipInfoBean (data
                // not yet loaded) does nothing; permission, vip2 or a purchase plays; anything
                // else opens the purchase popup.
                if (mPosition == 0) {
                    playFile();
                } else if (mVipInfoBean == null) {
                    return;
                } else if (mVipInfoBean.getIs_permission() == 1 || mVipInfoBean.getIs_vip2() == 1 || mIs_buy == 1) {
                    playFile();
                } else {
                    showPurchase();
                }

                break;
            case R.id.share:
                // Sharing is skipped until a response has supplied share data.
                if (mShareBean != null) {
                    ShareUtils.getInstance().share(this, mShareBean.getShare_title(), mShareBean.getShare_cons(), mShareBean.getShare_img(), mShareBean.getShare_url(),
                            new ShareUtils.ShareResult() {
                                @Override
                                public void success(SHARE_MEDIA share_media) {
                                    Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void fail(SHARE_MEDIA share_media) {
                                    Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void cancel(SHARE_MEDIA share_media) {
                                    Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

                break;
        }
    }

    private void showPurchase() {
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_antenatal, null);
        final Button btnVip = (Button) popupView.findViewById(R.id.btn_vip);
        final Button btnCourse = (Button) popupView.findViewById(R.id.btn_course);
        ImageButton btnCancel = (ImageButton) popupView.findViewById(R.id.btn_cancel);
        TextView tv_title1 = (TextView) popupView.findViewById(R.id.tv_title1);
        tv_title1.setText(seriesTitle);
        // A full-screen popup; the background drawable, outside touch and focus let an outside tap
        // or Back dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Dims the activity window to 30% before the popup appears.
        backgroundAlpha(0.3f);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(VipIntroduceNewActivity.class);
                popupWindow.dismiss();
            }
        });
        btnCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order_type from the latest response to the purchase screen.
                PurchaseAntenatalDatalActivity.gotoPurchaseActivity(mContext, order_type);
                popupWindow.dismiss();
            }
        });
    }

    private void playFile() {
        //判断网络是否连接，如果没有网络就不播放
        if (!isNetConnected()) {
            return;
        }

        if (bean == null) {
            return;
        }
        mPlay.setVisibility(View.GONE);
        mPause.setVisibility(View.VISIBLE);
        // Makes a new player when there is none or when its mediaPlayer has been cleared.
        if (player == null || player.mediaPlayer == null) {
            player = new PlayerNoSeek(mSeekbar, mPlay, mPause, mTvStartTime);

        }

        // When already playing, only the button toggle above takes effect.
        if (!player.isPlaying()) {
            if (!player.isPlayComplete()) {
                if (!isPause) {
                    // The local copy keeps this instance for the worker thread even if onPause
                    // later nulls the field; loading the URL off the main thread keeps the UI
                    // responsive.
                    final PlayerNoSeek threadPlayer = player;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            threadPlayer.playUrl(bean.getMp3_url());

                        }
                    }).start();

                } else {
                    // isPause means a paused player exists, so it resumes rather than reloading
                    // the URL.
                    player.play();
                }

            } else { // 播放完成
                // A finished track restarts through rePlay instead of a new load.
                player.rePlay();
            }
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.3 dims the window while the popup is open and 1 restores it.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    @Override
    protected void onResume() {
        super.onResume();

        //重新加载数据，刷新购买状态
        initData();


    }

    @Override
    protected void onPause() {
        super.onPause();
        //判断APP是否处于前台

        boolean isForeground = AppUtils.isForeground(this);
        LogUtil.i("onPause()", "player是否处于前台" + isForeground);

        if (player != null) {
            if (!isForeground) {
                // In the background, playback is stopped and released, and isPause is cleared, so
                // the next play builds a new player and loads the URL again.
                player.stop();
                isPause = false;
                player = null;
            } else if (player.isPlaying()) {
                // Still in the foreground, a playing track is only paused and the buttons are
                // swapped, so returning resumes from the same point.
                mPlay.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                player.pause();
                isPause = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases playback the same way as the background case in onPause.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }

    }

}
