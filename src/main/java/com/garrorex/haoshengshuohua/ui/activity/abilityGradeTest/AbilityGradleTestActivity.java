/*
 * Loads a list of spoken test questions from the server and lets the user record an answer to each
 * one, play it back, and upload all the recordings together. The activity owns the shared state:
 * `currentPos` (the expanded row, which is also the row that receives recordings),
 * `recordedCount`, `is_record` and the playback player. `DetectionAdapter` builds each row and
 * turns its clicks into recording, reset and playback actions. `RecordListenerImpl` runs the
 * recording and reports progress back through the `RecordInterface` callbacks, which write to the
 * item at `currentPos`. Submission is allowed only after `recordedCount` matches the number of
 * loaded questions.
 */
package com.garrorex.haoshengshuohua.ui.activity.abilityGradeTest;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.javaBean.Detection;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.RecordInterface;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.SnappingLinearLayoutManager;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every `RecordInterface` callback below acts on `adapter.getItem(currentPos)`. So `currentPos`
 * must point at the intended question before `recordStart` runs, and it must not change while a
 * recording is in progress.
 */
public class AbilityGradleTestActivity extends BaseToolBarActivity implements RecordInterface {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Created in `initRecyclerView` before `initData` runs, because the network callbacks write
     * into it.
     */
    DetectionAdapter adapter;
    private TextView tv_title;
    /**
     * Starts at 1 and is replaced by the intent extra in `onCreate`. It is sent both in the
     * question request URL and in the upload params.
     */
    private int did = 1;
    /**
     * Taken from the server response. Only the value 1 lets the record button record. Before any
     * response arrives, the default of 1 allows recording.
     */
    private int is_record = 1;
    /**
     * Number of items whose `isRecord()` is true. `onRecordSuccess` recounts it from scratch, and
     * the reset buttons lower it by one. The submit button compares it to `mList.size()`.
     */
    int recordedCount = 0;
    /**
     * Height of the RecyclerView, captured when the window gains focus. The spacer view under the
     * last row is sized to this height.
     */
    int mHeight = 0;
    private RecordListenerImpl presenter;
    private View notDataView;
    private View errorView;
    /**
     * -1 means no row is expanded: no position equals -1, so every row shows its collapsed layout.
     */
    private int currentPos = -1;
    private String voicePath;

    private List<Detection> mList;//题目数据

    /**
     * Created lazily in `playerDuiBiUrl`. It is paused in `onPause`, and stopped and set to null
     * in `onDestroy` and when a row is re-recorded.
     */
    private AudioPlayer playerDuiBi;

    /**
     * Starts this screen for question set `did`. `onCreate` reads the extra back, falling back to
     * 1 if it is absent.
     */
    public static void gotoRecordDetection(Context context, int did) {
        Intent intent = new Intent(context, AbilityGradleTestActivity.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflates the back-button toolbar layout and keeps its title view so `initData` can show
        // the title returned by the server.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Order matters here. `did` must be read before `initData` uses it. `ButterKnife.bind`
        // must run before `initRecyclerView` touches `recyclerView`. The adapter and the
        // empty/error views must exist before the request callback uses them.
        did = getIntent().getIntExtra("did", 1);
        setContentView(R.layout.activity_ability_gradle_test);
        ButterKnife.bind(this);
        initRecyclerView();
        initData();
    }

    /**
     * GETs the question set for the current user and `did`. The JSON body carries `title_name`,
     * `is_record` and `dataList`, a JSON array that Gson parses into `Detection` items. A
     * non-empty list becomes the adapter data. An empty or null list shows `notDataView`. A JSON
     * error or an HTTP error shows `errorView`. Tapping either view calls this method again as a
     * retry.
     */
    private void initData() {
        HttpUtils.okGet(AppUrl.getDetectionSubjectUrl(PreferenceManager.getInstance().getUserId(), did), new StringDialogCallback(this, "请求题库中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    tv_title.setText(obj.optString("title_name"));
                    is_record = obj.optInt("is_record");
                    String dataJson = obj.optString("dataList");
                    // The anonymous `TypeToken` subclass keeps the generic `List<Detection>` type
                    // available at runtime, so Gson builds `Detection` objects instead of plain
                    // maps.
                    mList = new Gson().fromJson(dataJson, new TypeToken<List<Detection>>() {
                    }.getType());
                    if (mList != null && !mList.isEmpty()) {
                        adapter.setNewData(mList);
                    } else {
                        adapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                adapter.setEmptyView(errorView);
            }
        });
    }

    private void initRecyclerView() {
        // Both views are inflated with the list's parent only to get layout params; passing
        // `false` leaves them unattached until the adapter shows one as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; `initData` fills it when the response arrives.
        adapter = new DetectionAdapter(null);
        recyclerView.setAdapter(adapter);
        // The recording callbacks on this activity are driven by this presenter.
        presenter = new RecordListenerImpl(this, this);
        // Recordings are written under this directory on external storage. It is created up front
        // so the recorder has an existing folder to write into.
        voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/声音教练/音频/";
        FileFunction.CreateDirectory(voicePath);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // For example, with 2 of 3 questions recorded, this shows a toast and returns without
        // sending anything.
        if (mList != null && recordedCount != mList.size()) {
            ToastUtils.showShort(mContext, "请先完成所有题目！");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("user_id", PreferenceManager.getInstance().getUserId());
        params.put("did", did);
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Each path was stored by `onRecordSuccess` for that row.
            params.put("sound_url[" + i + "]", new File(adapter.getData().get(i).getComposeFilePath()));
            params.put("sound_duration[" + i + "]", adapter.getData().get(i).getDuration());
        }
        HttpUtils.okPost(AppUrl.uploading_detection_works, params, new StringDialogCallback(this, "提交测评中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                    if (status == 1) {
                        X5WebViewActivity.gotoWebActivity(mContext, WebUrls.getSoundLevelTest());
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, "服务器异常");
                }
            }
        });
    }

    /**
     * With permission already granted, recording starts at once. Otherwise it requests audio and
     * storage permissions with request code 0, and this branch does not start a recording, so the
     * user has to tap record again.
     */
    private void checkRecordPermission() {
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        } else {
            recordStart();
        }
    }

    private void recordStart() {
        // Recording is tied to `currentPos`, the expanded row, and its output goes into
        // `voicePath`.
        presenter.initRecord(currentPos, voicePath);
        presenter.startRecord();
    }

    @Override
    public void onRecordStart() {
        // Resets the current item's timer so the elapsed time shown starts from zero.
        adapter.getItem(currentPos).setRecordTime(0);
    }

    @Override
    public void onRecordStartChanged(int num, long time) {
        // The elapsed time arrives as a long and is narrowed to int. Refreshing with a payload
        // routes the update to `convertPayloads`, so the click listeners are not rebound on every
        // tick.
        adapter.getItem(currentPos).setRecordTime((int) time);
        adapter.notifyItemChanged(currentPos, currentPos);
    }

    @Override
    public void onRecordSuccess(String encodepath, String pcmPath, int time) {
        adapter.getItem(currentPos).setComposeFilePath(encodepath);
        adapter.getItem(currentPos).setPcmTempPath(pcmPath);
        adapter.getItem(currentPos).setRecord(true);
        recordedCount = 0;
        adapter.getItem(currentPos).setDuration(time);
        adapter.notifyItemChanged(currentPos, currentPos);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isRecord()) {
                recordedCount++;
            }
        }
    }

    @Override
    public void onRecordFail() {
        adapter.getItem(currentPos).setComposeFilePath("");
        adapter.getItem(currentPos).setPcmTempPath("");
        adapter.getItem(currentPos).setRecord(false);
        adapter.getItem(currentPos).setDuration(0);
        adapter.notifyItemChanged(currentPos, currentPos);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Taken on focus change because the list has been laid out by then, so the height is no
        // longer 0. Later focus changes refresh the value.
        mHeight = recyclerView.getHeight();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback only if something is actually playing.
        if (playerDuiBi != null && playerDuiBi.isPlaying()) {
            playerDuiBi.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and drops the player so a later play creates a new one.
        if (playerDuiBi != null) {
            playerDuiBi.stop();
            playerDuiBi = null;
        }
    }

    /**
     * RecyclerView适配器
     */
    public class DetectionAdapter extends BaseQuickAdapter<Detection, BaseViewHolder> {

        /**
         * Reassigned on every bind. `notifyRecorddAnim` therefore starts or stops the drawable of
         * whichever row was bound most recently.
         */
        private AnimationDrawable animRecord;//话筒动画
        /**
         * Fetched lazily from the playing row's `iv_play` in `notifyDuiBiAnim`, and reset to null
         * whenever it is stopped.
         */
        private AnimationDrawable animStandard;//播放动画

        public DetectionAdapter(List<Detection> data) {
            super(R.layout.item_ability_grade_test, data);
        }

        /**
         * 局部刷新
         */
        @Override
        protected void convertPayloads(BaseViewHolder helper, Detection item, List<Object> payloads) {
            // Runs for partial refreshes. Every `notifyItemChanged` call in this file passes the
            // position as its own payload, so the first payload cast to int is this row's index.
            // It repeats the display logic of `convert` but sets no click listeners.
            super.convertPayloads(helper, item, payloads);
            final int position = (int) payloads.get(0);
            final View vInflate = helper.getView(R.id.v_inflate);
            LinearLayout layout1 = helper.getView(R.id.layout1);
            TextView tv_pos = helper.getView(R.id.tv_pos);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_content1 = helper.getView(R.id.tv_content1);
            TextView tv_state = helper.getView(R.id.tv_state);
            LinearLayout layout2 = helper.getView(R.id.layout2);
            TextView tv_content2 = helper.getView(R.id.tv_content2);
            LinearLayout ll_re_record = helper.getView(R.id.ll_re_record);
            LinearLayout ll_record = helper.getView(R.id.ll_record);
            ImageView iv_record = helper.getView(R.id.iv_record);
            TextView tv_record_state = helper.getView(R.id.tv_record_state);
            LinearLayout ll_play = helper.getView(R.id.ll_play);
            TextView tv_num = helper.getView(R.id.tv_num);

            iv_record.setBackgroundResource(R.drawable.anim_huatong);
            animRecord = (AnimationDrawable) iv_record.getBackground();

            if (item.isRecord()) {
                tv_state.setText("已录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorRecorded));
            } else {
                tv_state.setText("未录制");
                tv_state.setTextColor(getResources().getColor(R.color.color_black_ff999999));
            }
            tv_title.setText(item.getTitle());
            // The question number sits between two text lines, one-based. For position 2 the badge
            // shows 3, and `tv_num` shows 3/5 when there are five items.
            tv_pos.setText("第\n" + (position + 1) + "\n题");
            tv_content1.setText(item.getContent());
            tv_content2.setText(item.getContent());
            tv_num.setText((position + 1) + "/" + getItemCount());

            // Only the last row shows the spacer, sized to the list height `mHeight`. Other rows
            // hide it explicitly, so a recycled view does not keep a spacer from an earlier bind.
            if (position == getItemCount() - 1) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vInflate.getLayoutParams();
                lp.height = mHeight;
                vInflate.setLayoutParams(lp);
                vInflate.setVisibility(View.VISIBLE);
            } else {
                vInflate.setVisibility(View.GONE);
            }

            // The row at `currentPos` shows its expanded layout; all other rows show the collapsed
            // one.
            if (currentPos == position) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
            }

            // While a recording runs, any refreshed row starts the mic animation and shows its
            // elapsed time through `DateUtil.getMyTime`. The record, re-record and play buttons
            // keep whatever visibility they had.
            if (presenter.isRecordStart()) {
                notifyRecorddAnim(true);
                tv_record_state.setText(DateUtil.getMyTime(item.getRecordTime()));
            } else {
                notifyRecorddAnim(false);
                // When not recording, a recorded row shows its time with the re-record and play
                // buttons and hides record. An unrecorded row shows only the record button.
                if (item.isRecord()) {
                    tv_record_state.setText(DateUtil.getMyTime(item.getRecordTime()));
                    ll_re_record.setVisibility(View.VISIBLE);
                    ll_play.setVisibility(View.VISIBLE);
                    ll_record.setVisibility(View.GONE);
                } else {
                    tv_record_state.setText("录音");
                    ll_re_record.setVisibility(View.GONE);
                    ll_play.setVisibility(View.GONE);
                    ll_record.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 控件绑定
         */
        @Override
        protected void convert(BaseViewHolder helper, final Detection item) {
            // Full bind: sets up the same display as `convertPayloads` and attaches the click
            // listeners. The listeners use `position` as captured at this bind via
            // `getLayoutPosition`.
            final int position = helper.getLayoutPosition();
            final View vInflate = helper.getView(R.id.v_inflate);
            final LinearLayout layout1 = helper.getView(R.id.layout1);
            TextView tv_pos = helper.getView(R.id.tv_pos);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_content1 = helper.getView(R.id.tv_content1);
            TextView tv_state = helper.getView(R.id.tv_state);
            LinearLayout layout2 = helper.getView(R.id.layout2);
            TextView tv_content2 = helper.getView(R.id.tv_content2);
            LinearLayout ll_re_record = helper.getView(R.id.ll_re_record);
            LinearLayout ll_record = helper.getView(R.id.ll_record);
            ImageView iv_record = helper.getView(R.id.iv_record);
            TextView tv_record_state = helper.getView(R.id.tv_record_state);//录制状态
            LinearLayout ll_play = helper.getView(R.id.ll_play);//播放
            TextView tv_num = helper.getView(R.id.tv_num);

            iv_record.setBackgroundResource(R.drawable.anim_huatong);
            animRecord = (AnimationDrawable) iv_record.getBackground();

            if (item.isRecord()) {
                tv_state.setText("已录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorRecorded));
            } else {
                tv_state.setText("未录制");
                tv_state.setTextColor(getResources().getColor(R.color.color_black_ff999999));
            }
            tv_title.setText(item.getTitle());
            tv_pos.setText("第\n" + (position + 1) + "\n题");
            tv_content1.setText(item.getContent());
            tv_content2.setText(item.getContent());
            tv_num.setText((position + 1) + "/" + getItemCount());

            if (position == getItemCount() - 1) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vInflate.getLayoutParams();
                lp.height = mHeight;
                vInflate.setLayoutParams(lp);
                vInflate.setVisibility(View.VISIBLE);
            } else {
                vInflate.setVisibility(View.GONE);
            }

            if (currentPos == position) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
            }

            if (presenter.isRecordStart()) {
                notifyRecorddAnim(true);
                tv_record_state.setText(DateUtil.getMyTime(item.getRecordTime()));
            } else {
                notifyRecorddAnim(false);
                if (item.isRecord()) {
                    tv_record_state.setText(DateUtil.getMyTime(item.getRecordTime()));
                    ll_re_record.setVisibility(View.VISIBLE);
                    ll_play.setVisibility(View.VISIBLE);
                    ll_record.setVisibility(View.GONE);
                } else {
                    tv_record_state.setText("录音");
                    ll_re_record.setVisibility(View.GONE);
                    ll_play.setVisibility(View.GONE);
                    ll_record.setVisibility(View.VISIBLE);
                }
            }

            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter.isRecordStart()) {
                        if (presenter.isStoping()) {
                            presenter.stopRecord(new RecordListenerImpl.StopListener() {
                                @Override
                                public void onStopListener() {
                                    updateItemUI(position);
                                }
                            });
                        }
                    } else {
                        updateItemUI(position);
                    }
                }
            });

            ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (is_record == 1) {
                        if (presenter.isRecordStart()) {
                            if (presenter.isStoping()) {
                                presenter.stopRecord(null);
                            }
                        } else {
                            if (item.isRecord()) {
                                recordedCount--;
                                item.setRecord(false);
                                item.setComposeFilePath("");
                                notifyItemChanged(position, position);
                            } else {
                                notifyItemChanged(position, position);

                                checkRecordPermission();
                            }
                        }
                    } else {
                        ToastUtils.showShort(mContext, "不可录制！");
                    }
                }
            });

            ll_re_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playerDuiBi != null) {
                        playerDuiBi.stop();
                        playerDuiBi = null;
                        notifyDuiBiAnim(false);
                    }
                    if (item.isRecord()) {
                        recordedCount--;
                    }
                    item.setRecord(false);
                    item.setComposeFilePath("");
                    item.setPcmTempPath("");
                    notifyItemChanged(position, position);
                }
            });

            ll_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!presenter.isRecordStart() && item.isRecord() && !TextUtils.isEmpty(item.getComposeFilePath())) {
                        playerDuiBiUrl(item.getComposeFilePath(), position);
                    }
                }
            });
        }

        /**
         * Refreshes the previously expanded row and the newly chosen one, then sets `currentPos`.
         * The refreshes are bound on the list's next layout pass, after `currentPos` has changed,
         * so the old row collapses and the new one expands. For example, with `currentPos` 1 and a
         * tap on row 3: rows 1 and 3 are refreshed, the list scrolls to row 2 so one row stays
         * visible above the chosen one, and `currentPos` becomes 3.
         */
        private void updateItemUI(int pos) {
            notifyItemChanged(currentPos, currentPos);
            notifyItemChanged(pos, pos);
            if (pos > 0)
                recyclerView.smoothScrollToPosition(pos - 1);
            else
                recyclerView.smoothScrollToPosition(pos);
            currentPos = pos;
        }

        private void notifyRecorddAnim(boolean b) {
            // Starts the animation only if it is not already running. Stopping also selects frame
            // 0, so the icon returns to its first image instead of freezing mid-animation.
            if (b) {
                if (animRecord != null && !animRecord.isRunning()) {
                    animRecord.start();
                }
            } else {
                if (animRecord != null && animRecord.isRunning()) {
                    animRecord.stop();
                    animRecord.selectDrawable(0);
                }
            }
        }

        private void playerDuiBiUrl(String url, int pos) {
            // The player is created once. Its handler stops the play animation when it receives
            // message `what == 0`. Returning false lets the Handler continue with its own
            // `handleMessage`.
            if (playerDuiBi == null) {
                playerDuiBi = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 0) {
                            notifyDuiBiAnim(false);
                        }
                        return false;
                    }
                }));
            }
            // Setting `currentPos` here lets `notifyDuiBiAnim` find this row's play icon. A tap
            // while idle starts playback; a tap while playing pauses it.
            currentPos = pos;
            if (!playerDuiBi.isPlaying()) {
                notifyDuiBiAnim(true);
                playerDuiBi.playUrl(url);
            } else {
                playerDuiBi.pause();
                notifyDuiBiAnim(false);
            }
        }

        private void notifyDuiBiAnim(boolean b) {
            LogUtil.i("notifyDuiBiAnim","当前位置"+currentPos);
            // `getViewByPosition` returns null when the row at `currentPos` is not on screen, and
            // in that case no animation is started. The drawable is fetched only while
            // `animStandard` is null, and it is cleared on stop so the next play picks up the
            // drawable of the row then playing.
            ImageView iv_play = (ImageView) getViewByPosition(recyclerView , currentPos, R.id.iv_play);
            if (iv_play != null && animStandard == null) {
                iv_play.setBackgroundResource(R.drawable.anim_bofang);
                animStandard = (AnimationDrawable) iv_play.getBackground();
            }
            if (b) {
                if (animStandard != null && !animStandard.isRunning()) {
                    animStandard.start();
                }
            } else {
                if (animStandard != null && animStandard.isRunning()) {
                    animStandard.stop();
                    animStandard.selectDrawable(0);
                    animStandard = null;
                }
            }
        }
    }
}
