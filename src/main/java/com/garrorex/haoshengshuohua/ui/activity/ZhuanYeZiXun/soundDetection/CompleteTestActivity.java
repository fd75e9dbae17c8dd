/*
 * Shows the result of a finished voice test. onCreate reads the teacher id, order id and type from
 * the launching Intent. initData prepares a bundled sound from the assets and requests the
 * automatic score for the order; when the score arrives, the sound plays and a full-screen score
 * popup appears. Underneath, a RecyclerView lists the recordings stored locally for the same
 * order, reloaded by onRefresh. The screen registers on EventBus in onCreate and unregisters in
 * onDestroy, and it closes itself on a pay event. onDestroy also deletes the order's local
 * recordings and stops every player.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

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
 * 声音评测完成
 */
public class CompleteTestActivity extends BaseToolBarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private CompleteTestAdapter mAdapter;
    private String mTeacher_id;
    private String mOrder_id;
    private int mType;
    private PopupWindow mPopupWindow;
    private TextView tv_title;

    private SoundScoreBean mSoundScoreBean;
    private List<SoundTestVoice> mList;
    //没有数据时
    private View notDataView;
    //网络异常处理
    private View errorView;
    /**
     * Five texts chosen by score band in showScore: index 0 for scores 1–19, index 1 for 20–39,
     * and so on up to index 4 for 80–100.
     */
    private String[] mContent = {"你的声音突破了人类的想象，建议你找个老司机带带～", "你的声音提升空间还是很大的,继续努力吧", "你的声音别具一格，妹纸听了都会为你倾倒～", "你的声音比央视播音员的声音还暖还撩人呢～", "此嗓只因天上有，人间难得几回闻！"};
    /**
     * Prepared in initData, started only in the network success callback, and released and set to
     * null in onDestroy.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_complete_test);
        ButterKnife.bind(this);
        // These keys must match the ones written in gotoCompleteTestActivity; type falls back to 0
        // when the extra is absent.
        Intent intent = getIntent();
        mTeacher_id = intent.getStringExtra("teacher_id");
        mOrder_id = intent.getStringExtra("order_id");
        mType = intent.getIntExtra("type", 0);

        // Registration is paired with unregister in onDestroy; without it onSoundTestPayEvent
        // would never be called.
        EventBus.getDefault().register(this);
        initData();
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("声音检测");
    }

    /**
     * Sets up the sound, the score request and the recording list in that order. The list is
     * filled from the local database at once, while the popup waits for the network reply.
     */
    private void initData() {
        //播放评测后的音乐
        AssetFileDescriptor afd = null;
        try {
            // Any failure while opening or preparing the asset is only printed, so the screen
            // still loads without the sound.
            afd = getAssets().openFd("video/test_success.mp3");
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(false);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //获取自动评测结果
        HttpUtils.okGet(AppUrl.getAutoTestingDetailsUrl(mOrder_id), new StringDialogCallback(this, "加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                // The sound starts before parsing. mSoundScoreBean must be set before showScore
                // reads it. If the "orderInfo" key is missing, the JSONException is printed and no
                // popup appears.
                try {
                    player.start();
                    JSONObject object = new JSONObject(response.body());
                    String orderInfo = object.getString("orderInfo");
                    mSoundScoreBean = new Gson().fromJson(orderInfo,SoundScoreBean.class);
                    showScore();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //没数据时展示的view
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty or error view reloads from the local database through onRefresh, not
        // from the network.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //网络异常处理
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        //创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // The adapter starts with no data; onRefresh fills it before setAdapter attaches it to the
        // list.
        mAdapter = new CompleteTestAdapter(null);
        mAdapter.isFirstOnly(false);
        onRefresh();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds and shows the score popup from mSoundScoreBean, so it must only run after the success
     * callback has set that field.
     */
    private void showScore() {
        //自动评测结果
        final View popupView = getLayoutInflater().inflate(R.layout.popwindow_score, null);
        TextView mTvScore = (TextView) popupView.findViewById(R.id.tv_score);
        TextView mTvContent = (TextView) popupView.findViewById(R.id.tv_content);
        ImageView mIvScoreStar = (ImageView) popupView.findViewById(R.id.iv_score_star);
        ImageView mIvHead = (ImageView) popupView.findViewById(R.id.iv_head);
        ImageButton btn_cancel = (ImageButton) popupView.findViewById(R.id.btn_cancel);
        TextView mTvShare = (TextView) popupView.findViewById(R.id.tv_share);


        ImageLoadUtil.getInstance().displayHeadImage(PreferenceManager.getInstance().getPhoptoUrl(), mIvHead);
        // For example, a score of 45 falls in the 40–59 branch, giving mContent[2] and the
        // sound_complete_score_2 star image. A score of 0, a negative score or one above 100
        // matches no branch, so the text and star keep their layout defaults.
        int score = mSoundScoreBean.getAuto_score();
        mTvScore.setText(score + "");
        if (score > 0 && score < 20) {
            mTvContent.setText(mContent[0]);
            mIvScoreStar.setImageResource(R.mipmap.sound_complete_score_4);
        } else if (score >= 20 && score < 40) {
            mTvContent.setText(mContent[1]);
            mIvScoreStar.setImageResource(R.mipmap.sound_complete_score_3);
        } else if (score >= 40 && score < 60) {
            mTvContent.setText(mContent[2]);
            mIvScoreStar.setImageResource(R.mipmap.sound_complete_score_2);
        } else if (score >= 60 && score < 80) {
            mTvContent.setText(mContent[3]);
            mIvScoreStar.setImageResource(R.mipmap.sound_complete_score_1);
        } else if (score >= 80 && score < 101) {
            mTvContent.setText(mContent[4]);
            mIvScoreStar.setImageResource(R.mipmap.sound_complete_score_0);
        }

        // The popup fills the screen. A background drawable together with outside-touchable and
        // focusable lets outside taps and the back key dismiss it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dismissal restores full window alpha, undoing the 0.3 dim applied below.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.3f);
        // The activity window dims at once, but the popup shows 500 ms later through a Handler on
        // the calling thread's Looper.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    }
                }, 500);
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share title, text, image and link all come from the score bean returned by
                // the server.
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
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }


    //设置屏幕背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window. The popup has its own window, so it
        // stays fully opaque over the dimmed screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    /**
     * Reads the recordings stored for mOrder_id and keeps them in mList, which onDestroy later
     * uses for deletion. A null or empty result clears the adapter and shows notDataView instead.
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
     * 打开当前页面
     */
    public static void gotoCompleteTestActivity(Context context, String teacher_id, String order_id, int type) {
        // The extra keys must match those read in onCreate.
        Intent intent = new Intent(context, CompleteTestActivity.class);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("order_id", order_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * 接收付款成功后，关闭当前页面
     */
    @Subscribe
    public void onSoundTestPayEvent(SoundTestPayEvent event) {
        // Any SoundTestPayEvent closes the screen. @Subscribe without a thread mode runs on the
        // thread that posted the event.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's playback when the screen leaves the foreground, so recordings do not
        // keep sounding behind another screen.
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
        super.onDestroy();
        //测试结束，删除此次声音评测本地录音数据
        if (mList != null && !mList.isEmpty()) {
            SoundTestVoiceDao.deleteOrderAll(mList.get(0).getOrder_id());
        }

        // Unregistering here matches the register call in onCreate, so the event bus does not keep
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            if (mAdapter.mPlayer != null) {
                mAdapter.mPlayer.stop();
            }

            if (mAdapter.mPlayerUtil != null) {
                mAdapter.mPlayerUtil.stop();
            }
        }
        // The player is released and set to null, so the native player is freed and never used
        // after destruction.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

    }
}
