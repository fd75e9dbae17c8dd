/*
 * Shows one reading-star entry for the id passed in the launch intent. On creation it fetches that
 * entry and its share data for the current user, then fills the grade artwork, category, title and
 * listing time from the response. The loaded bean feeds the play button, which streams its sound
 * on a background thread through the PlayerUtil held in mPlayer, and the share bean feeds the
 * share button. The player is stopped and dropped on the stop button, on pause and on destroy, so
 * the next play after any of those builds a fresh instance.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.LdzxBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领读之星
 */

public class LdzxOtherActivity extends BaseActivity {

    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.iv_wz_top)
    ImageView mIvWzTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.play)
    ImageButton mPlay;
    @BindView(R.id.stop)
    ImageButton mStop;
    @BindView(R.id.btn_share)
    Button mBtnShare;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_rank)
    ImageView mIvRank;
    @BindView(R.id.layout_bg)
    FrameLayout mLayoutBg;

    /**
     * Entry id read from the "id" extra in initData; it is set once and used only to build the
     * detail request URL.
     */
    private String id;
    /**
     * Null until the first play and again after any stop, pause or destroy; the play handler
     * creates a new one whenever it finds this null.
     */
    private PlayerUtil mPlayer;
    /**
     * Both beans stay null until the detail request succeeds, which is why the play handler checks
     * mLdzxBean and the share handler checks mShareBean before using them.
     */
    private LdzxBean mLdzxBean;
    private ShareBean mShareBean;
    /**
     * Pin flag from the response: 0 shows the top badge, and any other value, including a missing
     * key read as 0 by optInt, decides the same way.
     */
    private int member_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, so the screen does not time
        // out while the page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ldzx_other);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initData writes to those bound fields.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void setStatusBar() {
        setImmersionBar();
    }

    /**
     * Launch helper; the "id" key here must match the key initData reads back.
     */
    public static void gotoLdzxOther(Context context, String id) {
        Intent intent = new Intent(context, LdzxOtherActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        String user_id = PreferenceManager.getInstance().getUserId();

        // 领读之星详情
        HttpUtils.okGet(AppUrl.getLdzxUrl(id, user_id), new StringDialogCallback(this, "加载数据中...") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Each nested section is read as a string with optString and handed to Gson
                    // for its bean; a missing key yields an empty string rather than an exception.
                    JSONObject jsonObject = new JSONObject(response.body());

                    Gson gson = new Gson();

                    // 作品信息
                    String works_info = jsonObject.optString("works_info");  // works_info
                    mLdzxBean = gson.fromJson(works_info, LdzxBean.class);

                    // 分享信息
                    String share_info = jsonObject.optString("share_info");  // share_info
                    mShareBean = gson.fromJson(share_info, ShareBean.class);

                    // 会员置顶状态
                    member_top = jsonObject.optInt("member_top");  // member_top

                    // INVISIBLE rather than GONE keeps the badge's space in the layout, so the
                    // rest of the page does not shift when it is hidden.
                    if (member_top == 0) {
                        mIvWzTop.setVisibility(View.VISIBLE);
                    } else {
                        mIvWzTop.setVisibility(View.INVISIBLE);
                    }

                    // 等级
                    switch (mLdzxBean.getGrade()) {
                        // Grades 1 to 3 each pick a matching background and rank icon; any other
                        // grade leaves the layout's default images in place.
                        case 1:  // 一级
                            mLayoutBg.setBackgroundResource(R.mipmap.ldzx_bg_01);
                            mIvRank.setBackgroundResource(R.mipmap.ldzx_icon_01);
                            break;
                        case 2:  // 二级
                            mLayoutBg.setBackgroundResource(R.mipmap.ldzx_bg_02);
                            mIvRank.setBackgroundResource(R.mipmap.ldzx_icon_02);
                            break;
                        case 3:  // 三级
                            mLayoutBg.setBackgroundResource(R.mipmap.ldzx_bg_03);
                            mIvRank.setBackgroundResource(R.mipmap.ldzx_icon_03);
                            break;
                    }

                    // 分类名称
                    mTvGrade.setText(mLdzxBean.getCategory_name());  // category_name

                    // 课文名称
                    mTvTitle.setText("《" + mLdzxBean.getCourseware_title() + "》");  // courseware_title

                    // 上榜时间
                    mTvTime.setText("上榜时间：" + DateUtil.getStrTime("yyyy年MM月dd日 HH时", mLdzxBean.getIn_time()));  // in_time

                } catch (JSONException e) {
                    // A malformed body is only logged, leaving both beans null and the views at
                    // their layout defaults, so play and share then do nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback ends when the page leaves the foreground; clearing the field makes the next
        // play create a new player.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Normally finds nothing to do, because onPause has already cleared the player; the null
        // check covers that case.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @OnClick({R.id.play, R.id.stop, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play:
                // Taps before the detail has loaded are ignored, since the sound URL comes from
                // the bean.
                if (mLdzxBean == null) {
                    break;
                }
                // The buttons are swapped before playback starts so the stop control is available
                // at once.
                mPlay.setVisibility(View.GONE);
                mStop.setVisibility(View.VISIBLE);
                if (mPlayer == null) {
                    mPlayer = new PlayerUtil(mPlay, mStop);
                }
                // Copied to a final local so the worker thread keeps its own reference even if
                // stop or onPause sets mPlayer to null while it runs.
                final PlayerUtil player = mPlayer;
                // playUrl runs on a new thread so loading the URL does not block the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        player.playUrl(mLdzxBean.getSound_url());
                    }
                }).start();
                break;
            case R.id.stop:
                mPlay.setVisibility(View.VISIBLE);
                mStop.setVisibility(View.GONE);
                // Stop can be tapped before any player exists, hence the null check.
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
            case R.id.btn_share:
                // Sharing does nothing until the share info has loaded.
                if (mShareBean != null) {
                    ShareUtils.getInstance().share(this, mShareBean.getShare_title(), mShareBean.getShare_cons(), mShareBean.getShare_img(), mShareBean.getShare_url(), new ShareUtils.ShareResult() {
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
                }
                break;
        }
    }
}
