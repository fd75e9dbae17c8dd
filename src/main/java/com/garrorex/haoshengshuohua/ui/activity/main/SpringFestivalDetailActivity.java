/*
 * Shows the detail screen for one entry. On creation it reads the "id" extra, fetches the entry
 * with the current user id, parses the "info" object into a SpringFestivalDetailBean and fills the
 * author, ranking, title, article, praise count and audio duration. The play, pause, share and
 * praise buttons all go through onViewClicked, and all of them except pause do nothing until
 * mDetailBean has loaded. Audio uses a Player that is created on first play and dropped in onPause
 * and onDestroy, while isPause decides between resuming and starting a fresh stream. A successful
 * praise and any CoursewareZanEvent both reload the data, so the EventBus registration in onCreate
 * must be matched by the unregistration in onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.CoursewareZanEvent;
import com.garrorex.haoshengshuohua.javaBean.SpringFestivalDetailBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch.CoursewareOrderDetailPayActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 春节内容详情  课件详情
 */

public class SpringFestivalDetailActivity extends BaseToolBarActivity {

    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_ranking)
    TextView mTvRanking;
    @BindView(R.id.iv_play_audio)
    ImageView mPlay;
    @BindView(R.id.iv_pause_audio)
    ImageView mPause;
    @BindView(R.id.fl_audio)
    FrameLayout mFlAudio;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_source_textview)
    TextView mIdSourceTextview;
    @BindView(R.id.id_expand_textview)
    TextView mIdExpandTextview;
    @BindView(R.id.expandable_text)
    ExpandableTextView mExpandableText;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_zan)
    ImageView mIvZan;
    @BindView(R.id.tv_zan_num)
    TextView mTvZanNum;
    @BindView(R.id.ll_school)
    LinearLayout mLlSchool;
    @BindView(R.id.tv_school)
    TextView mTvSchool;

    /**
     * Entry id from the launching intent; it is sent with the detail request and handed to the pay
     * screen from the praise popup.
     */
    private String mId;
    /**
     * Created on the first play tap and set back to null when the screen pauses or is destroyed,
     * so the next play builds a new one.
     */
    private Player player;
    /**
     * True after a pause, so the next play resumes through play() instead of streaming the URL
     * again; it is reset whenever the player is discarded.
     */
    private boolean isPause = false;
    /**
     * Null until the first successful load; the click handlers check it before reading any field.
     */
    private SpringFestivalDetailBean mDetailBean;
    /**
     * Holds the latest praise popup so givePraise and onDestroy can dismiss it; each praise tap
     * replaces it with a new popup.
     */
    private PopupWindow mRefusePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_detail);
        // Must stay paired with the unregister in onDestroy; while registered,
        // onCoursewareZanEvent reloads the screen.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // gotoDetail always sets this extra under the same "id" key.
        mId = getIntent().getStringExtra("id");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("作品详情");
    }


    private void initData() {
        // The response body is expected to be JSON whose "info" field holds the entry. This runs
        // again after each successful praise and on each CoursewareZanEvent, and each run rebinds
        // every view below from the new bean.
        HttpUtils.okGet(AppUrl.winning_info(mId, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(SpringFestivalDetailActivity.this, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String info = jsonObject.optString("info");
                    // Replaces the bean on every load, so later clicks see the latest counts and
                    // URLs.
                    mDetailBean = new Gson().fromJson(info, SpringFestivalDetailBean.class);
                    ImageLoadUtil.getInstance().displayHeadImage(mDetailBean.getPhoto_url(), mCivHeadPhoto);
                    mTvName.setText(mDetailBean.getNickname());
                    // Only the value 1 shows the badge; any other value hides it.
                    if (mDetailBean.getIs_vip() == 1) {
                        mIvVip.setVisibility(View.VISIBLE);
                    } else {
                        mIvVip.setVisibility(View.GONE);
                    }
                    // The concatenation turns the value into text, so setText never gets an int,
                    // which it would read as a string resource id.
                    mTvRanking.setText(mDetailBean.getRanking_top() + "");
                    mTvTitle.setText(mDetailBean.getShare_title());
                    mExpandableText.setText(mDetailBean.getArticle());
                    mExpandableText.setGravity(Gravity.CENTER_HORIZONTAL);
                    // getNum shortens large counts, so 25000 praises show as "点赞数:2万+".
                    mTvZanNum.setText("点赞数:" + getNum(mDetailBean.getPraise_num()));
                    LogUtil.i("---->  " + getNum(mDetailBean.getPraise_num()));
                    // The remaining praise count picks the icon: 0 gives courseware_thumbs_up and
                    // any other count gives courseware_thumbs.
                    if (mDetailBean.getHave_praise_num() == 0) {
                        mIvZan.setImageResource(R.mipmap.courseware_thumbs_up);
                    } else {
                        mIvZan.setImageResource(R.mipmap.courseware_thumbs);
                    }
                    // Duration comes as a string of seconds and is multiplied by 1000 to give
                    // milliseconds, e.g. "65" becomes 65000. An empty or non-numeric value shows
                    // 00:00.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mDetailBean.getSound_duration()) * 1000));
                } catch (JSONException e) {
                    // A malformed body is only logged, and the views keep whatever they showed
                    // before.
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.iv_pause_audio, R.id.iv_play_audio, R.id.iv_share, R.id.iv_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pause_audio://暂停
                // A pause tap before any play does nothing, because no Player exists yet.
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.iv_play_audio://播放
                // Play is ignored until the detail has loaded, because the stream URL comes from
                // the bean.
                if (mDetailBean != null) {
                    mPlay.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    // Also rebuilds the Player when the existing one's mediaPlayer field is null.
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(mSeekBar, mPlay, mPause, mTvStartTime);
                    }
                    // A tap while audio is already playing only swaps the icons above.
                    if (!player.isPlaying()) {
                        if (!isPause) {
                            // playUrl runs off the main thread. The field is copied into a local
                            // so that a concurrent onPause setting player to null is not
                            // dereferenced mid-call.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Player current = player;
                                    if (current != null) {
                                        current.playUrl(mDetailBean.getSound_url());
                                    }
                                }
                            }).start();
                        } else {
                            // Resumes the paused Player instead of starting the URL from the
                            // beginning.
                            player.play();
                        }
                    }
                }
                break;
            case R.id.iv_share://分享
                if (mDetailBean != null) {
                    goSghare();
                }
                break;
            case R.id.iv_zan://点赞
                if (mDetailBean != null) {
                    givePraisePop();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点赞
     */
    private void givePraisePop() {
        // Inflated without a parent; the gift tab and add button are hidden next, leaving the
        // remaining-count line and the tappable zan view.
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_give_price, null);
        TextView liwu = contentView.findViewById(R.id.tv_liwu);
        TextView zan = contentView.findViewById(R.id.tv_zan);
        TextView zanNum = contentView.findViewById(R.id.tv_zan_num);
        TextView addZan = contentView.findViewById(R.id.tv_add_zan);
        LinearLayout llTab = contentView.findViewById(R.id.ll_liwu);
        llTab.setVisibility(View.GONE);
        addZan.setVisibility(View.GONE);
        zan.setText("");
        zanNum.setText("还剩余" + mDetailBean.getHave_praise_num() + "次点赞数");
        mRefusePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup together with
        // setOutsideTouchable on older platform versions.
        mRefusePopWindow.setBackgroundDrawable(new BitmapDrawable());
        mRefusePopWindow.setAnimationStyle(R.style.popwin_anim_style);// 设置动画
        mRefusePopWindow.setOutsideTouchable(true);
        mRefusePopWindow.setFocusable(true);
        mRefusePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the activity window to 30% while the popup is open; the dismiss listener above
        // restores it to 1.
        backgroundAlpha(0.3f);
        // measure(0, 0) passes unspecified specs, so the content reports its natural size before
        // it is shown and can be positioned.
        contentView.measure(0, 0);
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        mIvZan.getLocationOnScreen(location);
        // Centres the popup horizontally over the praise icon with its bottom at the icon's top.
        // For example, an icon at x=500 with width 80 and a content width of 300 gives x = 500 +
        // 40 - 150 = 390.
        mRefusePopWindow.showAtLocation(mIvZan, Gravity.NO_GRAVITY, location[0] + mIvZan.getWidth() / 2 - measuredWidth / 2, location[1] - measuredHeight);
        liwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pay flow for this entry by mId, then closes the popup.
                CoursewareOrderDetailPayActivity.newInstance(mId);
                mRefusePopWindow.dismiss();
            }
        });
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open until the request reports status 1.
                givePraise();
            }
        });
    }


    /**
     * 背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 点赞接口
     */
    private void givePraise() {
        HttpParams params = new HttpParams();
        // Sends the bean's id, not mId, together with the current user's id.
        params.put("id", mDetailBean.getId());
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        HttpUtils.okPost("http://api.example/appShuohua/new_year.php?action=give_praise", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // The server's info message is shown whether or not the praise succeeded.
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        // The reload refreshes the count, the remaining praises and the icon from
                        // the server.
                        initData();
                        mRefusePopWindow.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts below 10000 are shown as they are, and larger ones in whole 万 units with "+" when
     * there is a remainder. So 10000 gives "1万" and 10500 gives "1万+"; negative numbers fall into
     * the first branch.
     */
    public String getNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        } else {
            if (num % 10000 == 0) {
                return (num / 10000) + "万";
            } else {
                return (num / 10000) + "万+";
            }
        }
    }

    /**
     * 分享
     */
    private void goSghare() {
        // Passes the bean's share title, content, image and URL; each of the three outcomes only
        // shows a toast.
        ShareUtils.getInstance().share(this, mDetailBean.getShare_title(), mDetailBean.getShare_cons(), mDetailBean.getShare_img(), mDetailBean.getShare_url(), new ShareUtils.ShareResult() {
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

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the screen leaves the foreground. Clearing isPause and player means
        // that returning and tapping play streams the URL again from the start.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }

    /**
     * Delivered on the main thread, where initData and its callback update the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoursewareZanEvent(CoursewareZanEvent event) {
        initData();
    }

    /**
     * Writes the same "id" key that onCreate reads.
     */
    public static void gotoDetail(Context mContext, String mId) {
        Intent intent = new Intent(mContext, SpringFestivalDetailActivity.class);
        intent.putExtra("id", mId);
        mContext.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        // Dismissing here keeps an open popup from outliving the activity's window.
        if (mRefusePopWindow != null) {
            mRefusePopWindow.dismiss();
        }
    }
}
