/*
 * Shows the result of a finished voice test. It first prepares a bundled success sound, then
 * fetches the order's test details from the server. On success it plays the sound and pops up a
 * score card with a graded message, the user's head image and a share button. Beneath the card,
 * the order's recorded clips are read from the local database into a list, with an empty view that
 * retries on tap. Posting a SoundTestPayEvent closes the screen. Leaving the screen deletes the
 * order's local recordings, stops the list's players and releases the sound.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.SoundTestVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.event.SoundTestPayEvent;
import com.garrorex.haoshengshuohua.javaBean.SoundScoreBean;
import com.garrorex.haoshengshuohua.ui.adapter.CompleteTestAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能简介：测评完成
 */

public class CompleteTestActivity extends BaseToolBarActivity {

    /**
     * Empty-state view. It is inflated against the RecyclerView's parent so its layout params
     * resolve, and onRefresh shows it when no rows are found.
     */
    private View notDataView;
    private View errorView;
    /**
     * Starts empty; onRefresh fills it or hands it the empty view, and onPause/onDestroy stop the
     * players it exposes.
     */
    private CompleteTestAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private String mTeacher_id;
    /**
     * Keys both the server details request and the local recordings query.
     */
    private String mOrder_id;
    /**
     * Plays the bundled success sound once; it is created in initData, started on a successful
     * reply, and released in onDestroy.
     */
    private MediaPlayer player;
    /**
     * Rows from the last onRefresh; onDestroy takes the first row's order id to delete that
     * order's recordings.
     */
    private List<SoundTestVoice> mList;
    private PopupWindow mPopupWindow;
    /**
     * Runs the delayed popup show; onDestroy clears anything still pending.
     */
    private Handler mHandler = new Handler();
    /**
     * Null until the details request succeeds; showScore and the share button read it.
     */
    private SoundScoreBean mSoundScoreBean;
    private int mType;

    /**
     * One message per score band, in order 1–19, 20–39, 40–59, 60–79, 80–100, matching the
     * branches in showScore.
     */
    private String[] mContent = new String[]
            {
                    "你的声音突破了人类的想象，建议你找个老司机带带～",
                    "你的声音提升空间还是很大的,继续努力吧",
                    "你的声音别具一格，妹纸听了都会为你倾倒～",
                    "你的声音比央视播音员的声音还暖还撩人呢～",
                    "此嗓只因天上有，人间难得几回闻！"
            };
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        //保持屏幕亮着
        setContentView(R.layout.activity_complete_test);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mTeacher_id = intent.getStringExtra("teacher_id");
        mOrder_id = intent.getStringExtra("order_id");
        mType = intent.getIntExtra("type", 0);
        // Must stay registered for onSoundTestPayEvent to fire; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("玩高分");
    }

    /**
     * Prepares the success sound, starts the details request, builds the empty and error views,
     * and attaches the adapter after loading the local rows.
     */
    private void initData() {
        AssetFileDescriptor fileDescriptor = null;
        try {
            // Any failure opening or preparing the sound is only printed, so the rest of setup
            // still runs.
            fileDescriptor = getAssets().openFd("video/test_success.mp3");
            player = new MediaPlayer();                                                                               //播放
            // The asset descriptor points into the packaged file, so the start offset and length
            // are needed to read just this sound.
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.setLooping(false);
            // prepare() is synchronous, so the sound is ready before the network reply can arrive.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed whether or not setup succeeded; MediaPlayer no longer needs
            // it once setDataSource returns.
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String autoTestingDetailsUrl = AppUrl.getAutoTestingDetailsUrl(mOrder_id);
        // A loading dialog is shown while the request runs. A JSON error on success is printed and
        // no score popup appears.
        HttpUtils.okGet(autoTestingDetailsUrl, new StringDialogCallback(this, "加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    player.start();
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The orderInfo member is read as text and then parsed a second time, by Gson,
                    // into the score bean.
                    String orderInfo = jsonObject.getString("orderInfo");
                    mSoundScoreBean = new Gson().fromJson(orderInfo, SoundScoreBean.class);
                    showScore();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //空布局
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view rereads the local rows, so the list can appear once data exists.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        //请求异常布局
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new CompleteTestAdapter(null);
        mAdapter.isFirstOnly(false);
        // The rows are loaded before the adapter is attached, so the first layout already has data
        // or the empty view.
        onRefresh();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds the score popup from mSoundScoreBean, so it is called only after a successful parse.
     * The window is dimmed now and the popup shown 500 ms later.
     */
    private void showScore() {
        final View popupView = getLayoutInflater().inflate(R.layout.popwindow_score, null);
        TextView tv_score = (TextView) popupView.findViewById(R.id.tv_score);
        TextView tv_content = (TextView) popupView.findViewById(R.id.tv_content);
        ImageView iv_score_star = (ImageView) popupView.findViewById(R.id.iv_score_star);
        ImageView iv_head = (ImageView) popupView.findViewById(R.id.iv_head);
        ImageButton btn_cancel = (ImageButton) popupView.findViewById(R.id.btn_cancel);
        TextView tv_share = (TextView) popupView.findViewById(R.id.tv_share);

        PreferenceManager instance = PreferenceManager.getInstance();
        // The head image comes from the photo URL stored in preferences, not from the server
        // reply.
        ImageLoadUtil.getInstance().displayHeadImage(instance.getPhoptoUrl(), iv_head);

        // For example, a score of 55 fails the first two tests and passes 40–59, giving
        // mContent[2] and the score_2 star. A score of 0, below 0 or over 100 matches no branch,
        // leaving the text and star at the layout's defaults.
        int auto_score = mSoundScoreBean.getAuto_score();
        tv_score.setText(auto_score + "");
        if (auto_score > 0 && auto_score < 20) {
            tv_content.setText(mContent[0]);
            iv_score_star.setImageResource(R.mipmap.sound_complete_score_4);
        } else if (auto_score >= 20 && auto_score < 40) {
            tv_content.setText(mContent[1]);
            iv_score_star.setImageResource(R.mipmap.sound_complete_score_3);
        } else if (auto_score >= 40 && auto_score < 60) {
            tv_content.setText(mContent[2]);
            iv_score_star.setImageResource(R.mipmap.sound_complete_score_2);
        } else if (auto_score >= 60 && auto_score < 80) {
            tv_content.setText(mContent[3]);
            iv_score_star.setImageResource(R.mipmap.sound_complete_score_1);
        } else if (auto_score >= 80 && auto_score < 101) {
            tv_content.setText(mContent[4]);
            iv_score_star.setImageResource(R.mipmap.sound_complete_score_0);
        }
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On older platform versions a PopupWindow only dismisses on an outside touch or back
        // press when it has a background, hence the empty drawable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Any dismissal, whether by button, outside touch or back, restores full window opacity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The dim starts at once, so the window stays darkened for half a second before the card
        // appears.
        backgroundAlpha(0.3f);
        // Posting through mHandler lets onDestroy cancel the show if the screen closes within the
        // delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);

        // Shares with the title, text, image and link supplied in the score reply, and reports
        // success, failure or cancel by toast.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSoundScoreBean != null) {
                    ShareUtils.getInstance().share(CompleteTestActivity.this, mSoundScoreBean.getShare_title(), mSoundScoreBean.getShare_cons(), mSoundScoreBean.getShare_img(), mSoundScoreBean.getShare_url(), new ShareUtils.ShareResult() {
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
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the activity window's alpha: showScore uses 0.3 to dim it behind the popup, and the
     * dismiss listener sets 1 to restore it.
     */
    public void backgroundAlpha(float v) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = v;
        getWindow().setAttributes(params);
    }

    /**
     * Reads this order's recordings from the local database. A non-empty result becomes the
     * adapter data; otherwise the data is cleared and the empty view is shown.
     */
    public void onRefresh() {
        mList = SoundTestVoiceDao.getMusicListByOrderId(mOrder_id);
        if (mList != null && mList.size() > 0) {
            mAdapter.setNewData(mList);
        } else {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void gotoCompleteTestActivity(Context context, String teacher_id, String order_id, int type) {
        Intent intent = new Intent(context, CompleteTestActivity.class);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("order_id", order_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Any posted SoundTestPayEvent closes this screen; it is received only between register in
     * onCreate and unregister in onDestroy.
     */
    @Subscribe
    public void onSoundTestPayEvent(SoundTestPayEvent event) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            if (mAdapter.mPlayer != null) {
                mAdapter.mPlayer.stop();
            }
            if (mAdapter.mPlayerUtil != null) {
                mAdapter.mPlayerUtil.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the pending popup show and dismisses an open popup before the window goes away.
        mHandler.removeCallbacksAndMessages(null);
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
        // Leaving this screen discards the order's locally stored recordings, using the order id
        // from the first loaded row.
        if (mList != null && mList.size() > 0) {
            SoundTestVoiceDao.deleteOrderAll(mList.get(0).getOrder_id());
        }
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            if (mAdapter.mPlayer != null) {
                mAdapter.mPlayer.stop();
            }
            if (mAdapter.mPlayerUtil != null) {
                mAdapter.mPlayerUtil.stop();
            }
        }
        // Release frees the player's resources; nulling the field keeps it from being used again.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
