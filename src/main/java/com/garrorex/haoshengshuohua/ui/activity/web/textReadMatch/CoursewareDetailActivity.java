/*
 * Shows the details of one courseware work, looked up by the id passed in the intent, plays its
 * audio, and offers sharing plus a popup for sending a gift or a like. initData requests the
 * detail JSON, keeps the parsed bean in mDetailBean and fills the bound views; the play, share and
 * like taps act only once that bean exists. The player and isPause fields together track playback:
 * a fresh start runs playUrl on a worker thread, a resume after pause calls play, and leaving the
 * screen stops and drops the player. A successful like, or any CoursewareZanEvent from the event
 * bus, reloads the details so the count and icon refresh.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.garrorex.haoshengshuohua.javaBean.CoursewareDetailBean;
import com.garrorex.haoshengshuohua.player.Player;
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

public class CoursewareDetailActivity extends BaseToolBarActivity {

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
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.ll_school)
    LinearLayout mLlSchool;
    /**
     * Null until the first play tap, and set back to null when the screen pauses or is destroyed,
     * so the next play tap builds a new instance.
     */
    private Player player;
    /**
     * True only after the pause button was used on the current player; it makes the next play tap
     * resume instead of restarting from the URL, and it is cleared whenever the player is stopped.
     */
    private boolean isPause = false;//播放器是否为暂停状态
    private String mId;
    /**
     * Null until the detail request succeeds; while it is null the play, share and like taps do
     * nothing.
     */
    private CoursewareDetailBean mDetailBean;
    /**
     * Rebuilt on every like tap; kept so the like callback and onDestroy can dismiss the latest
     * popup.
     */
    private PopupWindow mRefusePopWindow;

    /**
     * Starts this screen with the work id under the "id" extra, which onCreate reads back.
     */
    public static void gotoDetail(Context context, String id) {
        Intent intent = new Intent(context, CoursewareDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_detail);
        // Stays registered until onDestroy; while registered, every CoursewareZanEvent reruns
        // initData on the main thread.
        EventBus.getDefault().register(this);
        // Binding has to come before initData, which uses mExpandableText straight away and the
        // other bound views in the callback.
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("作品详情");
    }

    private void initData() {
        mExpandableText.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {

            }
        });
        // The request URL carries both the work id and the current user id. On success the body is
        // parsed as JSON and its "dataInfo" string is mapped onto the bean; a JSON parse error is
        // only printed, leaving the views and any earlier bean as they were.
        HttpUtils.okGet(AppUrl.getWorkDetailsUrl(mId, PreferenceManager.getInstance().getUserId()), new StringDialogCallback(CoursewareDetailActivity.this, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String dataInfo = object.optString("dataInfo");
                    Gson gson = new Gson();
                    mDetailBean = gson.fromJson(dataInfo, CoursewareDetailBean.class);
                    ImageLoadUtil.getInstance().displayHeadImage(mDetailBean.getPhoto_url(), mCivHeadPhoto);
                    mTvName.setText(mDetailBean.getNickname());

                    if (mDetailBean.getIs_vip() == 1) { //会员等级(0暂无会员1VIP)
                        mIvVip.setVisibility(View.VISIBLE);
                    } else {
                        mIvVip.setVisibility(View.GONE);
                    }
                    // A null or empty school name hides the whole school row instead of showing a
                    // blank label.
                    if (TextUtils.isEmpty(mDetailBean.getSchool_name())) {
                        mLlSchool.setVisibility(View.GONE);
                    } else {
                        mLlSchool.setVisibility(View.VISIBLE);
                        mTvSchool.setText(mDetailBean.getSchool_name());
                    }
                    // Appending the empty string turns the rank into text before it is shown.
                    mTvRanking.setText(mDetailBean.getRanking_top() + "");
                    mTvTitle.setText(mDetailBean.getTitle());
                    mExpandableText.setText(mDetailBean.getContent());

                    //stand排版方式（1向左2居中3向右）
                    switch (mDetailBean.getStand()) {
                        case 1:
                            mExpandableText.setGravity(Gravity.LEFT);
                            break;
                        case 2:
                            mExpandableText.setGravity(Gravity.CENTER_HORIZONTAL);
                            break;
                        case 3:
                            mExpandableText.setGravity(Gravity.RIGHT);
                            break;
                    }
                    // For example a praise count of 25300 is shown as "点赞数:2万+".
                    mTvZanNum.setText("点赞数:" + getNum(mDetailBean.getPraise_num()));
                    LogUtil.i("---->  "  + getNum(mDetailBean.getPraise_num()));
                    // Zero remaining likes selects the courseware_thumbs_up image; any other count
                    // selects courseware_thumbs.
                    if (mDetailBean.getHave_praise_num() == 0) { //每日剩余点赞次数
                        mIvZan.setImageResource(R.mipmap.courseware_thumbs_up);
                    } else {
                        mIvZan.setImageResource(R.mipmap.courseware_thumbs);
                    }
                    // The duration string is converted to an int and multiplied by 1000 before
                    // formatting, so "95" is passed to getMyTime as 95000.
                    mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mDetailBean.getSound_duration()) * 1000));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps audio from playing on after the screen is left; because isPause is
        // reset, the next play tap starts again from the URL.
        if (player != null) {//离开当前界面，停止播放音乐
            player.stop();
            isPause = false;
            player = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoursewareZanEvent(CoursewareZanEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (player != null) {//离开当前界面，停止播放音乐
            player.stop();
            isPause = false;
            player = null;
        }
        // Closes the like popup if one was ever shown, so it does not outlive the activity.
        if (mRefusePopWindow != null) {
            mRefusePopWindow.dismiss();
        }
    }

    @OnClick({R.id.iv_play_audio, R.id.iv_pause_audio, R.id.iv_share, R.id.iv_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_audio:
                if (mDetailBean != null) {
                    mPlay.setVisibility(View.GONE);
                    mPause.setVisibility(View.VISIBLE);
                    // A new Player is built when there is none or when its mediaPlayer is null,
                    // tied to the seek bar, both buttons and the start-time label.
                    if (player == null || player.mediaPlayer == null) {//player为空，或者player资源被释放
                        player = new Player(mSeekBar, mPlay, mPause, mTvStartTime);
                    }
                    // If the player already reports playing, the tap only swaps the button
                    // visibility.
                    if (!player.isPlaying()) {
                        if (!isPause) {// 从头开始播放
                            // The final local copy lets the thread keep the player it was started
                            // with even if onPause later sets the field to null.
                            final Player threadPlayer = player;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    threadPlayer.playUrl(mDetailBean.getSound_url());
                                }
                            }).start();
                            return;
                        } else {// 从暂停到播放
                            player.play();
                            return;
                        }
                    }
                }
                break;
            case R.id.iv_pause_audio:
                // A pause tap before any play does nothing, and isPause stays false.
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.iv_share:
                if (mDetailBean != null) {
                    goSghare();
                }
                break;
            case R.id.iv_zan:
                if (mDetailBean != null) {
                    givePraisePop();
                }
                break;
        }
    }

    /**
     * 赠送礼物/点赞
     */
    private void givePraisePop() {
        View popView = getLayoutInflater().inflate(R.layout.popwindow_give_price, null);
        TextView tv_liwu = (TextView) popView.findViewById(R.id.tv_liwu);
        TextView tv_zan = (TextView) popView.findViewById(R.id.tv_zan);
        TextView tv_zan_num = (TextView) popView.findViewById(R.id.tv_zan_num);
        // The remaining count comes from the most recently loaded bean.
        tv_zan_num.setText("还剩余" + mDetailBean.getHave_praise_num() + "次点赞数");
        mRefusePopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        mRefusePopWindow.setBackgroundDrawable(new BitmapDrawable());
        mRefusePopWindow.setAnimationStyle(R.style.popwin_anim_style);
        mRefusePopWindow.setOutsideTouchable(true);
        mRefusePopWindow.setFocusable(true);
        // Restores full opacity however the popup closes, undoing the dim to 0.3 below.
        mRefusePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.3f);
        //测量View的宽高，以便于之后获取  
        popView.measure(0, 0);
        int width = popView.getMeasuredWidth() / 2;    //获取测量后的宽度  
        int height = popView.getMeasuredHeight();    //获取测量后的高度  
        int[] locations = new int[2];
        mIvZan.getLocationOnScreen(locations);
        // x centres the popup over the like icon and y puts its bottom at the icon's top; for
        // example an icon at x=600 that is 80 wide, with a popup 400 wide, gives 600 + 40 − 200 =
        // 440.
        mRefusePopWindow.showAtLocation(mIvZan, Gravity.NO_GRAVITY, locations[0] + mIvZan.getWidth() / 2 - width, locations[1] - height);
        tv_liwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift option opens the payment screen with the work id and closes the popup.
                CoursewareOrderDetailPayActivity.newInstance(mId);
                mRefusePopWindow.dismiss();
            }
        });
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open until the like request returns status 1.
                givePraise();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's whole window, so 0.3 dims everything behind the
        // popup and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 点赞
     */
    private void givePraise() {
        HttpParams params = new HttpParams();
        // The work id is taken from the loaded bean, and the member id from the stored user id.
        params.put("id", mDetailBean.getId());
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        HttpUtils.okPost("http://api.example/appShuohua/match_courseware.php?action=give_praise", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // The server's info text is toasted whatever the status; only status 1 reloads
                    // the details and closes the popup.
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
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
     * 对点赞数进行编辑：小于10000原样展示；万的倍数展示"万"，否则展示"万+"
     */
    public String getNum(int praiseNum) {
        // Integer division drops the remainder: 9999 gives "9999", 20000 gives "2万", and 25300
        // gives "2万+".
        String strnum = "";
        if (praiseNum < 10000) {
            strnum = String.valueOf(praiseNum);
        } else if (praiseNum % 10000 == 0) {
            strnum = praiseNum / 10000 + "万";
        } else {
            strnum = praiseNum / 10000 + "万+";
        }
        return strnum;
    }

    private void goSghare() {
        // Passes the title, text, image and link from the loaded bean to ShareUtils; each outcome
        // is reported with a short toast.
        ShareUtils.getInstance().share(
                this,
                mDetailBean.getShare_title(),
                mDetailBean.getShare_cons(),
                mDetailBean.getShare_img(),
                mDetailBean.getShare_url(),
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

}
