/*
 * Runs a sentence-by-sentence read-along screen: it fetches a list of sentences for the reading
 * passed in the intent, plays each sentence's server audio, and records the user's own take
 * through RecordPresenter, whose RecordInterface callbacks land in the on* methods here. The
 * adapter rows and these callbacks share currentPos, readCount, STATE and the two AudioPlayer
 * fields, so the selected row, the recorder target and the playing audio stay aligned. When every
 * row is recorded, the finish button chains FFmpeg jobs through runFFmpegRxJava: the recordings
 * are joined into one file. Optional background music is then downloaded, looped or cut to the
 * joined file's length, and mixed at a chosen volume. The resulting path goes to
 * RAReadingSuccessActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ScreenUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//分句跟读页面
public class RAReadingSubActivity extends BaseToolBarActivity implements RecordInterface {

    /**
     * One row per sentence; its measured height is copied into mHeight and reused as the height of
     * the filler view under the last row.
     */
    @BindView(R.id.activity_ra_read_sub_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_re_read_sub_success)    //完成跟读按钮
            TextView btn_success;

    /**
     * Starts with no rows until requestDatas supplies them; recorder callbacks always update the
     * item at currentPos, not the row the presenter reports.
     */
    private MyAdapter myAdapter;

    /**
     * Assigned in onCreateCustomToolBar and used as the anchor of the font tip popup shown from
     * onAttachedToWindow.
     */
    private ImageButton btn_font; //字体调节按钮

    /**
     * Stays 0 until the first window focus change, so a last row bound before that gets a
     * zero-height filler.
     */
    private int mHeight = 0;

    /**
     * Count of rows whose isRecord is true; onRecordSuccess recounts it from scratch and
     * discarding a recording in the adapter decrements it.
     */
    private int readCount = 0;
    @BindView(R.id.activity_re_read_sub_number)     //已录制/总句数
            TextView tv_numberSucc;

    /**
     * Parcelable from the "obj" extra; its id and sound title build voicePath, its music URL
     * decides whether background music is offered, and it is passed on to the success screen.
     */
    private ReadInfoBean readInfo;
    /**
     * Parsed from the server's dataList; onComposeOnClick compares its size with the number of
     * recorded rows and bails out while it is null or empty.
     */
    private List<RecordSubBean> mList;

    /**
     * Reassigned on every row bind and in notifyDuiBiAnim, so it refers to whichever row was bound
     * or looked up most recently.
     */
    private ImageView mIv_duibi;
    /**
     * Created in onCreate with this activity as its callback target; stopped in onPause.
     */
    private RecordPresenter presenter;

    /**
     * Working folder: Variable.StorageDirectoryPath, then the filtered sound title, then the id
     * with no separator. It holds the joined mp3 folder, the background music folder and mix.mp3.
     */
    private String voicePath;
    /**
     * Set to voicePath + "/合成/mp3/0.mp3" in onComposeOnClick; it is the concat output, the length
     * reference for trimming background music and the voice input of the mix.
     */
    private String composeFilePath;
    /**
     * Folder that downLoadBgm writes music.mp3 into.
     */
    private String musicPath;
    /**
     * Static, so the value outlives one activity instance; onCreate resets it to 0 for that
     * reason. playerUrl, playerDuiBiUrl and the record callbacks write it.
     */
    private static int STATE = 0; // 0未播放，1录制中，2标准音播放，3对比音播放

    /**
     * The row drawn with its selected layout and the row the recorder and animations act on; only
     * playerUrl and playerDuiBiUrl change it.
     */
    private int currentPos = 0; //当前item下标

    /**
     * Holds the font pop's latest choice; it reaches SharedPreferences only when onFontSave fires.
     */
    private float mFontSize;   //当前字体大小
    private int mGrade;        //字体等级

    /**
     * Plays a sentence's server audio. Each player is created lazily and set to null when the
     * other player stops it mid-play; onPause pauses both and onDestroy stops both.
     */
    private AudioPlayer playerStandard;
    /**
     * Plays the user's recorded file for a row (item.getComposeFilePath()).
     */
    private AudioPlayer playerDuiBi;

    /**
     * Tip popup built in showPopup; dismissed by tapping its icon or by the 3-second timer.
     */
    private EasyPopup popup; //字体说明弹窗
    /**
     * Handles results for request code 0, the only code checkRecordPermission sends: a grant
     * starts recording for currentPos, and a refusal shows the permission notice for recording.
     */
    private PermissionListener mListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode) {
            if (requestCode == 0) {
                recordStart();
            }
        }

        @Override
        public void onFailed(int requestCode) {
            if (requestCode == 0) {
                PermissionFunction.ShowCheckPermissionNotice("录音");
            }
        }
    };

    /**
     * Inflates the custom toolbar with its title and font button. Saving in the font pop persists
     * fontGradeSub and fontSizeSub and rebinds every row, and the binds read those keys back to
     * size the unselected title.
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
                new FontResizePop(RAReadingSubActivity.this,
                        new FontResizePop.OnFontListener() {
                            @Override
                            public void onFontChange(float fontSize, int grade) {
                                mFontSize = fontSize;
                                mGrade = grade;
                            }

                            @Override
                            public void onFontSave() {
                                SharedPreferencesUtils.put(mContext, "fontGradeSub", mGrade);
                                SharedPreferencesUtils.put(mContext, "fontSizeSub", mFontSize);
                                if (myAdapter != null)
                                    myAdapter.notifyDataSetChanged();
                            }
                        },"fontGradeSub").show();
            }
        });

    }

    /**
     * Builds the font tip and places it at the top right. Its y offset is the anchor's screen y
     * plus the popup height plus the status bar height, e.g. 75 + 120 + 24 = 219 px. Any dismissal
     * writes isPopSub = false, which stops onAttachedToWindow from showing it again.
     */
    void showPopup(View view) {
        popup = EasyPopup.create()
                .setContentView(this, R.layout.pop_font_tip1)
                .setFocusAndOutsideEnable(false)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        View iv_font = view.findViewById(R.id.iv_font);
                        iv_font.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RAReadingSubActivity.this.popup.dismiss();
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
        // 显示在指定View的右上方
        int[] p = new int[2];
        // Fills p with the anchor's on-screen x and y; only p[1] is used.
        view.getLocationOnScreen(p);
        popup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0,
                p[1] + popup.getHeight() + ScreenUtils.getStatusHeight(this));
        // 3秒后自动消失
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup != null && popup.isShowing())
                    popup.dismiss();
            }
        }, 3000);

    }

    /**
     * isPopSub defaults to true, so the tip appears on each attach until it has been dismissed
     * once.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ((boolean) SharedPreferencesUtils.get(mContext, "isPopSub", true)) {
            showPopup(btn_font);
        }
    }

    /**
     * Finishes before setContentView when no reading object arrives, so no views are bound and no
     * request is sent. Otherwise it binds views, sets up the list and presenter, derives the
     * storage paths, and then requests the sentences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readInfo = getIntent().getParcelableExtra("obj");
        //接收对象为空结束activity
        if (readInfo == null) {
            finish();
            return;
        }
        //允许屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ra_read_sub);
        ButterKnife.bind(this);
        // The static state may still hold a value from a previous instance.
        STATE = 0;
        //RecyclerView样式设置
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        myAdapter = new MyAdapter(null);
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);
        //录制presenter
        presenter = new RecordPresenter(this, this);
        // Example: a filtered title "Spring" and id 12 give StorageDirectoryPath + "Spring12" and
        // a music folder "Spring12/背景音/".
        voicePath = Variable.StorageDirectoryPath + StringUtils.stringFilter(readInfo.getSound_title()) + readInfo.getId(); //存储路径
        musicPath = voicePath + "/背景音/";
        requestDatas();
    }

    // 网络请求分句数据
    private void requestDatas() {
        // Sends a GET for the reading's child sentences and parses dataList with Gson. Only a
        // non-empty list replaces the adapter data and resets the label to 0 of the total. A
        // missing dataList or a JSONException leaves the list empty, and mList stays null, unless
        // dataList was present but parsed to an empty list.
        HttpUtils.okGet(AppUrl.getSoundChildDetailUrl(readInfo.getId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.optString("dataList");
                        mList = new Gson().fromJson(dataList, new TypeToken<List<RecordSubBean>>() {
                        }.getType());
                        if (mList != null && mList.size() > 0) {
                            myAdapter.setNewData(mList);
                            tv_numberSucc.setText("已读：0/" + mList.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Re-reads the list height on every focus change; rows already bound keep the filler height
     * they had.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHeight = recyclerView.getHeight();
    }

    /**
     * 录音开始
     */
    @Override
    public void onRecordStart() {
        // The presenter reports the start; the elapsed time of the row at currentPos is reset
        // before progress arrives.
        myAdapter.getItem(currentPos).setRecordTime(0);
        STATE = 1;
    }

    /**
     * 录音进度获取
     *
     * @param currentTime
     */
    @Override
    public void onRecordStartChanged(int pos, long currentTime) {
        // Ignores pos and writes to currentPos. The payload 1 makes BaseQuickAdapter rebind
        // through convertPayloads, which refreshes views without reattaching click listeners.
        myAdapter.getItem(currentPos).setRecordTime((int) currentTime);
        myAdapter.notifyItemChanged(currentPos, 1);
    }

    /**
     * 录制完成
     *
     * @param composeFilePath
     */
    @Override
    public void onRecordSuccess(String composeFilePath, String pcmTempPath, int duration) {
        // Stores both output paths on the current row, marks it recorded, and then recounts every
        // row rather than incrementing. Example: 5 rows with 4 recorded show "已读：4/5" and the hint
        // colour; once all 5 are recorded the button turns colorBase and each row's paths are
        // logged.
        myAdapter.getItem(currentPos).setComposeFilePath(composeFilePath);
        myAdapter.getItem(currentPos).setPcmTempPath(pcmTempPath);
        myAdapter.getItem(currentPos).setRecord(true);
        myAdapter.notifyItemChanged(currentPos, 1);
        readCount = 0;
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            if (myAdapter.getData().get(i).isRecord()) {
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

    /**
     * 录制失败
     */
    @Override
    public void onRecordFail() {
        // Clears the current row's paths and recorded flag, so a failed take counts as not read
        // and cannot be played back.
        myAdapter.getItem(currentPos).setComposeFilePath("");
        myAdapter.getItem(currentPos).setPcmTempPath("");
        myAdapter.getItem(currentPos).setRecord(false);
        myAdapter.notifyItemChanged(currentPos, 1);
        // This local count shadows the field readCount, which keeps the value from the last successful
        // recording.
        int readCount = 0;
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            if (myAdapter.getData().get(i).isRecord()) {
                readCount++;
            }
        }
        tv_numberSucc.setText("已读：" + readCount + "/" + myAdapter.getData().size());
        if (readCount == myAdapter.getData().size()) {
            btn_success.setBackgroundColor(getResources().getColor(R.color.colorBase));
        } else {
            btn_success.setBackgroundColor(getResources().getColor(R.color.colorHomeworkHint));
        }
        STATE = 0;
    }

    @Override
    public void onPause() {
        // Pausing both players and stopping the presenter keeps audio and recording from
        // continuing while the screen is in the background.
        super.onPause();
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
        // Disposing each FFmpeg subscription keeps its callbacks from opening dialogs or starting
        // activities after destruction; the list is cleared afterwards.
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
        // Each dialog is dismissed and nulled, so the null checks in pending download or FFmpeg
        // callbacks skip it.
        if (composeMusicDialog != null) {
            if (composeMusicDialog.isShowing())
                composeMusicDialog.dismiss();
            composeMusicDialog = null;
        }

        if (downloadDialog != null) {
            if (downloadDialog.isShowing())
                downloadDialog.dismiss();
            downloadDialog = null;
        }

        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }

        if (bgmDialog != null) {
            if (bgmDialog.isShowing())
                bgmDialog.dismiss();
            bgmDialog = null;
        }
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void recordStart() {
        // Always records for currentPos, passing that sentence's sound_duration and the working
        // folder, and initialises before starting.
        presenter.initRecord(currentPos, voicePath, myAdapter.getItem(currentPos).getSound_duration());
        presenter.startRecord();
    }

    /**
     * Requests recording and storage permissions with code 0 when any is missing; the result
     * returns through onRequestPermissionsResult to mListener, which calls recordStart on a grant.
     * When the check passes, recording starts at once.
     */
    private void checkRecordPermission() {
        //检测录音、读写SDcard权限
        if (!PermissionFunction.checkRecordPermission()) {
            AndPermission.with(this).requestCode(0).permission(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        } else {
            recordStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which dispatches it to mListener by request
        // code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, mListener);
    }

    @OnClick(R.id.activity_re_read_sub_success)
    public void onComposeOnClick() {
        // Does nothing before the sentence list has loaded.
        if (mList == null || mList.isEmpty())
            return;
        // Counts recorded rows again here; e.g. 3 of 5 recorded shows the toast and stops before
        // any file work.
        int readCount = 0;
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            if (myAdapter.getData().get(i).isRecord()) {
                readCount++;
            }
        }
        if (mList != null && readCount != mList.size()) {
            ToastUtils.showShort(mContext, "请先完成所有跟读句子！");
            return;
        }
        // 创建mp3 音频存放文件夹
        String mkStr = voicePath + "/合成/mp3/";
        // The mp3 folder has to exist before FFmpeg can write 0.mp3 into it.
        FileFunction.CreateDirectory(mkStr);

        composeFilePath = mkStr + "0.mp3";
        concatSubAudio();
    }

    private void concatSubAudio() {

        // Paths are taken in adapter order, so the joined audio follows the sentence order on
        // screen.
        String[] paths = new String[myAdapter.getData().size()];
        for (int i = 0; i < myAdapter.getData().size(); i++) {
            paths[i] = myAdapter.getData().get(i).getComposeFilePath();
        }
        // processMusic runs only from onFinish, so it starts after the concat file is complete; a
        // cancel or error ends the chain with a dialog.
        runFFmpegRxJava(CommandUtils.getConcatCmd(paths, composeFilePath), "分句合成", new OnProgressListener() {
            @Override
            public void onFinish() {
                processMusic();
            }
        });
    }

    //处理背景音乐
    private void processMusic() {
        // An empty music URL or the literal text "null" means no background music. In that case
        // each row's mp3 and pcm files are deleted, the joined file goes to the success screen,
        // and the activity finishes.
        if (TextUtils.isEmpty(readInfo.getMusic_url()) || "null".equals(readInfo.getMusic_url())) {
            for (int i = 0; i < myAdapter.getData().size(); i++) {
                FileFunction.DeleteFile(myAdapter.getData().get(i).getComposeFilePath());
                FileFunction.DeleteFile(myAdapter.getData().get(i).getPcmTempPath());
            }
            Bundle b = new Bundle();
            b.putParcelable("obj", readInfo);
            b.putString("composeFilePath", composeFilePath);
            gotoActivity(RAReadingSuccessActivity.class, b);
            finish();
            return;
        }
        // With music available, the user chooses: adding starts the download, and declining opens
        // the success screen with the unmixed joined file and finishes.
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
                Bundle b = new Bundle();
                b.putParcelable("obj", readInfo);
                b.putString("composeFilePath", composeFilePath);
                gotoActivity(RAReadingSuccessActivity.class, b);
                dialog.dismiss();
                finish();
            }
        });
        // Kept in a field so onDestroy can dismiss it.
        bgmDialog = builder.create();
        bgmDialog.show();
    }

    // 下载背景音乐
    private void downLoadBgm() {

        // Must match the folder and file name given to FileCallback below, because gotoNext reads
        // the file from this path.
        final String bgmPath = musicPath + "music.mp3";
        downloadDialog = new ProgressDialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadDialog.setMessage("背景音下载中...");
        // The spinner appears in onStart. On error the user gets a toast and stays on this screen;
        // on success the downloaded file's path goes to gotoNext for length matching.
        HttpUtils.okGet(readInfo.getMusic_url(), new FileCallback(musicPath, "music.mp3") {

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                if (downloadDialog != null && !downloadDialog.isShowing())
                    downloadDialog.show();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (downloadDialog != null && downloadDialog.isShowing())
                    downloadDialog.dismiss();
                ToastUtils.showShort(mContext, "下载出错");
            }

            @Override
            public void onSuccess(Response<File> response) {
                if (downloadDialog != null && downloadDialog.isShowing())
                    downloadDialog.dismiss();
                ToastUtils.showShort(mContext, "下载完成");
                gotoNext(bgmPath);
            }
        });
    }

    ProgressDialog composeMusicDialog;

    private ProgressDialog downloadDialog;

    ProgressDialog dialog;

    AlertDialog bgmDialog;

    /**
     * Intermediate mp3 files from AudioFileUtils.createMP3FileInBox used while fitting the
     * background music.
     */
    String tempPath, tempPath1;
    /**
     * Lengths from DateUtil.getSecondtime for the music and the joined recording; they pick the
     * branch in gotoNext, and mp3Second is also the cut end.
     */
    int musicSecond, mp3Second;

    /**
     * 处理背景音乐：按合成音频时长拼接或裁剪背景音，再选择音量混音
     *
     * @param bgmPath
     */
    private void gotoNext(final String bgmPath) {
        // Fits the music to the joined recording's length and then overwrites bgmPath with the
        // result, so showBgmVolumePop always mixes from that one path. Equal lengths skip FFmpeg
        // entirely.
        musicSecond = DateUtil.getSecondtime(bgmPath);
        mp3Second = DateUtil.getSecondtime(composeFilePath);
        if (mp3Second > musicSecond) {//合成音频时长 大于背景音时长
            // Integer division rounds down, so adding one gives enough copies. Example: recording
            // 70, music 30 gives 70 / 30 + 1 = 3 copies, 90 in all, which is then cut to 0–70.
            int count = mp3Second / musicSecond + 1;
            List<String> concatFilePaths = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                concatFilePaths.add(bgmPath);
            }
            tempPath = AudioFileUtils.createMP3FileInBox();
            runFFmpegRxJava(CommandUtils.getConcatCmd(
                    concatFilePaths.toArray(new String[concatFilePaths.size()]),
                    tempPath), "背景音乐处理", new OnProgressListener() {
                @Override
                public void onFinish() {
                    // The cut runs only after the concat's onFinish, because it reads tempPath,
                    // which the concat writes.
                    tempPath1 = AudioFileUtils.createMP3FileInBox();
                    runFFmpegRxJava(CommandUtils.getCutCmd(
                            tempPath,
                            tempPath1,
                            0,
                            mp3Second), "背景音乐处理", new OnProgressListener() {
                        @Override
                        public void onFinish() {
                            FileFunction.CopyFile(tempPath1, bgmPath);
                            showBgmVolumePop(bgmPath);
                        }
                    });
                }
            });
        } else if (mp3Second < musicSecond) {
            // A longer track only needs cutting from 0 to mp3Second; e.g. music 120 and recording
            // 70 keep the first 70.
            tempPath = AudioFileUtils.createMP3FileInBox();
            runFFmpegRxJava(CommandUtils.getCutCmd(
                    bgmPath,
                    tempPath,
                    0,
                    mp3Second), "背景音乐处理", new OnProgressListener() {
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

    private void showBgmVolumePop(final String bgmPath) {
        // Options 1, 2 and 3 map to music volumes 0.1, 0.5 and 0.8; any other option leaves
        // bgmVolume at its previous value, which starts at 0.1. The mix writes voicePath/mix.mp3,
        // and that path, not composeFilePath, goes to the success screen.
        BgmVolumePop bgmVolumePop = new BgmVolumePop(this, new BgmVolumePop.OnBgmMixVolumeListener() {
            @Override
            public void bgmMixVolume(int option) {
                switch (option) {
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
                // The output file is created before FFmpeg runs.
                FileFunction.CreateNewFile(mixPath);
                runFFmpegRxJava(CommandUtils.getMixCmd(composeFilePath, bgmPath, mixPath, 1, bgmVolume), "音频合成", new OnProgressListener() {
                    @Override
                    public void onFinish() {
                        Bundle b = new Bundle();
                        b.putParcelable("obj", readInfo);
                        b.putString("composeFilePath", mixPath);
                        gotoActivity(RAReadingSuccessActivity.class, b);
                    }
                });
            }
        });
        bgmVolumePop.show();
    }

    String mixPath;
    private long startTime, endTime;
    private ProgressDialog mProgressDialog;
    /**
     * Every FFmpeg run adds its subscriber here, and onDestroy disposes them all.
     */
    private final List<RxFFmpegSubscriber> mSubscribers = new ArrayList<>();
    float bgmVolume = 0.1f;

    /**
     * Opens a progress dialog and subscribes to the command. onFinish closes the dialog and only
     * then calls the listener, and that is how the multi-step jobs run in sequence. onCancel and
     * onError close the dialog and show a result with elapsed time without calling the listener,
     * so the chain stops there.
     */
    private void runFFmpegRxJava(String[] cmd, final String msg, final OnProgressListener onProgressListener) {
        openProgressDialog(msg);
        mSubscribers.add(RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribeWith(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        onProgressListener.onFinish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        if (mProgressDialog != null) {
                            mProgressDialog.setProgress(progress);
                            // progressTime goes to CommandUtils.convertUsToTime for display,
                            // updating the message as the job runs.
                            mProgressDialog.setMessage(msg + "完成时间：" + CommandUtils.convertUsToTime(progressTime, false));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        showDialog("已取消");

                    }

                    @Override
                    public void onError(String message) {
                        if (mProgressDialog != null) {
                            mProgressDialog.cancel();
                        }
                        showDialog("出错了 onError：" + message);
                    }
                }));
    }

    /**
     * Records the start time that showDialog measures from and replaces mProgressDialog with a new
     * dialog for each run.
     */
    public void openProgressDialog(String msg) {
        startTime = System.nanoTime();
        mProgressDialog = CommandUtils.openProgressDialog(this, msg + "处理中...");
    }

    private void showDialog(String msg) {
        endTime = System.nanoTime();
        // System.nanoTime differences are divided by 1000 to give microseconds for
        // convertUsToTime, e.g. 2,500,000,000 ns becomes 2,500,000 µs.
        long diffTime = (endTime - startTime) / 1000;
        CommandUtils.showDialog(this, msg, CommandUtils.convertUsToTime(diffTime, false));
    }

    /**
     * Binds each sentence as either a compact unselected layout (ll1) or an expanded selected
     * layout (ll2). It reads and writes the activity's currentPos, STATE, readCount, presenter and
     * players directly.
     */
    class MyAdapter extends BaseQuickAdapter<RecordSubBean, BaseViewHolder> {

        /**
         * animRecord comes from the most recently bound row's record button; animDuiBi is a fresh
         * drawable per bind; animStandard is kept until a stop clears it.
         */
        private AnimationDrawable animRecord, animStandard, animDuiBi;
        /**
         * Set true by each player's completion message and false at each play; a player whose flag
         * is still false is stopped when the other player starts.
         */
        private boolean isPlayEnd = false, isPlayEndDB = false;

        public MyAdapter(List<RecordSubBean> data) {
            super(R.layout.adapter_reading_sub, data);
        }

        @Override
        protected void convertPayloads(BaseViewHolder helper, RecordSubBean item, List<Object> payloads) {
            // Reached through notifyItemChanged(pos, 1). It repeats the view binding of convert
            // but leaves the click listeners from the last full bind, whose captured position is
            // still used.
            super.convertPayloads(helper, item, payloads);
            int layoutPosition = helper.getLayoutPosition();
            LinearLayout ll1 = helper.getView(R.id.adapter_rading_sub_layout1);  //未选中
            TextView tv_pos1 = helper.getView(R.id.tv_pos);
            TextView tv_state = helper.getView(R.id.tv_state);
            LinearLayout ll2 = helper.getView(R.id.adapter_rading_sub_layout2);  //选中
            TextView tv_title_select = helper.getView(R.id.adapter_rading_sub_title);
            TextView tv_title_no_select = helper.getView(R.id.adapter_rading_sub_title2);
            // A stored grade of -1, the default, means no font has been saved, so the layout's own
            // size stays; only the unselected title is resized.
            if ((int) SharedPreferencesUtils.get(mContext, "fontGradeSub", -1) != -1) {
                float f = (float) SharedPreferencesUtils.get(mContext, "fontSizeSub", 0f);
                tv_title_no_select.setTextSize(f);
            }
            TextView tv_numpager = helper.getView(R.id.adapter_rading_sub_numpager);
            final ImageView btn_luyin = helper.getView(R.id.image_ra_read_full_luyin);
            TextView tv_record_time = helper.getView(R.id.image_ra_read_full_luyintv);
            mIv_duibi = helper.getView(R.id.btn_ra_read_full_duibi_image);
            View view = helper.getView(R.id.adapter_adapter_rading_sub_view);
            //设置录制状态
            if (item.isRecord()) {
                tv_state.setText("已录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorRecorded));
            } else {
                tv_state.setText("未录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorHomeworkHint));
            }
            // Positions are shown 1-based: row 0 of 5 reads "第\n1\n句" and "1/5".
            tv_pos1.setText("第\n" + (layoutPosition + 1) + "\n句");
            tv_title_select.setText(item.getContent());
            tv_title_no_select.setText(item.getContent());
            tv_numpager.setText((layoutPosition + 1) + "/" + getItemCount());
            btn_luyin.setBackgroundResource(R.drawable.anim_huatong);
            animRecord = (AnimationDrawable) btn_luyin.getBackground();
            animDuiBi = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_duibi);
            // Only the last row gets the filler view, sized to the list height in mHeight; every
            // other row hides it.
            if (layoutPosition == getItemCount() - 1) {//最后一项，增加填充view
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = mHeight;
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            //设置显示样式
            if (currentPos == layoutPosition) {//选中
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
            } else {//未选中
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
            }
            // During recording this row's record animation runs, the standard animation is
            // stopped, and the elapsed time shows. Otherwise a recorded row shows its time and
            // success icons, and an unrecorded row shows the record label and the disabled
            // playback icon.
            if (presenter.isRecordStart()) {   //录音中
                notifyRecorddAnim(true);
                notifyStandardAnim(false);
                tv_record_time.setText(DateUtil.getMyTime(item.getRecordTime()));
            } else { //未录音
                notifyRecorddAnim(false);
                if (item.isRecord()) {
                    tv_record_time.setText(DateUtil.getMyTime(item.getRecordTime()));
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                    btn_luyin.setBackgroundResource(R.mipmap.bg_record_success);
                } else {
                    tv_record_time.setText("录音");
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi_false);
                }
            }
        }

        @Override
        protected void convert(final BaseViewHolder helper, final RecordSubBean item) {
            // Same binding as convertPayloads, plus click listeners that capture this bind's
            // position and item.
            final int layoutPosition = helper.getLayoutPosition();
            LinearLayout ll1 = helper.getView(R.id.adapter_rading_sub_layout1);  //未选中
            TextView tv_pos1 = helper.getView(R.id.tv_pos);
            TextView tv_state = helper.getView(R.id.tv_state);
            LinearLayout ll2 = helper.getView(R.id.adapter_rading_sub_layout2);  //选中
            TextView tv_title_select = helper.getView(R.id.adapter_rading_sub_title);
            TextView tv_title_no_select = helper.getView(R.id.adapter_rading_sub_title2);
            if ((int) SharedPreferencesUtils.get(mContext, "fontGradeSub", -1) != -1) {
                float f = (float) SharedPreferencesUtils.get(mContext, "fontSizeSub", 0f);
                tv_title_no_select.setTextSize(f);
            }
            TextView tv_numpager = helper.getView(R.id.adapter_rading_sub_numpager);
            final ImageView btn_luyin = helper.getView(R.id.image_ra_read_full_luyin);
            TextView tv_record_time = helper.getView(R.id.image_ra_read_full_luyintv);
            mIv_duibi = helper.getView(R.id.btn_ra_read_full_duibi_image);
            View view = helper.getView(R.id.adapter_adapter_rading_sub_view);
            //设置录制状态
            if (item.isRecord()) {
                tv_state.setText("已录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorRecorded));
            } else {
                tv_state.setText("未录制");
                tv_state.setTextColor(getResources().getColor(R.color.colorHomeworkHint));
            }
            tv_pos1.setText("第\n" + (layoutPosition + 1) + "\n句");
            tv_title_select.setText(item.getContent());
            tv_title_no_select.setText(item.getContent());
            tv_numpager.setText((layoutPosition + 1) + "/" + getItemCount());
            btn_luyin.setBackgroundResource(R.drawable.anim_huatong);
            animRecord = (AnimationDrawable) btn_luyin.getBackground();
            animDuiBi = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_duibi);
            if (layoutPosition == getItemCount() - 1) {//最后一项，增加填充view
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = mHeight;
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            //设置显示样式
            if (currentPos == layoutPosition) {//选中
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
            } else {//未选中
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
            }
            if (presenter.isRecordStart()) {   //录音中
                notifyRecorddAnim(true);
                notifyStandardAnim(false);
                tv_record_time.setText(DateUtil.getMyTime(item.getRecordTime()));
            } else { //未录音
                notifyRecorddAnim(false);
                if (item.isRecord()) {
                    tv_record_time.setText(DateUtil.getMyTime(item.getRecordTime()));
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                    btn_luyin.setBackgroundResource(R.mipmap.bg_record_success);
                } else {
                    tv_record_time.setText("录音");
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi_false);
                }
            }
            //点击当前句子区域
            ll1.setOnClickListener(v -> {
                // While recording, a tap stops the recording only when presenter.isStoping() is
                // true and then selects and plays this row from the stop callback; otherwise it
                // selects and plays at once.
                if (presenter.isRecordStart()/*录音中*/) {
                    if (presenter.isStoping()) {
                        presenter.stopRecord(new RecordPresenter.StopListener() {
                            @Override
                            public void onStopListener() {
                                stopPlayerAndRecord(layoutPosition, item.getSound_children_url());
                            }
                        });
                    }
                } else {   //未录音

                    stopPlayerAndRecord(layoutPosition, item.getSound_children_url());
                }
            });
            //点击播放标准音
            helper.getView(R.id.btn_ra_read_full_fandu).setOnClickListener(v -> {
                // Plays this row's sentence audio with state 2; during recording this happens only
                // after the stop completes.
                if (presenter.isRecordStart()/*录音中*/) {
                    if (presenter.isStoping()) {
                        presenter.stopRecord(new RecordPresenter.StopListener() {
                            @Override
                            public void onStopListener() {
                                playerUrl(item.getSound_children_url(), 2, layoutPosition);
                            }
                        });
                    }
                } else {   //未录音
                    playerUrl(item.getSound_children_url(), 2, layoutPosition);
                }
            });

            //从组件中找到录音播放/删除按钮
            helper.getView(R.id.btn_ra_read_full_luyin).setOnClickListener(v -> {
                // During recording this tap only stops the take. Otherwise it first stops sentence
                // audio that is still playing. A recorded row is discarded: the flag and the mp3
                // path are cleared and the counter goes down. An unrecorded row is rebound and
                // recording starts for currentPos after the permission check.
                if (presenter.isRecordStart()/*录音中*/) {
                    if (presenter.isStoping()) {
                        presenter.stopRecord(null);
                    }
                } else {   //未录音
                    if (playerStandard != null && !isPlayEnd) {
                        playerStandard.stop();
                        playerStandard = null;
                        notifyStandardAnim(false);
                    }
                    if (item.isRecord()) {
                        item.setRecord(false);
                        item.setComposeFilePath("");
                        notifyItemChanged(layoutPosition, 1);
                        // Decrements the count kept in the field readCount, which onRecordSuccess last
                        // set by recounting, instead of counting again.
                        tv_numberSucc.setText("已读：" + (--readCount) + "/" + myAdapter.getData().size());
                        if (readCount < myAdapter.getData().size()) {
                            btn_success.setBackgroundColor(getResources().getColor(R.color.colorHomeworkHint));
                        }
                    } else {
                        notifyItemChanged(layoutPosition, 1);
                        checkRecordPermission();
                    }
                }
            });

            //从组件中找到播放对比音按钮
            helper.getView(R.id.btn_ra_read_full_duibi).setOnClickListener(v -> {
                // Taps are ignored while recording; otherwise only a recorded row with a non-empty
                // file path is played.
                if (presenter.isRecordStart() /*录音中*/) {

                } else {   //未录音
                    if (item.isRecord() /*录音完成*/ && !TextUtils.isEmpty(item.getComposeFilePath())/*播放文件存在*/) {
                        playerDuiBiUrl(item.getComposeFilePath(), 3, layoutPosition);
                    }
                }
            });
        }

        /**
         * Stops sentence audio still in progress and marks the old and new selected rows for
         * rebinding. RecyclerView rebinds them on a later layout pass, after playerUrl has set
         * currentPos, so they swap layouts. It scrolls to the row above so that row stays in view,
         * or to row 0 itself.
         */
        final void stopPlayerAndRecord(int layoutPosition, String url) {
            if (playerStandard != null && !isPlayEnd) {
                playerStandard.stop();
                playerStandard = null;
                notifyStandardAnim(false);
            }
            notifyItemChanged(currentPos, 1);
            notifyItemChanged(layoutPosition, 1);
            if (layoutPosition > 0) {
                recyclerView.smoothScrollToPosition(layoutPosition - 1);
            } else {
                recyclerView.smoothScrollToPosition(layoutPosition);
            }
            // playerStandard was nulled just above if it was still playing, so this call creates a
            // new player and starts the clicked sentence.
            playerUrl(url, 2, layoutPosition);
        }

        /**
         * 通知 播放对比音频 声音大小动画
         *
         * @param play
         */
        private void notifyDuiBiAnim(boolean play) {
            //此处进行ImageView加Animation 当前要改变的动画
            LogUtil.i("notifyDuiBiAnim", "当前位置" + currentPos);
            // Looks up the current row's view, which can be null when that row is not on screen.
            mIv_duibi = (ImageView) getViewByPosition(recyclerView, currentPos,
                    R.id.btn_ra_read_full_duibi_image);
            if (mIv_duibi != null)
                mIv_duibi.setBackground(animDuiBi);
            if (play) {

                // Starts only an idle animation, so repeated calls do not restart it.
                if (animDuiBi != null && !animDuiBi.isRunning()) {
                    animDuiBi.start();
                }
            } else {
                if (animDuiBi != null && animDuiBi.isRunning()) {
                    animDuiBi.stop();
                    animDuiBi.selectDrawable(0);
                    mIv_duibi.setBackgroundResource(R.mipmap.bg_duibi);
                }
            }
        }

        /**
         * 通知 录音 声音大小动画
         *
         * @param record
         */
        private void notifyRecorddAnim(boolean record) {
            // Starting skips a running animation; stopping also resets it to its first frame.
            if (record) {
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

        /**
         * 通知 播放标准音频 声音大小动画
         *
         * @param play
         */
        private void notifyStandardAnim(boolean play) {
            //此处进行ImageView加Animation 当前要改变的动画
            LogUtil.i("notifyStandardAnim", "当前位置" + currentPos);
            // Takes the animation from the current row's image only when none is held, so a
            // running animation stays bound to the row it started on.
            ImageView ivFanDu = (ImageView) getViewByPosition(recyclerView, currentPos,
                    R.id.image_ra_read_full_fandu);
            if (ivFanDu != null && animStandard == null) {
                ivFanDu.setBackgroundResource(R.drawable.anim_bofang);
                animStandard = (AnimationDrawable) ivFanDu.getBackground();
            }
            if (play) {
                if (animStandard != null && !animStandard.isRunning()) {
                    animStandard.start();
                }
            } else {
                // Setting it to null after a stop makes the next play fetch the animation from
                // whichever row is current then.
                if (animStandard != null && animStandard.isRunning()) {
                    animStandard.stop();
                    animStandard.selectDrawable(0);
                    animStandard = null;
                }
            }
        }

        /**
         * 播放网络标准音
         *
         * @param url
         */
        final void playerUrl(String url, int state, int layoutPosition) {
            // Stops the user-recording player first when it has not finished, so only one player
            // sounds at a time.
            if (playerDuiBi != null && !isPlayEndDB) {
                playerDuiBi.stop();
                playerDuiBi = null;
                notifyDuiBiAnim(false);
            }
            if (playerStandard == null) {
                // The completion handler keeps the state of the call that created the player;
                // later calls reuse it. Message what 0 stops the animation when that state is 2
                // and sets isPlayEnd.
                playerStandard = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 0) { //播放完毕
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
            currentPos = layoutPosition;
            // Toggles: the first tap plays the URL and the second tap pauses the playing player,
            // setting STATE back to 0.
            if (!playerStandard.isPlaying()) {
                notifyStandardAnim(true);
                playerStandard.playUrl(url);
                STATE = state;
            } else {
                playerStandard.pause();
                if (state == 2)
                    notifyStandardAnim(false);
                STATE = 0;
            }
        }

        /**
         * 播放对比音
         *
         * @param url
         */
        private void playerDuiBiUrl(String url, int state, int layoutPosition) {
            // Mirror of playerUrl for the recorded file: it stops sentence audio that has not
            // finished, creates the player once, and toggles between play and pause.
            if (playerStandard != null && !isPlayEnd) {
                playerStandard.stop();
                playerStandard = null;
                notifyStandardAnim(false);
            }
            if (playerDuiBi == null) {
                playerDuiBi = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 0) { //播放完毕
                            if (state == 3) {
                                notifyDuiBiAnim(false);
                            }
                            isPlayEndDB = true;
                        }
                        return false;
                    }
                }));
            }
            currentPos = layoutPosition;
            isPlayEndDB = false;
            if (!playerDuiBi.isPlaying()) {
                // With state 3 the animation starts; the completion handler stops it and sets
                // isPlayEndDB.
                notifyDuiBiAnim(state == 3);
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
}
