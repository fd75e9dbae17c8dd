/*
 * Shows the result of one detection for the current user. It fetches the details for the id passed
 * in the launch intent, fills a status header, and lists the items in a recycler view whose rows
 * expand to play each item's audio. onCreate binds the views and starts the first fetch through
 * initRecyclerView. onRefresh is also reached from pull-to-refresh and from tapping the empty or
 * error view. The adapter and the activity share one Player in mPlayer, which onPause pauses and
 * onDestroy releases.
 */
package com.garrorex.haoshengshuohua.ui.activity.abilityGradeTest;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.DetectionBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AbilityGradleTestDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Falls back to 1 when the intent carries no "did" extra; it is sent to the server on every
     * refresh and passed on to the recording screen.
     */
    private int did = 1;
    /**
     * Set from each successful response; 1 shows the re-record button and lets its click open the
     * recording screen, while any other value does neither.
     */
    private int is_record;

    /**
     * Launch entry point; the id travels as the "did" extra that onCreate reads.
     */
    public static void gotoRecordDetection(Context mContext, int did) {
        Intent intent = new Intent(mContext, AbilityGradleTestDetailActivity.class);
        intent.putExtra("did", did);
        mContext.startActivity(intent);
    }

    @Override
    public void setImmersionBar() {
        // The status bar is configured only above API 19, with the toolbar treated as the title
        // bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar .titleBar(R.id.toolbar)
                    .fullScreen(false)
                    .init();
        }
    }

    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private MyAdapter mAdapter;
    private View notDataView;
    private View errorView;
    Gson gson = new Gson();
    public Player mPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are built, because the first fetch in initRecyclerView already
        // uses it.
        did = getIntent().getIntExtra("did", 1);
        setContentView(R.layout.activity_ability_gradle_test_detail);
        // Binding must follow setContentView and come before initRecyclerView, which uses the
        // bound recycler and refresh layout.
        ButterKnife.bind(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Inflated against the recycler's parent for its layout params but not attached; the
        // adapter shows it when a response has no items, and a tap retries the fetch.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        //设置item动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //能够保证RecyclerView的尺寸不受内容的影响，精简 RecyclerView 的各种 onChanged 方法的调用。
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; rows arrive only through setNewData in onRefresh.
        mAdapter = new MyAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is switched on here because this first fetch is started directly, not by a
        // pull gesture.
        setRefreshing(true);
        onRefresh();
    }

    /**
     * Posts the change to the layout's queue instead of applying it at once, so a call made during
     * onCreate takes effect once the layout is attached; it does nothing before binding.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Requests details for the logged-in user and did; every outcome ends in onFinish, which
        // stops the spinner and removes footers.
        HttpUtils.okGet(AppUrl.getDetectionDetailsUrl(PreferenceManager.getInstance().getUserId() ,did),
                new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // is_record and title_name come from the top level of the response, while the
                    // status and score come from dataInfo; optInt yields 0 when a key is absent.
                    is_record = jsonObject.optInt("is_record");
                    String title_name = jsonObject.optString("title_name");
                    JSONObject dataInfo = jsonObject.optJSONObject("dataInfo");
                    if (dataInfo != null){
                        // A missing audit_status reads as 0 and so shows the failed state; values
                        // other than 0, 1 and 2 leave the header untouched.
                        int audit_status = dataInfo.optInt("audit_status");
                        String score = dataInfo.optString("score");
                        if (audit_status == 1) { //正在审核
                            mIvStatus.setImageResource(R.mipmap.detection_checking);
                            mTvStatus.setText("你的检测正在审核中");
                            mTvScore.setVisibility(View.GONE);
                        } else if (audit_status == 2) { //已通过
                            mIvStatus.setImageResource(R.mipmap.detection_passed);
                            mBtnCheck.setVisibility(View.GONE);
                            mTvScore.setVisibility(View.VISIBLE);
                            mTvStatus.setText("你的" + title_name + "已通过");
                            mTvScore.setText("你的得分：" + score + "分");
                        } else if (audit_status == 0) { //未通过
                            mIvStatus.setImageResource(R.mipmap.detection_unpass);
                            mBtnCheck.setVisibility(View.GONE);
                            mTvScore.setVisibility(View.VISIBLE);
                            mTvStatus.setText("你的" + title_name + "未通过");
                            mTvScore.setText("你的得分：" + score + "分");
                        }
                        // This check runs after the status branches, so it overrides the GONE they
                        // set on the button: is_record 1 shows it even for a passed result.
                        if (is_record == 1){ //是否显示重新录制按钮
                            mBtnCheck.setVisibility(View.VISIBLE);
                        } else {
                            mBtnCheck.setVisibility(View.GONE);
                        }
                        // The item list is a JSON string nested in the response and is decoded
                        // with Gson into DetectionBean objects.
                        String dataList = jsonObject.optString("dataList");
                        List<DetectionBean> info = gson.fromJson(dataList,
                                new TypeToken<List<DetectionBean>>() {
                                }.getType());
                        if (info != null && !info.isEmpty()) {
                            mAdapter.setNewData(info);
                        } else {
                            // A null or empty list clears the rows and shows the empty view, whose
                            // tap refreshes again.
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        // Without dataInfo the header keeps its current state and the list is
                        // cleared.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON shows the error view; the spinner is still
                    // stopped by onFinish.
                    mAdapter.setEmptyView(errorView);
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so the spinner never stays on.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * Binds DetectionBean items. Each row has a collapsed part and an expanded part with audio
     * controls, and every row shares the activity's mPlayer.
     */
    class MyAdapter extends BaseQuickAdapter<DetectionBean, BaseViewHolder> {
        /**
         * Position of the expanded row, or -1 when every row is collapsed; convert reads it to
         * choose which part to show.
         */
        private int currentPos = -1;
        private int thisPosition = -1; //用来判断当前是否播放的是此条项目
        /**
         * Position whose play or pause button was tapped last, read from that button's tag.
         */
        private int playPos;

        public MyAdapter(List<DetectionBean> data) {
            super(R.layout.item_ability_grade_test_detail, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final DetectionBean item) {
            // Layout position, captured by the click listeners below; the buttons also carry it as
            // a tag.
            final int position = helper.getLayoutPosition();
            View v_inflate = helper.getView(R.id.v_inflate);
            LinearLayout layout1 = helper.getView(R.id.layout1);
            TextView tv_pos = helper.getView(R.id.tv_pos);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_content1 = helper.getView(R.id.tv_content1);
            LinearLayout layout2 = helper.getView(R.id.layout2);
            TextView tv_content2 = helper.getView(R.id.tv_content2);
            final ImageView iv_play_audio1 = helper.getView(R.id.iv_play_audio1);
            final ImageView iv_pause_audio1 = helper.getView(R.id.iv_pause_audio1);
            final TextView tv_current_time = helper.getView(R.id.tv_current_time);
            TextView tv_duration_time = helper.getView(R.id.tv_duration_time);
            final SeekBar seekBar = helper.getView(R.id.seekBar);
            TextView tv_putAway = helper.getView(R.id.tv_putAway);

            tv_title.setText(item.getTitle());
            // Shows the one-based number stacked over three lines: position 2 shows 第, 3 and 题 on
            // separate lines.
            tv_pos.setText("第\n" + (position+1) + "\n题");
            tv_content1.setText(item.getContent());
            tv_content2.setText(item.getContent());
            // Only the last row shows the spacer, sized to the recycler height captured in
            // onWindowFocusChanged (0 before the window first gains focus), which leaves that much
            // room below the last item; v_inflate's parent must be a FrameLayout for the cast to
            // hold.
            if (position == getItemCount() - 1){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_inflate.getLayoutParams();
                layoutParams.height = mHeight;
                v_inflate.setLayoutParams(layoutParams);
                v_inflate.setVisibility(View.VISIBLE);
            } else {
                v_inflate.setVisibility(View.GONE);
            }
            if (currentPos == position) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
            }
            // Duration is stored in seconds; multiplying by 1000L gives milliseconds as a long, so
            // 90 becomes 90000 with no int overflow.
            tv_duration_time.setText(DateUtil.getMyTime(item.getSound_duration() * 1000L));
            // A row shows the pause button only if it owns the player and that player is playing;
            // every other row shows play, so a recycled row cannot keep a stale state.
            boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
            iv_play_audio1.setVisibility(playing ? View.GONE : View.VISIBLE);
            iv_pause_audio1.setVisibility(playing ? View.VISIBLE : View.GONE);
            iv_play_audio1.setTag(position);
            iv_play_audio1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag set just above normally supplies the position; the captured position
                    // is only a fallback.
                    playPos = view.getTag() != null ? ((int)view.getTag()) : position;
                    LogUtil.i("当前位置", "----->" + playPos);
                    LogUtil.i("当前播放的位置", "----->" + thisPosition);
                    // Tapping a different row stops and drops the old player, then builds a new
                    // one tied to this row's seek bar, buttons and time text. playUrl runs on a
                    // worker thread, and thisPosition is updated before it starts.
                    if (thisPosition != playPos) {
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer = null;
                        }
                        final Player player = new Player(seekBar, iv_play_audio1, iv_pause_audio1, tv_current_time);
                        mPlayer = player;
                        thisPosition = playPos;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                player.playUrl(item.getSound_url());
                            }
                        }).start();

                        iv_play_audio1.setVisibility(View.GONE);
                        iv_pause_audio1.setVisibility(View.VISIBLE);
                    } else {
                        // Same row as the current player: the existing player, or a new one if it
                        // was released, is handed the same URL on a worker thread.
                        iv_play_audio1.setVisibility(View.GONE);
                        iv_pause_audio1.setVisibility(View.VISIBLE);
                        if (mPlayer == null) {
                            mPlayer = new Player(seekBar, iv_play_audio1, iv_pause_audio1, tv_current_time);
                        }
                        final Player player = mPlayer;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                player.playUrl(item.getSound_url());
                            }
                        }).start();
                        thisPosition = playPos;
                    }
                }
            });

            iv_pause_audio1.setTag(position);
            iv_pause_audio1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playPos = view.getTag() != null ? ((int)view.getTag()) : position;
                    LogUtil.i("当前位置", "----->" + playPos);
                    LogUtil.i("当前播放的位置", "----->" + thisPosition);
                    // Pause acts only when the tapped row owns the player; on any other row the
                    // tap changes nothing.
                    if (playPos == thisPosition) {
                        iv_play_audio1.setVisibility(View.VISIBLE);
                        iv_pause_audio1.setVisibility(View.GONE);
                        if (mPlayer != null) {
                            mPlayer.pause();
                        }
                    }
                }
            });

            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding a row stops any playing audio before the expansion is redrawn.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.stop();
                    }
                    updateItemUI(position);
                }
            });

            tv_putAway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapsing pauses rather than stops; the open row is refreshed before
                    // currentPos is reset, so the notify targets the row that was expanded.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.pause();
                    }
                    notifyItemChanged(currentPos, 1);
                    currentPos = -1;
                }
            });
        }

        /**
         * Moves the expansion to position: both the old and the new rows are rebound, and because
         * the rebinds run on a later layout pass they see the new currentPos set at the end.
         */
        private void updateItemUI(int position) {
            notifyItemChanged(currentPos, 1);
            notifyItemChanged(position, 1);
            // Scrolls to the row above when there is one, so position 4 scrolls to 3 and position
            // 0 to 0.
            if (position > 0) {
                mRecyclerView.smoothScrollToPosition(position -1);
            } else {
                mRecyclerView.smoothScrollToPosition(position);
            }
            currentPos = position;
        }
    }

    @OnClick(R.id.btn_check)
    public void onViewClicked() {
        // The click is ignored unless the last response allowed recording.
        if (is_record == 1) {
            AbilityGradleTestActivity.gotoRecordDetection(mContext, did);
        }
    }

    int mHeight = 0;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Taken here rather than in onCreate because views have no measured height until the
        // window is laid out; it is updated each time focus changes.
        mHeight = mRecyclerView.getHeight();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is paused; it stays referenced, not released, until onDestroy.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released whether or not it is still playing.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }
}
