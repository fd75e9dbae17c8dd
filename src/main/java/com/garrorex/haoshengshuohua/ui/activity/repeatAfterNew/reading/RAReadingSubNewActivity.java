/*
 * Runs the sentence-by-sentence follow-reading screen. It loads a reading's sentences from the
 * server into a list, and for each one the user can play the reference audio, record their own
 * reading, and play that recording back for comparison. Recording goes through NewRecordPresenter,
 * whose RecordInterface callbacks land here; FFmpeg turns each finished recording into an MP3
 * stored on the row that started it. Once every row is recorded, the compose button concatenates
 * the per-sentence MP3s, optionally fits a downloaded background track to the same length and
 * mixes it in, then opens RAReadingSuccessActivity with the result. currentPos, recordPos, the two
 * AudioPlayer instances and the static STATE are shared between the activity and its adapter, and
 * temporary recording files are deleted on back press, when finishing without music, and in
 * onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
import com.garrorex.haoshengshuohua.javaBean.RecordSubBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.superRecorder.record.PCMPlayer;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ScreenUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.SoundPlayUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.popup.BgmVolumePop;
import com.garrorex.haoshengshuohua.widget.popup.FontResizePop;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lornevio.ffmpeglib.AudioFileUtils;
import com.lornevio.ffmpeglib.CommandUtils;
import com.lornevio.ffmpeglib.OnProgressListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zyyoona7.popup.EasyPopup;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分句跟读
 */

public class RAReadingSubNewActivity extends BaseToolBarActivity implements RecordInterface {

    /**
     * Nanosecond timestamps taken by openProgressDialog and showDialog, used to report how long an
     * FFmpeg job ran before it was cancelled or failed.
     */
    private long startTime;
    private long endTime;
    /**
     * Plays raw PCM bytes for playDuiBi; it is created in onCreate, released in onDestroy, and its
     * buffer size sets the chunk size mPrimePlaySize.
     */
    private PCMPlayer pcmPlayer;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Despite the name, this holds only RECORD_AUDIO; verifyStoragePermissions requests it with
     * code REQUEST_EXTERNAL_STORAGE, which is 1.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.RECORD_AUDIO};
    ProgressDialog composeMusicDialog; //声明一个自定义的进度条
    @BindView(R.id.activity_ra_read_sub_recyclerView)
    RecyclerView recyclerView;
    /**
     * playerStandard plays a sentence's reference audio and playerDuiBi plays the user's own
     * recording; each is created lazily on first play, and whichever one has not finished is
     * stopped and nulled before the other starts.
     */
    private AudioPlayer playerStandard;
    private AudioPlayer playerDuiBi;
    private ProgressDialog downloadDialog;
    /**
     * Per-reading working folder: the storage root plus the filtered sound title and the reading
     * id; the presenter, the background folder, the composed MP3 and mix.mp3 all use it.
     */
    private String voicePath;
    /**
     * Output of the sentence concatenation, set by onComposeOnClick; it later becomes the vocal
     * input of the background mix.
     */
    private String composeFilePath;
    private ReadInfoBean readInfo;
    private MyAdapter myAdapter;
    /**
     * Height of the RecyclerView, captured on window focus changes; the adapter gives the spacer
     * below the last sentence this height.
     */
    private int mHeight = 0;
    /**
     * Count of recorded rows for the progress label; the record button lowers it by one and
     * decodeMp3 recomputes it over all rows.
     */
    private int readCount = 0;
    /**
     * Static, so it outlives an activity instance and is reset to 0 in onCreate. The values
     * written here are 0 for idle, 1 for recording, 2 for reference audio playing and 3 for the
     * user's recording playing.
     */
    private static int STATE = 0;
    /**
     * Sentences parsed from the detail request; null until that request succeeds, which is why
     * onComposeOnClick and the cleanup in onDestroy and on back press check it first.
     */
    private List<RecordSubBean> mList;
    private EasyPopup popup;
    /**
     * PCM播放相关
     */
    private int mPrimePlaySize;
    /**
     * Read position in data for playDuiBi; the UI thread resets it to 0 once playback passes the
     * end.
     */
    private int mPlayOffset;
    private boolean isPlaying = false;
    private Thread threadPlay;
    /**
     * Single progress dialog that showDecodeDialog reuses for the PCM-to-MP3 step.
     */
    protected ProgressDialog decodeDialog;
    ProgressDialog dialog;
    /**
     * PCM bytes played by playDuiBi; they must be filled before that call, because the playback
     * loop reads data.length.
     */
    private byte[] data = null;
    /**
     * Progress dialog of the most recent runFFmpegRxJava job; each openProgressDialog call
     * replaces it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Subscriptions started by runFFmpegRxJava; onDestroy disposes them so their callbacks stop
     * once the screen is gone.
     */
    private final List<RxFFmpegSubscriber> mSubscribers = new ArrayList<>();
    /**
     * mixPath is the final mixed file; musicSecond and mp3Second are the durations gotoNext
     * compares; tempPath and tempPath1 hold the intermediate background files it makes.
     */
    String mixPath;
    int musicSecond;
    int mp3Second;
    String tempPath;
    String tempPath1;
    AlertDialog bgmDialog;
    /**
     * Background weight for the mix; it stays 0.1 unless the volume popup reports index 2 or 3.
     */
    float bgmVolume = 0.1f;

    /**
     * Adds the follow-read toolbar layout and wires its font button. FontResizePop reports a
     * pending size and grade into mFontSize and mGrade. Only onFontSave persists them under
     * fontGradeSub and fontSizeSub and redraws the list, where the bind code applies the saved
     * size.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_follow_read, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("分句跟读");
        btn_font = (ImageButton) toolbar.findViewById(R.id.btn_font);
        btn_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FontResizePop(RAReadingSubNewActivity.this, new FontResizePop.OnFontListener() {
                    @Override
                    public void onFontChange(float fontSize, int grade) {
                        mFontSize = fontSize;
                        mGrade = grade;
                    }

                    @Override
                    public void onFontSave() {
                        SharedPreferencesUtils.put(mContext, "fontGradeSub", mGrade);
                        SharedPreferencesUtils.put(mContext, "fontSizeSub", mFontSize);
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }, "fontGradeSub").show();
            }
        });
    }

    /**
     * Shows the one-time font tip at the top right below the anchor: its y is the anchor's screen
     * top plus the popup height plus the status bar height. Outside taps do not close it; tapping
     * its icon or the 3000 ms timer does. Any dismissal stores isPopSub = false, so
     * onAttachedToWindow does not show it again.
     */
    void showPopup(View view) {

        popup = EasyPopup.create()
                .setContentView(this, R.layout.pop_font_tip1)
                .setFocusAndOutsideEnable(false)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        view.findViewById(R.id.iv_font).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popup.dismiss();
                            }
                        });
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SharedPreferencesUtils.put(mContext, "isPopSub", false);
                    }
                })
                .apply();

        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        popup.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, loc[1] + popup.getHeight() + ScreenUtils.getStatusHeight(this));

        // The null and isShowing check is needed because the user may already have closed the tip,
        // and popup is reassigned on every call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup == null || !popup.isShowing()) {
                    return;
                }
                popup.dismiss();
            }
        }, 3000);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isPopSub defaults to true, so the tip appears on each attachment until it has been
        // dismissed once.
        if ((boolean) SharedPreferencesUtils.get(mContext, "isPopSub", true)) {
            showPopup(btn_font);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readInfo = getIntent().getParcelableExtra("obj");
        // Everything below needs readInfo for paths and the request id, so the screen closes at
        // once without it.
        if (readInfo == null) {
            finish();
            return;
        }
        // Keeps the screen on while the user reads and records.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ra_read_sub);
        SoundPlayUtils.init(this);
        ButterKnife.bind(this);
        pcmPlayer = new PCMPlayer(0, 0, 0);
        // The PCM player's buffer size fixes the chunk size playDuiBi uses; for example, a
        // 4096-byte buffer gives 8192-byte writes.
        mPrimePlaySize = pcmPlayer.getBufferSize() * 2;
        // STATE is static, so this clears any value left by a previous instance.
        STATE = 0;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true); //ITEM的大小不会影响recyclerView的布局
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts empty; requestDatas fills it when the request returns.
        myAdapter = new MyAdapter(null);
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);
        // The presenter reports back through this activity's RecordInterface methods.
        presenter = new NewRecordPresenter(this, this);
        // For example, a title filtered to Spring with id 12 gives the storage root followed by
        // Spring12; musicPath below is built from the same folder.
        voicePath = Variable.StorageDirectoryPath + StringUtils.stringFilter(readInfo.getSound_title()) + readInfo.getId();
        musicPath = voicePath + "/背景音/";
        // The list request and the audio permission prompt run together; recording itself still
        // goes through checkRecordPermission.
        requestDatas();
        verifyStoragePermissions(RAReadingSubNewActivity.this);
    }

    /**
     * 在运行时请求权限
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Prompts only when RECORD_AUDIO is not yet granted; any exception from the check or the
        // request is printed and swallowed.
        try {
            //检测是否有录音权限
            int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有录音权限，去申请，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the sentence list for readInfo's id. The body must be a JSON object whose dataList
     * Gson parses into RecordSubBean rows. A missing, null or empty dataList leaves the adapter
     * empty and the counter untouched, and a malformed body is only logged. On success the counter
     * restarts at 已读：0/N.
     */
    private void requestDatas() {
        HttpUtils.okGet(AppUrl.getSoundChildDetailUrl(readInfo.getId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (!json.isNull("dataList")) {
                        String dataList = json.optString("dataList");
                        Gson gson = new Gson();
                        mList = gson.fromJson(dataList, new TypeToken<List<RecordSubBean>>() {
                        }.getType());
                        if (mList != null && mList.size() > 0) {
                            myAdapter.setNewData(mList);
                            tv_numberSucc.setText("已读：" + 0 + "/" + mList.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // By the time the window gains focus the list has been measured; before that, mHeight
        // stays 0 and the last row's spacer gets no height.
        mHeight = recyclerView.getHeight();
    }

    @Override
    public void onRecordStart() {
        // Recording always targets currentPos; its timer restarts at zero and STATE becomes 1.
        myAdapter.getItem(currentPos).setRecordTime(0);
        STATE = 1;
    }

    @Override
    public void onRecordStartChanged(int stage, long time) {
        // Each tick stores the elapsed time on the row and requests a payload refresh, so
        // convertPayloads redraws the timer without re-attaching click listeners.
        myAdapter.getItem(currentPos).setRecordTime((int) time);
        myAdapter.notifyItemChanged(currentPos, 1);
    }

    @Override
    public void onRecordSuccess(String mp3Path, String pcmPath, int time) {
        // The presenter's PCM file is encoded to MP3 before the row counts as recorded; decodeMp3
        // does that.
        decodeMp3(mp3Path, pcmPath);
    }

    @Override
    public void onRecordFail() {
        // Clears the current row's recording state and recounts recorded rows straight from the
        // adapter. For example, with 5 rows of which 4 are still recorded, the label reads 已读：4/5
        // and the button takes the hint colour; only 5/5 gives the base colour.
        myAdapter.getItem(currentPos).setComposeFilePath("");
        myAdapter.getItem(currentPos).setPcmTempPath("");
        myAdapter.getItem(currentPos).setRecord(false);
        myAdapter.notifyItemChanged(currentPos, 1);
        int i = 0;
        for (int j = 0; j < myAdapter.getData().size(); j++) {
            if (myAdapter.getData().get(j).isRecord()) {
                i++;
            }
        }
        tv_numberSucc.setText("已读：" + i + "/" + myAdapter.getData().size());
        if (i == myAdapter.getData().size()) {
            btn_success.setBackgroundColor(getResources().getColor(R.color.colorBase));
        } else {
            btn_success.setBackgroundColor(getResources().getColor(R.color.colorHomeworkHint));
        }
        STATE = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses both players and tells the presenter to stop, so leaving the screen does not
        // leave audio or recording running.
        if (playerStandard != null) {
            playerStandard.pause();
        }
        if (playerDuiBi != null) {
            playerDuiBi.pause();
        }
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The order here is: dispose the FFmpeg subscriptions, stop the players, free the PCM
        // player, close every dialog, then delete the temporary files.
        for (RxFFmpegSubscriber subscriber : mSubscribers) {
            subscriber.dispose();
        }
        mSubscribers.clear();
        if (playerStandard != null) {
            playerStandard.stop();
        }
        if (playerDuiBi != null) {
            playerDuiBi.stop();
        }
        if (pcmPlayer != null) {
            pcmPlayer.release();
        }
        if (composeMusicDialog != null) {
            if (composeMusicDialog.isShowing()) {
                composeMusicDialog.dismiss();
            }
            composeMusicDialog = null;
        }
        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            downloadDialog = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (bgmDialog != null) {
            if (bgmDialog.isShowing()) {
                bgmDialog.dismiss();
            }
            bgmDialog = null;
        }
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
        if (this.mList != null) {
            for (int i = 0; i < this.mList.size(); i++) {
                // Deletes the numbered PCM files at the external storage root (声音教练1.pcm up to
                // 声音教练N.pcm, one per row) and each row's MP3 and PCM paths.
                FileFunction.DeleteFile(Environment.getExternalStorageDirectory().getPath() + "/声音教练" + (i + 1) + ".pcm");
                FileFunction.DeleteFile(this.mList.get(i).getComposeFilePath());
                FileFunction.DeleteFile(this.mList.get(i).getPcmTempPath());
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Does the same file cleanup as onDestroy, then releases SoundPlayUtils, which is released
        // only here, before the normal back handling.
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                FileFunction.DeleteFile(Environment.getExternalStorageDirectory().getPath() + "/声音教练" + (i + 1) + ".pcm");
                FileFunction.DeleteFile(mList.get(i).getComposeFilePath());
                FileFunction.DeleteFile(mList.get(i).getPcmTempPath());
            }
        }
        SoundPlayUtils.release();
        super.onBackPressedSupport();
    }

    /**
     * Binds one row per sentence. A row shows a compact header unless it is currentPos, in which
     * case it shows the reading panel with the play, record and compare buttons. The animation
     * drawables and mIv_duibi are reassigned on every bind, so they point at the most recently
     * bound row until notifyDuiBiAnim or notifyStandardAnim looks up the view at currentPos.
     */
    class MyAdapter extends BaseQuickAdapter<RecordSubBean, BaseViewHolder> {

        private AnimationDrawable animRecord;
        private AnimationDrawable animDuiBi;
        private AnimationDrawable animStandard;
        /**
         * These flags become true when the matching player sends message 0 and are cleared on each
         * new play; one play path stops the other player only while that player's flag is false.
         */
        private boolean isPlayEnd = false;
        private boolean isPlayEndDB = false;

        public MyAdapter(List<RecordSubBean> data) {
            super(R.layout.adapter_reading_sub, data);
        }

        @Override
        protected void convertPayloads(BaseViewHolder helper, RecordSubBean item, List<Object> payloads) {
            super.convertPayloads(helper, item, payloads);
            final int finalPosition = helper.getLayoutPosition();
            LinearLayout layout_start = helper.getView(R.id.adapter_rading_sub_layout1);
            TextView tv_pos = helper.getView(R.id.tv_pos);
            TextView tv_state = helper.getView(R.id.tv_state);
            LinearLayout layout_read = helper.getView(R.id.adapter_rading_sub_layout2);
            TextView tv_content = helper.getView(R.id.adapter_rading_sub_title);
            TextView tv_content1 = helper.getView(R.id.adapter_rading_sub_title2);
            // A grade of -1 means no font size was ever saved, so the layout's own text size
            // stays.
            if ((Integer) SharedPreferencesUtils.get(mContext, "fontGradeSub", -1) != -1) {
                tv_content1.setTextSize((Float) SharedPreferencesUtils.get(mContext, "fontSizeSub", 0f));
            }
            TextView tv_numPager = helper.getView(R.id.adapter_rading_sub_numpager);

            ImageView iv_luyin = helper.getView(R.id.image_ra_read_full_luyin);
            TextView tv_luyin = helper.getView(R.id.image_ra_read_full_luyintv);
            mIv_duibi = helper.getView(R.id.btn_ra_read_full_duibi_image);
            final View v = helper.getView(R.id.adapter_adapter_rading_sub_view);
            if (item.isRecord()) {
                tv_state.setText("已录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorRecorded));
            } else {
                tv_state.setText("未录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorHomeworkHint));
            }
            // Positions are shown 1-based; for example, layout position 2 shows 第 3 句 and 3/N.
            tv_pos.setText("第\n" + (finalPosition + 1) + "\n句");
            tv_content.setText(item.getContent());
            tv_content1.setText(item.getContent());
            tv_numPager.setText((finalPosition + 1) + "/" + getItemCount());
            iv_luyin.setBackgroundResource(R.drawable.anim_huatong);
            animRecord = (AnimationDrawable) iv_luyin.getBackground();
            // A fresh drawable on each bind; notifyDuiBiAnim puts it on the current row's compare
            // image.
            animDuiBi = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_duibi);
            // Only the last row shows the spacer, sized to the list height, which leaves blank
            // room below the final sentence.
            if (finalPosition == getItemCount() - 1) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                params.height = mHeight;
                v.setLayoutParams(params);
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
            // Only currentPos gets the expanded panel; moving currentPos and refreshing both rows
            // swaps which row is expanded.
            if (currentPos == finalPosition) {
                layout_start.setVisibility(View.GONE);
                layout_read.setVisibility(View.VISIBLE);
            } else {
                layout_start.setVisibility(View.VISIBLE);
                layout_read.setVisibility(View.GONE);
            }
            if (presenter.isRecordStart()) {   //录音中：播放录音动画并显示录音时长
                notifyRecorddAnim(true);
                notifyStandardAnim(false);
                tv_luyin.setText(DateUtil.getMyTime(item.getRecordTime()));
            } else {
                notifyRecorddAnim(false);
                // When idle, a recorded row shows its saved duration and the active compare icon;
                // an unrecorded row shows the 录音 label and the inactive compare icon.
                if (item.isRecord()) {
                    tv_luyin.setText(DateUtil.getMyTime(item.getRecordTime()));
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                    iv_luyin.setBackgroundResource(R.mipmap.bg_record_success);
                } else {
                    tv_luyin.setText("录音");
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi_false);
                }
            }

        }

        @Override
        protected void convert(BaseViewHolder helper, RecordSubBean item) {

            // Full bind: draws the same state as convertPayloads, then attaches the four click
            // handlers, each capturing this row's position and item.
            final int finalPosition = helper.getLayoutPosition();
            LinearLayout layout_start = helper.getView(R.id.adapter_rading_sub_layout1);
            TextView tv_pos = helper.getView(R.id.tv_pos);
            TextView tv_state = helper.getView(R.id.tv_state);
            LinearLayout layout_read = helper.getView(R.id.adapter_rading_sub_layout2);
            TextView tv_content = helper.getView(R.id.adapter_rading_sub_title);
            TextView tv_content1 = helper.getView(R.id.adapter_rading_sub_title2);
            if ((Integer) SharedPreferencesUtils.get(mContext, "fontGradeSub", -1) != -1) {
                tv_content1.setTextSize((Float) SharedPreferencesUtils.get(mContext, "fontSizeSub", 0f));
            }
            TextView tv_numPager = helper.getView(R.id.adapter_rading_sub_numpager);

            ImageView iv_luyin = helper.getView(R.id.image_ra_read_full_luyin);
            TextView tv_luyin = helper.getView(R.id.image_ra_read_full_luyintv);
            mIv_duibi = helper.getView(R.id.btn_ra_read_full_duibi_image);
            final View v = helper.getView(R.id.adapter_adapter_rading_sub_view);
            if (item.isRecord()) {
                tv_state.setText("已录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorRecorded));
            } else {
                tv_state.setText("未录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorHomeworkHint));
            }
            tv_pos.setText("第\n" + (finalPosition + 1) + "\n句");
            tv_content.setText(item.getContent());
            tv_content1.setText(item.getContent());
            tv_numPager.setText((finalPosition + 1) + "/" + getItemCount());
            iv_luyin.setBackgroundResource(R.drawable.anim_huatong);
            animRecord = (AnimationDrawable) iv_luyin.getBackground();
            animDuiBi = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_duibi);
            if (finalPosition == getItemCount() - 1) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                params.height = mHeight;
                v.setLayoutParams(params);
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
            if (currentPos == finalPosition) {
                layout_start.setVisibility(View.GONE);
                layout_read.setVisibility(View.VISIBLE);
            } else {
                layout_start.setVisibility(View.VISIBLE);
                layout_read.setVisibility(View.GONE);
            }

            if (presenter.isRecordStart()) {   //录音中：播放录音动画并显示录音时长
                notifyRecorddAnim(true);
                notifyStandardAnim(false);
                tv_luyin.setText(DateUtil.getMyTime(item.getRecordTime()));
            } else {
                notifyRecorddAnim(false);
                if (item.isRecord()) {
                    tv_luyin.setText(DateUtil.getMyTime(item.getRecordTime()));
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                    iv_luyin.setBackgroundResource(R.mipmap.bg_record_success);
                } else {
                    tv_luyin.setText("录音");
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi_false);
                }
            }


            // Tapping a collapsed row makes it current and plays its audio. While recording, the
            // tap acts only if the presenter reports it can stop; the move then waits for the stop
            // callback, and otherwise the tap is ignored.
            layout_start.setOnClickListener(v1 -> {
                if (presenter.isRecordStart()) {
                    if (presenter.isStoping()) {
                        presenter.stopRecord(new NewRecordPresenter.StopListener() {
                            @Override
                            public void onStopListener() {
                                stopPlayerAndRecord(finalPosition, item.getSound_children_url());
                            }
                        });
                    }
                } else {
                    stopPlayerAndRecord(finalPosition, item.getSound_children_url());
                }
            });

            // Reference-audio button: plays or pauses this row's sentence, stopping an active
            // recording first under the same rule as the row tap.
            helper.getView(R.id.btn_ra_read_full_fandu).setOnClickListener(v12 -> {
                if (presenter.isRecordStart()) {
                    if (presenter.isStoping()) {
                        presenter.stopRecord(new NewRecordPresenter.StopListener() {
                            @Override
                            public void onStopListener() {
                                playerUrl(item.getSound_children_url(), 2, finalPosition);
                            }
                        });
                    }
                } else {
                    playerUrl(item.getSound_children_url(), 2, finalPosition);
                }
            });

            // Record button. While recording, a press stops it when allowed. Otherwise it first
            // stops unfinished reference audio. On a recorded row it deletes the files and resets
            // the row, so a second press is needed to record again; on an unrecorded row it goes
            // through the permission check to recordStart.
            helper.getView(R.id.btn_ra_read_full_luyin).setOnClickListener(v13 -> {
                if (presenter.isRecordStart()) {
                    if (presenter.isStoping()) {
                        presenter.stopRecord(null);
                    }
                } else {
                    if (playerStandard != null && !isPlayEnd) {
                        playerStandard.stop();
                        playerStandard = null;
                        notifyStandardAnim(false);
                    }
                    if (item.isRecord()) {
                        FileFunction.DeleteFile(item.getPcmTempPath());
                        FileFunction.DeleteFile(item.getComposeFilePath());
                        item.setRecord(false);
                        item.setComposeFilePath("");
                        item.setPcmTempPath("");
                        notifyItemChanged(finalPosition, 1);
                        // `readCount` is adjusted by one here. decodeMp3 recounts it fully.
                        readCount--;
                        tv_numberSucc.setText("已读：" + readCount + "/" + myAdapter.getData().size());
                        // For example, with 4 of 4 rows recorded, one deletion drops the label to
                        // 3/4 and turns the compose button back to the hint colour.
                        if (readCount < myAdapter.getData().size()) {
                            btn_success.setBackgroundColor(getResources().getColor(R.color.colorHomeworkHint));
                        }
                    } else {
                        notifyItemChanged(finalPosition, 1);
                        checkRecordPermission();
                    }
                }
            });


            // Compare button: ignored while recording and on rows without an encoded file;
            // otherwise it plays sound 1 from SoundPlayUtils and then toggles playback of the
            // user's recording.
            helper.getView(R.id.btn_ra_read_full_duibi).setOnClickListener(v14 -> {
                if (!presenter.isRecordStart()) {
                    if (item.isRecord()) {
                        if (!TextUtils.isEmpty(item.getComposeFilePath())) {
                            SoundPlayUtils.play(1);
                            playerDuiBiUrl(item.getComposeFilePath(), 3, finalPosition);

                        }
                    }
                }
            });
        }


        /**
         * 停止原音播放，滚动到指定句子并播放该句原音
         */
        final void stopPlayerAndRecord(int finalPosition, String sound_children_url) {
            if (playerStandard != null && !isPlayEnd) {
                playerStandard.stop();
                playerStandard = null;
                notifyStandardAnim(false);
            }
            // Both rebinds run on the next layout pass, after playerUrl below has set currentPos
            // to finalPosition, so the old row collapses and the new one expands.
            notifyItemChanged(currentPos, 1);   //通知上次动画还原回初始状态
            notifyItemChanged(finalPosition, 1);
            // Scrolling to the row before the target keeps the previous sentence above it; row 0
            // has none, so it scrolls to itself.
            if (finalPosition > 0) {
                recyclerView.smoothScrollToPosition(finalPosition - 1);
            } else {
                recyclerView.smoothScrollToPosition(finalPosition);
            }
            playerUrl(sound_children_url, 2, finalPosition);
        }


        private void notifyDuiBiAnim(boolean isStart) {
            // Drives the compare animation on the row at currentPos, found through the adapter, so
            // nothing changes on screen when that row is not laid out. Stopping rewinds to frame 0
            // and restores the static compare icon; starting uses the animDuiBi from the last
            // bind.
            LogUtil.i("notifyDuiBiAnim", "当前位置" + currentPos);
            mIv_duibi = (ImageView) getViewByPosition(recyclerView, currentPos, R.id.btn_ra_read_full_duibi_image);
            if (mIv_duibi != null) {
                mIv_duibi.setBackground(animDuiBi);
            }
            if (isStart) {
                if (animDuiBi != null && !animDuiBi.isRunning()) {
                    animDuiBi.start();
                }
            } else {
                if (animDuiBi != null && animDuiBi.isRunning()) {
                    animDuiBi.stop();
                    animDuiBi.selectDrawable(0);
                    if (mIv_duibi != null) {
                        mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                    }
                }
            }
        }

        /**
         * 开始或停止录音动画
         */
        private void notifyRecorddAnim(boolean isStart) {
            if (isStart) {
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

        private void notifyStandardAnim(boolean isStart) {
            // animStandard is attached lazily to the current row's play image and set back to null
            // after stopping, so the next start attaches a new one at whatever currentPos is then.
            // With the row off screen and no drawable cached, both start and stop do nothing.
            LogUtil.i("notifyStandardAnim", "当前位置" + currentPos);
            ImageView iv_luyin = (ImageView) getViewByPosition(recyclerView, currentPos, R.id.image_ra_read_full_fandu);
            if (iv_luyin != null && animStandard == null) {
                iv_luyin.setBackgroundResource(R.drawable.anim_bofang);
                animStandard = (AnimationDrawable) iv_luyin.getBackground();
            }
            if (isStart) {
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

        final void playerUrl(String url, int state, int position) {
            // Toggles reference playback. It stops an unfinished playback of the user's recording,
            // creates playerStandard on first use and sets currentPos to position. A press while
            // playerStandard is playing pauses it whatever url is given; otherwise the url starts
            // and STATE takes the passed state. The handler treats message 0 as the end of
            // playback, setting isPlayEnd and, for state 2, stopping the animation.
            if (playerDuiBi != null && !isPlayEndDB) {
                playerDuiBi.stop();
                playerDuiBi = null;
                notifyDuiBiAnim(false);
            }
            if (playerStandard == null) {
                playerStandard = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 0) {
                            if (state == 2) {
                                notifyStandardAnim(false);
                            }
                            isPlayEnd = true;
                        }
                        return false;
                    }
                }));
            }
            isPlayEnd = false;
            currentPos = position;
            if (!playerStandard.isPlaying()) {
                notifyStandardAnim(true);
                playerStandard.playUrl(url);
                STATE = state;

            } else {
                playerStandard.pause();
                if (state == 2) {
                    notifyStandardAnim(false);
                }
                STATE = 0;
            }
        }

        /**
         * 播放
         */
        private void playDuiBi() {
            // Stops unfinished reference audio, then streams data through pcmPlayer on a new
            // thread; with 8192-byte chunks, a 20000-byte clip takes three writes before
            // mPlayOffset reaches 24576 and the loop ends.
            if (playerStandard != null && !isPlayEnd) {
                playerStandard.stop();
                playerStandard = null;
                notifyStandardAnim(false);
            }
            isPlaying = true;
            threadPlay = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Feed the PCM data to pcmPlayer in chunks of mPrimePlaySize bytes, stopping
                    // at the end of data. The end-of-data check is also posted to the UI thread.
                    // There it clears isPlaying, rewinds mPlayOffset to 0 for the next playback,
                    // and restores the comparison icon.
                    while (isPlaying) {
                        pcmPlayer.write(data, mPlayOffset, mPrimePlaySize);
                        mPlayOffset += mPrimePlaySize;
                        if (mPlayOffset >= data.length) {
                            isPlaying = false;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mPlayOffset >= data.length) {
                                    isPlaying = false;
                                    mPlayOffset = 0;
                                    notifyDuiBiAnim(false);
                                }
                            }
                        });
                    }
                }
            });
            threadPlay.start();
            isPlayEndDB = false;
        }


        public byte[] readSDFile(String fileName) {
            // 读文件
            int fileLen = 0;
            byte[] buffer = new byte[0];
            try {
                fileLen = (int) getFileLength(fileName);// 获取文件长度
                if (fileLen == -1 || fileLen == 0) {
                    finish();
                    com.blankj.utilcode.util.ToastUtils.showShort("暂无录音文件！");
                    return new byte[0];
                }
                buffer = new byte[fileLen];
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(fileName);
                try {
                    fis.read(buffer);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return buffer;
        }

        /**
         * 取指定文件的大小
         */
        public long getFileLength(String path) throws IOException {
            return FileUtils.getFileLength(path);
        }


        private void playerDuiBiUrl(String url, int state, int position) {

            // Mirror of playerUrl for the user's recording: it stops unfinished reference audio,
            // creates playerDuiBi lazily, sets currentPos, then starts or pauses. The animation
            // starts only for state 3, and message 0 from the player sets isPlayEndDB and, for
            // state 3, stops the animation.
            if (playerStandard != null && !isPlayEnd) {
                playerStandard.stop();
                playerStandard = null;
                notifyStandardAnim(false);
            }
            if (playerDuiBi == null) {
                playerDuiBi = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 0) {

                            if (state == 3) {
                                notifyDuiBiAnim(false);
                            }
                            isPlayEndDB = true;
                        }
                        return false;
                    }
                }));
            }
            currentPos = position;
            isPlayEndDB = false;
            if (!playerDuiBi.isPlaying()) {
                notifyDuiBiAnim(state == 3 ? true : false);
                playerDuiBi.playUrl(url);
                STATE = state;
            } else {
                playerDuiBi.pause();
                if (state == 3) {
                    notifyDuiBiAnim(false);
                }
                STATE = 0;

            }


        }


    }


    /**
     * 合成
     */
    @OnClick(R.id.activity_re_read_sub_success)
    public void onComposeOnClick() {
        // There is nothing to compose before the list has loaded or when it is empty.
        if (mList == null || (mList != null && mList.isEmpty())) {
            return;
        }
        int readCount = 0;
        for (int j = 0; j < myAdapter.getData().size(); j++) {
            if (myAdapter.getData().get(j).isRecord()) {
                readCount++;
            }
        }
        // Composing requires every sentence to be recorded. The count comes from the adapter's
        // isRecord flags, not from the field `readCount`.
        if (mList != null && readCount != mList.size()) {
            ToastUtils.showShort(mContext, "请先完成所有跟读句子！");
            return;
        }
        // Output goes to voicePath + /合成/mp3/0.mp3; the folder is created first so FFmpeg can
        // write there.
        String mp3Path = voicePath + "/合成/mp3/";
        FileFunction.CreateDirectory(mp3Path);
        composeFilePath = mp3Path + "0.mp3";
        concatSubAudio();
    }

    //音频合成
    private void concatSubAudio() {
        //获取文件地址的集合
        String[] paths = new String[myAdapter.getData().size()];
        // Collects each row's encoded MP3 in sentence order, so the composed track plays the
        // sentences in list order; onComposeOnClick has already checked that every row is
        // recorded.
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            paths[i] = myAdapter.getData().get(i).getComposeFilePath();
        }
        String[] cmd = CommandUtils.getConcatCmd(paths, composeFilePath);
        // processMusic runs only when the concat job finishes; on cancel or error, runFFmpegRxJava
        // shows a message and the chain stops.
        runFFmpegRxJava(cmd, "分句合成", new OnProgressListener() {
            @Override
            public void onFinish() {
                processMusic();
            }
        });
    }

    /**
     * 加音乐
     */
    private void processMusic() {
        // No music is added when the url is empty or the literal text null. The per-row files are
        // deleted, the success screen opens with the plain composed track, the numbered root PCM
        // files are removed too, and the activity finishes.
        if (TextUtils.isEmpty(readInfo.getMusic_url()) || "null".equals(readInfo.getMusic_url())) {
            for (int i = 0; i < myAdapter.getData().size(); i++) {
                FileFunction.DeleteFile(myAdapter.getData().get(i).getComposeFilePath());
                FileFunction.DeleteFile(myAdapter.getData().get(i).getPcmTempPath());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("obj", readInfo);
            bundle.putString("composeFilePath", composeFilePath);
            gotoActivity(RAReadingSuccessActivity.class, bundle);
            for (int i = 0; i < this.mList.size(); i++) {
                FileFunction.DeleteFile(Environment.getExternalStorageDirectory().getPath() + "/声音教练" + (i + 1) + ".pcm");
                FileFunction.DeleteFile(this.mList.get(i).getComposeFilePath());
                FileFunction.DeleteFile(this.mList.get(i).getPcmTempPath());
            }
            finish();
            return;
        }
        // When music is available the user chooses: 添加 downloads and fits the track, while 不添加
        // opens the success screen with the plain track and finishes, leaving file cleanup to
        // onDestroy.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否添加背景音乐？");
        builder.setPositiveButton("添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downLoadBgm();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("不添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", readInfo);
                bundle.putString("composeFilePath", composeFilePath);
                gotoActivity(RAReadingSuccessActivity.class, bundle);
                dialog.dismiss();
                finish();
            }
        });
        bgmDialog = builder.create();
        bgmDialog.show();
    }

    /**
     * 背景音乐目录
     */
    private String musicPath;

    /**
     * 下载背景音乐
     */
    private void downLoadBgm() {
        // The download is saved as music.mp3 in musicPath, which matches bgmPath. The spinner
        // shows when the request starts and closes on either outcome; only success continues to
        // gotoNext, and an error ends with a toast.
        String bgmPath = musicPath + "music.mp3";
        //创建一个自定义的进度条
        downloadDialog = new ProgressDialog(RAReadingSubNewActivity.this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
        downloadDialog.setMessage("背景音下载中...");   //设置正文内容
        HttpUtils.okGet(readInfo.getMusic_url(), new FileCallback(musicPath, "music.mp3") {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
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
                ToastUtils.showShort(mContext, "下载完成");
                gotoNext(bgmPath);
            }
        });
    }

    /**
     * 解码dialog消失
     */
    protected void dismissProgressDialog() {
        // Does nothing when decodeDialog was never created or is already hidden.
        if (decodeDialog != null && decodeDialog.isShowing()) {
            decodeDialog.dismiss();
        }
    }

    private void showDecodeDialog(String message) {
        // Reuses one dialog and updates its title and message. Its 取消 button asks RxFFmpeg to exit
        // the running command. Because the dialog is not cancelable, that button is the only way
        // to close it while encoding; progress runs from 0 to 100.
        if (decodeDialog == null) {
            decodeDialog = new ProgressDialog(this);
        }
        decodeDialog.setTitle(message); //设置标题栏标题
        decodeDialog.setMessage(message);
        decodeDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        decodeDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  //设置调用进度条的显式类型 ，这里设置成显示水平条
        decodeDialog.setProgressNumberFormat("");
        decodeDialog.setCancelable(false);  //设置不可取消
        decodeDialog.setMax(100);
        decodeDialog.show();  //调用这个才能显示
    }

    public void decodeMp3(String mp3Path, final String tempPath) {
        // Encodes a finished recording with the command from CommandUtils.getPcm2Mp3Cmd, passing
        // the PCM path first and the MP3 path second. On finish, the row at recordPos gets both
        // paths and the recorded flag, and readCount is recomputed over all rows. The compose
        // button turns to the base colour only when every row is recorded, for example at 5/5, and
        // keeps the hint colour at 4/5. Cancel and error show a message and leave the row
        // unrecorded; this subscription is not added to mSubscribers.
        showDecodeDialog("背景音乐解码中，请耐心等待……");
        RxFFmpegInvoke.getInstance().runCommandRxJava(CommandUtils.getPcm2Mp3Cmd(tempPath, mp3Path)).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                if (null != decodeDialog) {
                    decodeDialog.cancel();
                }
                showDecodeDialog("处理成功");
                dismissProgressDialog();
                // The encoded file is stored on the row that started recording (recordPos), even
                // if currentPos has moved to another sentence since.
                myAdapter.getItem(recordPos).setComposeFilePath(mp3Path);
                myAdapter.getItem(recordPos).setPcmTempPath(tempPath);
                myAdapter.getItem(recordPos).setRecord(true);
                myAdapter.notifyItemChanged(recordPos, 1);
                readCount = 0;
                for (int j = 0; j < myAdapter.getData().size(); j++) {
                    if (myAdapter.getData().get(j).isRecord()) {
                        readCount++;
                    }
                }
                tv_numberSucc.setText("已读：" + readCount + "/" + myAdapter.getData().size());
                if (readCount == myAdapter.getData().size()) {
                    for (int i = 0; i < myAdapter.getData().size(); i++) {
                        LogUtil.e("mp3:" + myAdapter.getItem(i).getComposeFilePath());
                        LogUtil.e("pcm:" + myAdapter.getItem(i).getPcmTempPath());
                    }
                    btn_success.setBackgroundColor(getResources().getColor(R.color.colorBase));
                } else {
                    btn_success.setBackgroundColor(getResources().getColor(R.color.colorHomeworkHint));
                }
                STATE = 0;

            }

            @Override
            public void onProgress(int progress, long progressTime) {
                if (null != decodeDialog) {
                    decodeDialog.setProgress(progress);
                    // progressTime goes through convertUsToTime, so it is treated as microseconds.
                    decodeDialog.setMessage("解码完成时间:" + CommandUtils.convertUsToTime(progressTime, false));
                }
            }

            @Override
            public void onCancel() {
                if (null != decodeDialog) {
                    decodeDialog.cancel();
                }
                showDecodeDialog("已取消");
                dismissProgressDialog();
            }

            @Override
            public void onError(String message) {
                if (null != decodeDialog) {
                    decodeDialog.cancel();
                }
                showDecodeDialog("出错了 onError：" + message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Font choice pending in FontResizePop until onFontSave stores it.
     */
    private float mFontSize;
    private int mGrade;
    /**
     * Compare image of the last bound row, or of currentPos after notifyDuiBiAnim looks it up.
     */
    private ImageView mIv_duibi;
    private ImageButton btn_font;
    @BindView(R.id.activity_re_read_sub_success)
    TextView btn_success;
    @BindView(R.id.activity_re_read_sub_number)
    TextView tv_numberSucc;

    private void gotoNext(String bgmPath) {
        // Fits the background track to the vocal length before mixing. A shorter track is
        // concatenated with itself mp3Second / musicSecond + 1 times and then cut to mp3Second: 25
        // s of voice and a 10 s track give 3 copies, 30 s, cut to 25 s. A longer track is cut from
        // 0 to mp3Second, so a 60 s track becomes 25 s. Equal lengths go straight to the volume
        // choice.
        musicSecond = DateUtil.getSecondtime(bgmPath);
        mp3Second = DateUtil.getSecondtime(composeFilePath);
        if (mp3Second > musicSecond) {//音乐拼接
            int all = mp3Second / musicSecond + 1;
            List<String> concatList = new ArrayList<>();
            for (int i = 0; i < all; i++) {
                concatList.add(bgmPath);
            }
            String[] paths = new String[concatList.size()];
            // tempPath is assigned inside the argument list, before the command is built, so the
            // onFinish callbacks below read the new file.
            String[] cmd = CommandUtils.getConcatCmd(concatList.toArray(paths), tempPath = AudioFileUtils.createMP3FileInBox()); //拼接背景音乐 cmd
            runFFmpegRxJava(cmd, "背景音乐处理", new OnProgressListener() {
                @Override
                public void onFinish() {
                    tempPath1 = AudioFileUtils.createMP3FileInBox();


                    runFFmpegRxJava(CommandUtils.getCutCmd(tempPath, tempPath1, 0, mp3Second), "背景音乐处理", new OnProgressListener() {
                        @Override
                        public void onFinish() {
                            // The fitted file overwrites music.mp3, so the mix can keep reading
                            // bgmPath.
                            FileFunction.CopyFile(tempPath1, bgmPath);
                            showBgmVolumePop(bgmPath);
                        }
                    });


                }
            });

        } else if (mp3Second < musicSecond) { //音乐截取
            int startSecond = 0;
            runFFmpegRxJava(CommandUtils.getCutCmd(bgmPath, tempPath = AudioFileUtils.createMP3FileInBox(), startSecond, mp3Second), "背景音乐处理", new OnProgressListener() {
                @Override
                public void onFinish() {
                    FileFunction.CopyFile(tempPath, bgmPath);
                    showBgmVolumePop(bgmPath);
                }
            });
        } else {
            showBgmVolumePop(bgmPath);
        }
    }

    private void showBgmVolumePop(String bgmPath) {
        // Lets the user pick the background level, then mixes composeFilePath and bgmPath into
        // mixPath and opens the success screen with the mix. Indexes 1, 2 and 3 map to 0.1, 0.5
        // and 0.8; any other index keeps the last bgmVolume.
        new BgmVolumePop(RAReadingSubNewActivity.this, new BgmVolumePop.OnBgmMixVolumeListener() {
            @Override
            public void bgmMixVolume(int index) {
                switch (index) {
                    case 1:
                        bgmVolume = 0.1f;
                        break;
                    case 2:
                        bgmVolume = 0.5f;
                        break;
                    case 3:
                        bgmVolume = 0.8f;
                        break;
                }
                mixPath = voicePath + "/mix.mp3";
                // mix.mp3 is created before FFmpeg runs, and every pick reuses the same path.
                FileFunction.CreateNewFile(mixPath);
                // 人声权重为1，背景音乐按所选音量混合
                String[] cmd = CommandUtils.getMixCmd(composeFilePath, bgmPath, mixPath, 1, bgmVolume);
                runFFmpegRxJava(cmd, "音频合成", new OnProgressListener() {
                    @Override
                    public void onFinish() {

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("obj", readInfo);
                        bundle.putString("composeFilePath", mixPath);
                        gotoActivity(RAReadingSuccessActivity.class, bundle);
                    }
                });
            }
        }).show();

    }

    /**
     * 权限申请结果回调
     */
    private PermissionListener mListener = new PermissionListener() {
        // Handles only request code 0, sent by checkRecordPermission: success starts recording,
        // and denial shows the permission notice for 录音.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 0) {  //录音
                recordStart();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 0) {
                PermissionFunction.ShowCheckPermissionNotice("录音");
            }
        }
    };

    private NewRecordPresenter presenter;
    /**
     * currentPos is the row being played or recorded and is changed by playerUrl and
     * playerDuiBiUrl; recordPos freezes it when recording starts, so decodeMp3 updates the row
     * that was actually recorded.
     */
    private int currentPos = 0;
    private int recordPos = 0;

    /**
     * 开始录音
     */
    private void recordStart() {
        // The presenter receives the row index, the working folder and the sentence's
        // sound_duration.
        recordPos = currentPos;
        presenter.initRecord(currentPos, voicePath, myAdapter.getItem(currentPos).getSound_duration());
        presenter.startVoiceRecord();
    }

    /**
     * 检查权限
     */
    private void checkRecordPermission() {
        // Records at once when the app's own check passes; otherwise AndPermission asks for audio
        // and storage together, and mListener continues with recordStart on success.
        if (PermissionFunction.checkRecordPermission()) {
            recordStart();
        } else {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(mListener)
                    .send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only hands the result to the base class. AndPermission calls mListener from its own
        // request (code 0, checkRecordPermission); code 1 from verifyStoragePermissions arrives
        // here and goes no further.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void openProgressDialog(String message) {
        // Starts the elapsed-time clock and replaces mProgressDialog with a new dialog showing the
        // job name plus 处理中....
        startTime = System.nanoTime();
        mProgressDialog = CommandUtils.openProgressDialog(this, message + "处理中...");
    }

    private void showDialog(String message) {
        endTime = System.nanoTime();
        // Elapsed nanoseconds are divided by 1000 to get the microseconds convertUsToTime expects;
        // for example, 2,500,000,000 ns becomes 2,500,000 µs.
        long difference = (endTime - startTime) / 1000;
        CommandUtils.showDialog(this, message, CommandUtils.convertUsToTime(difference, false));
    }

    private void runFFmpegRxJava(String[] cmds, String title, final OnProgressListener onProgressListener) {
        // Runs one FFmpeg command with its own progress dialog and keeps the subscription for
        // onDestroy. Only onFinish calls the listener, after closing the dialog, so multi-step
        // chains such as concat, cut and mix advance only on success. Cancel and error close the
        // dialog and show the message with the elapsed time.
        openProgressDialog(title);
        mSubscribers.add(RxFFmpegInvoke.getInstance().runCommandRxJava(cmds).subscribeWith(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                if (null != mProgressDialog) {
                    mProgressDialog.cancel();
                }
                onProgressListener.onFinish();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                if (null != mProgressDialog) {
                    mProgressDialog.setProgress(progress);
                    mProgressDialog.setMessage(title + "完成时间：" + CommandUtils.convertUsToTime(progressTime, false));
                }
            }

            @Override
            public void onCancel() {
                if (null != mProgressDialog) {
                    mProgressDialog.cancel();
                }
                showDialog("已取消");
            }

            @Override
            public void onError(String message) {
                if (null != mProgressDialog) {
                    mProgressDialog.cancel();
                }
                showDialog("出错了 onError：" + message);
            }
        }));
    }

}
