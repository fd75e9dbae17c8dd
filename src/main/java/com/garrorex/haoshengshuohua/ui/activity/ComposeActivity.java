/*
 * Merges a recording's numbered voice segments into one MP3 and can then mix in a downloaded
 * background track before opening the upload screen. onCreate builds a per-recording folder from
 * the Sound extra. initLocalData builds the segment list that backs both the on-screen list and
 * the merge. A click on the compose button picks an output name and starts composeAllVoice, which
 * merges one segment per round through asynchronous callbacks and keeps a running PCM copy of the
 * result. When the last round ends, downLoadMusic asks whether to add music, then opens
 * UploadVoiceActivity with music_type 2 if music was mixed in and 1 if not; composeFilePath,
 * pcmTempPath and data are shared by all these callbacks.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;
import com.garrorex.haoshengshuohua.javaBean.Sound;
import com.garrorex.haoshengshuohua.recorder.Function.AudioFunction;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.recorder.Interface.ComposeAudioInterface;
import com.garrorex.haoshengshuohua.recorder.Interface.DecodeOperateInterface;
import com.garrorex.haoshengshuohua.ui.adapter.LocalListAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ItemDecoration.DividerItemDecoration;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComposeActivity extends BaseToolBarActivity{

    @BindView(R.id.scrollView) NestedScrollView mScrollView;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.compose) ImageButton mCompose;
    /**
     * Built once in initLocalData. Its order is the merge order, and composeAllVoice reads it by
     * position.
     */
    private List<ChildMusic> data;
    private Handler handler = new Handler();
    private String pcmPath;
    private String mp3Path;
    /**
     * Output MP3 chosen in onClick. The background mix writes over this same file, and the path is
     * handed to UploadVoiceActivity.
     */
    private String composeFilePath;
    /**
     * Running PCM of everything merged so far. composeAllVoice treats it as unseeded while it is
     * empty, and both upload paths delete it.
     */
    private String pcmTempPath;
    private String voicePath;
    private String musicPath;
    private LocalListAdapter mAdapter;
    ProgressDialog dialog;
    ProgressDialog composeMusicDialog;
    ProgressDialog downloadDialog;
    private Sound mSound;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity is in front, including during the asynchronous
        // merge and mix callbacks.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_compose);
        ButterKnife.bind(this);
        // Requires the launching intent to carry extras with a "sound" entry, since getExtras() is
        // dereferenced directly. The same key is used again in the bundles sent to
        // UploadVoiceActivity.
        mSound = (Sound) getIntent().getExtras().get("sound");
        // Every working path hangs off this folder. For example, title "A" and id 7 give
        // StorageDirectoryPath + "A7", with segments in A7/mp3/ and A7/pcm/ and music in A7/背景音/.
        voicePath = Variable.StorageDirectoryPath + mSound.getSound_title() + mSound.getId();
        mp3Path = voicePath + "/mp3/";
        pcmPath = voicePath + "/pcm/";
        musicPath = voicePath + "/背景音/";
        FileFunction.CreateDirectory(musicPath);

        initData();
    }

    private void initData(){
        // tv_title is assigned in onCreateCustomToolBar, so that callback must already have run
        // when initData is reached.
        tv_title.setText(mSound.getSound_title());
        DateUtil.getMyTime(StringUtils.stringToInt(mSound.getSound_duration()) * 1000);
        initLocalData();
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    private void initLocalData(){
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // The list sits inside mScrollView, so its own nested scrolling is turned off and the
        // outer view does the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);

        data = getVoiceList();
        mAdapter = new LocalListAdapter(data);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        // Scrolls the outer view back to the top 200 ms after the adapter is attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 200);

    }

    /**
     * Builds one entry per segment from mSound.getCount(), numbering files from 1. A count of 3
     * gives 1.mp3/1.pcm, 2.mp3/2.pcm and 3.mp3/3.pcm. Paths are built whether or not the files
     * exist, and only the duration is read from each MP3.
     */
    private List getVoiceList() {
        List<ChildMusic> mLocalPlayerList = new ArrayList<>();
        for(int i = 0; i< mSound.getCount(); i++){
            String musicUrl = mp3Path + (i + 1) + ".mp3";
            String pcmUrl = pcmPath +(i + 1) +".pcm";
            File file = new File(musicUrl);
            ChildMusic localPlayer = new ChildMusic();
            localPlayer.setPos(i + 1);
            localPlayer.setPcmUrl(pcmUrl);
            localPlayer.setUrl(musicUrl);
            localPlayer.setDuration(DateUtil.getVoicetime(musicUrl));
            localPlayer.setPause(false);
            mLocalPlayerList.add(localPlayer);
        }
        return mLocalPlayerList;
    }

    @OnClick({R.id.compose})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.compose:

                // A new dialog is made on each click and kept in the field so the merge callbacks
                // can dismiss it.
                dialog = new ProgressDialog(ComposeActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //点击屏幕Dialog不消失
                dialog.setCanceledOnTouchOutside(false);
                //对话框Style
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                //Dialog文本内容
                dialog.setMessage("音频合成中...");

                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

                // Output goes to the first free name counting up from 0.mp3.
                String composeMp3Path = voicePath + "/合成/mp3/";
                FileFunction.CreateDirectory(composeMp3Path);
                File composeFile = new File(composeMp3Path);
                // Worked case: with 0.mp3 and 1.mp3 present the loop settles on 2.mp3, and if only
                // 1.mp3 is left it reuses 0.mp3.
                if (composeFile.listFiles().length > 0) {
                    for (int i = 0; ; i++) {
                        String path = composeMp3Path + i + ".mp3";
                        if (!FileFunction.IsFileExists(path)) {
                            composeFilePath = path;
                            break;
                        }
                    }
                } else {
                    composeFilePath = composeMp3Path + "0" + ".mp3";
                }
                LogUtil.i("合成路径", "--->" + composeFilePath);
                // n starts at the segment count and counts rounds left; i is the index of the
                // segment merged last.
                composeAllVoice(data.size(), 0, composeFilePath);
                break;
        }
    }

    /**
     * Each round merges segment i + 1 into the output, decodes the output back into pcmTempPath,
     * then calls itself with n - 1 and i + 1 from the decode callback. For 3 segments the calls
     * are (3,0), (2,1) and (1,2), so two merges run and the n == 1 call finishes. A failure ends
     * the chain with a toast, and segment files are deleted only by that final call.
     */
    private void composeAllVoice(final int n, final int i, final String composeFilePath){
        File mFile = new File(composeFilePath);
        if (!mFile.getParentFile().exists()) {
            mFile.getParentFile().mkdirs();
        }
        // The temp PCM path is the same for every round and every run.
        pcmTempPath = voicePath + "/合成/pcm/0.pcm";
        File pcmTempFile = new File(pcmTempPath);
        if(!pcmTempFile.getParentFile().exists()){
            pcmTempFile.getParentFile().mkdirs();
        }

        if (n == 1){
            //合成完成,删除原文件
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A one-segment recording reaches this point with no merge round, so segment 1 is
            // copied in as the result.
            if (pcmTempFile.length() <= 0) {
                //如果合成文件路径无文件,复制第一个文件
                FileFunction.CopyFile(data.get(0).getUrl(), composeFilePath);
                FileFunction.CopyFile(data.get(0).getPcmUrl(), pcmTempPath);
            }
            ToastUtils.showShort(mContext, "合成成功！");
            for (int j = 0; j < data.size(); j++) {
                FileFunction.DeleteFile(data.get(j).getUrl());
                FileFunction.DeleteFile(data.get(j).getPcmUrl());
            }
            // pcmTempPath now holds the PCM of the whole output; it is passed on as the file to
            // delete if no music is added.
            downLoadMusic(pcmTempPath);
        } else {
            // The first round seeds the output and the temp PCM with segment 1. A missing file
            // also has length 0, and later rounds find the temp file non-empty and skip this.
            if (pcmTempFile.length() <= 0) {
                //如果合成文件路径无文件,复制第一个文件
                FileFunction.CopyFile(data.get(0).getUrl(), composeFilePath);
                FileFunction.CopyFile(data.get(0).getPcmUrl(), pcmTempPath);
            }
            String Audio1 = pcmTempPath;
            // Length in seconds of what has been merged so far, read from the output MP3.
            int Audio1time = DateUtil.getSecondtime(composeFilePath);
            String Audio2 = data.get(i + 1).getPcmUrl();
            // The int argument is the merged length times 88200, so 5 s gives 441000. Both inputs
            // keep a factor of 1.0, and the boolean is false here but true in the background mix.
            AudioFunction.BeginComposeAudio(Audio1, Audio2, composeFilePath, false, 1.0f, 1.0f, Audio1time * 88200, new ComposeAudioInterface() {

                @Override
                public void updateComposeProgress(int progress) {
                    //更新合成进度
                }

                @Override
                public void composeSuccess() {
                    //合成成功
                    AudioFunction.DecodeMusicFile(composeFilePath, pcmTempPath, 0, (DateUtil.getSecondtime(composeFilePath)), new DecodeOperateInterface() {
                        @Override
                        public void updateDecodeProgress(int progress) {

                        }

                        @Override
                        public void decodeSuccess() {
                            composeAllVoice(n - 1, i + 1, composeFilePath);
                        }

                        @Override
                        public void decodeFail() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.showShort(mContext, "合成失败");
                        }
                    });

                }

                @Override
                public void composeFail() {
                    //合成失败
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showShort(mContext, "合成失败");
                }

            });
        }

    }


    /**
     * Asks whether to add background music. "Yes" downloads the music URL to musicPath/music.mp3,
     * decodes it and mixes it with pcmTempPath into composeFilePath. "No" deletes pcmComposePath.
     * A failed download, decode or mix shows a toast and stays on this screen.
     */
    private void downLoadMusic(String pcmComposePath){
        // Built here but shown only from the download's onStart.
        downloadDialog = new ProgressDialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        downloadDialog.setMessage("背景音下载中...");
        new AlertDialog.Builder(this,AlertDialog.THEME_TRADITIONAL)
                .setMessage("是否添加背景音乐？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        //下载背景音
                        HttpUtils.okGet(mSound.getMusic_url(), new FileCallback(musicPath, "music.mp3") {
                            @Override
                            public void onStart(Request<File, ? extends Request> request) {
                                super.onStart(request);
                                if (downloadDialog != null && !downloadDialog.isShowing()) {
                                    downloadDialog.show();
                                }
                            }

                            @Override
                            public void onSuccess(Response<File> response) {
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                ToastUtils.showShort(mContext,"下载完成");
                                LogUtil.i("背景音路径",response.body().getAbsolutePath());
                                composeMusicDialog = new ProgressDialog(mContext);
                                composeMusicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                composeMusicDialog.setCanceledOnTouchOutside(false);
                                composeMusicDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                composeMusicDialog.setMessage("背景音合成中...");
                                if (composeMusicDialog != null && !composeMusicDialog.isShowing()) {
                                    composeMusicDialog.show();
                                }
                                final String mDecodeFilePath = musicPath + "decode.pcm" ;
                                FileFunction.CreateNewFile(mDecodeFilePath);
                                int sec = DateUtil.getSecondtime(composeFilePath);
                                // Music is decoded 4 s longer than the merged voice; 30 s of voice
                                // decodes 34 s of music.
                                int count = sec + 4;
                                //解码背景音
                                AudioFunction.DecodeMusicFile(response.body().getAbsolutePath(), mDecodeFilePath, 0, (count), new DecodeOperateInterface() {
                                    @Override
                                    public void updateDecodeProgress(int progress) {

                                    }

                                    @Override
                                    public void decodeSuccess() {

                                        // Writes the mix over the voice-only composeFilePath,
                                        // reading the voice from pcmTempPath. The factors are 1.4f
                                        // and 0.6f, and the int argument is -176400, which is -2 ×
                                        // 88200.
                                        AudioFunction.BeginComposeAudio(pcmTempPath, mDecodeFilePath, composeFilePath, true, 1.4f, 0.6f, -176400, new ComposeAudioInterface() {

                                            @Override
                                            public void updateComposeProgress(int progress) {
                                                //更新合成进度
                                            }

                                            @Override
                                            public void composeSuccess() {
                                                //合成完成
                                                if (composeMusicDialog != null && composeMusicDialog.isShowing()) {
                                                    composeMusicDialog.dismiss();
                                                }
                                                ToastUtils.showShort(mContext,"合成成功");
                                                // The downloaded mp3 and the running merge PCM are
                                                // removed here; decode.pcm stays in musicPath.
                                                FileFunction.DeleteFile(response.body().getAbsolutePath());
                                                FileFunction.DeleteFile(pcmTempPath);
                                                // Uses the same bundle keys as the "No" branch; only
                                                // music_type differs, 2 here and 1 there.
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("sound", mSound);
                                                bundle.putString("composeFilePath", composeFilePath);
                                                bundle.putInt("music_type", 2);
                                                gotoActivity(UploadVoiceActivity.class, bundle);

                                            }

                                            @Override
                                            public void composeFail() {
                                                //合成失败
                                                if (composeMusicDialog != null && composeMusicDialog.isShowing()) {
                                                    composeMusicDialog.dismiss();
                                                }
                                                ToastUtils.showShort(mContext,"合成失败");
                                            }

                                        });
                                    }

                                    @Override
                                    public void decodeFail() {
                                        if (composeMusicDialog != null && composeMusicDialog.isShowing()) {
                                            composeMusicDialog.dismiss();
                                        }
                                        ToastUtils.showShort(mContext,"解码背景音失败");
                                    }
                                });

                            }

                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                ToastUtils.showShort(mContext,"下载出错");
                            }
                        });
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // pcmComposePath is the pcmTempPath passed from composeAllVoice, so the
                        // temp PCM is removed before leaving.
                        FileFunction.DeleteFile(pcmComposePath);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sound", mSound);
                        bundle.putString("composeFilePath", composeFilePath);
                        bundle.putInt("music_type", 1);
                        gotoActivity(UploadVoiceActivity.class, bundle);
                    }
                })
                .show();


    }
}
