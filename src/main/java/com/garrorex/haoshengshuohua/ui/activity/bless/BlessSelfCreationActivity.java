/*
 * Collects a title, text, category and optional background music for a self-made blessing, then
 * hands them to the recording screen. Categories are fetched in onCreate; the merged list fills
 * the category label and a picker dialog, whose onItemClicked updates category_id. Music is picked
 * through MusicSortActivity for a result, which reveals the music panel and sets hasMusic. A
 * Player previews the chosen file, with isPause deciding between starting fresh playback and
 * resuming. Recording starts only when title, content and category are all present, and this
 * screen then finishes.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.GenDuBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.superRecorder.ui.ExtraParameter;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.superRecorder.ui.music.MusicSortActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自创祝福
 */
public class BlessSelfCreationActivity extends BaseToolBarActivity implements ItemListDialogFragment.Listener {
    @BindView(R.id.fl_category)
    FrameLayout mFlCategory;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_music_title)
    TextView mTvMusicTitle;
    @BindView(R.id.iv_play_audio1)
    ImageView mIvPlayAudio1;
    @BindView(R.id.iv_pause_audio1)
    ImageView mIvPauseAudio1;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_duration_time)
    TextView mTvDurationTime;
    @BindView(R.id.tv_category_name)
    TextView mTvCategoryName;
    @BindView(R.id.ll_add_music)
    LinearLayout mLlAddMusic;
    @BindView(R.id.rl_music_container)
    RelativeLayout mRlMusicContainer;
    @BindView(R.id.iv_modify_music)
    ImageView mIvModifyMusic;
    @BindView(R.id.tv_record)
    TextView mTvRecord;
    @BindView(R.id.fl_player)
    FrameLayout mFlPlayer;
    /**
     * Null until a category fetch succeeds; tapping the category row while it is null fetches
     * again instead of opening a picker.
     */
    private ItemListDialogFragment dialogFragment;
    private Gson gson = new Gson();
    /**
     * Taken from the launch extra and may be null; the picker overwrites it, and recording refuses
     * to start while it is empty.
     */
    private String category_id;


    /**
     * Categories in dataList2-then-dataList1 order; picker positions index straight into this
     * list.
     */
    ArrayList<GenDuBean> list = new ArrayList<>();
    /**
     * Request code that ties the music picker result back to onActivityResult.
     */
    public static final int REQUEST_CODE_MODE = 0x75;

    /**
     * Set once a music result arrives; it selects the ExtraParameter form that also carries the
     * music path and name.
     */
    boolean hasMusic = false;

    private String mMusicPath;
    private String mMusicName;
    private Player player;
    /**
     * True after a pause so the play button resumes the current playback rather than loading the
     * file again; reset when new music is chosen or the player is destroyed.
     */
    private boolean isPause=false;

    public static void gotoSelfCreate(Context context,String category_id){
        Intent intent = new Intent(context, BlessSelfCreationActivity.class);
        intent.putExtra("category_id",category_id);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv = toolbar.findViewById(R.id.tv_title);
        tv.setText("自创祝福");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless_self_creation);
        ButterKnife.bind(this);
        category_id = getIntent().getStringExtra("category_id");
        // Fetched at once so a category id passed in at launch can be shown by name.
        initCategoryData();
    }



    @OnClick({R.id.fl_category, R.id.tv_record, R.id.iv_play_audio1
            , R.id.iv_pause_audio1, R.id.ll_add_music, R.id.iv_modify_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_category://分类选择
                if (dialogFragment == null) {
                    initCategoryData();
                } else {
                    dialogFragment.show(getSupportFragmentManager(), "ItemListDialogFragment");
                }
                break;
            case R.id.tv_record://录制
                // The three checks run in order and stop at the first failure, showing one message
                // at a time.
                if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
                    ToastUtils.showShort(mContext, "标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    ToastUtils.showShort(mContext, "内容不能为空");
                    return;
                }
                if (TextUtils.isEmpty(category_id)) {
                    ToastUtils.showShort(mContext, "请选择祝福分类");
                    return;
                }
                ExtraParameter extraParameter;
                // A fresh output path for the voice recording, separate from the chosen music
                // file.
                String musicPath = PathUtil.generateRandomMp3Path();//录制的路径
                // With music, the chosen music path and name are passed in addition to the text,
                // category and output path.
                if (hasMusic) {
                    extraParameter = new ExtraParameter(3, 0
                            , mEtTitle.getText().toString(), mEtContent.getText().toString()
                            , category_id, musicPath
                            , mMusicPath, mMusicName);
                } else {
                    extraParameter = new ExtraParameter(3, 0
                            , mEtTitle.getText().toString(), mEtContent.getText().toString()
                            , category_id, musicPath);
                }
                SuperRecordActivity.goToRecord(mContext, extraParameter);
                // Finishing removes this form from the back stack once the recorder is launched.
                finish();
                break;
            case R.id.iv_play_audio1:
                if (!TextUtils.isEmpty(mMusicPath)){
                    // A new Player is made when there is none or its MediaPlayer has been
                    // released.
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(mSeekBar, mIvPlayAudio1, mIvPauseAudio1, mTvCurrentTime);
                    }
                    // A tap while already playing does nothing.
                    if (!player.isPlaying()){
                        if (!isPause) {
                            // Captured so the background thread loads into this instance even if
                            // the player field is replaced later; playUrl runs off the UI thread.
                            final Player p = player;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    p.playUrl(mMusicPath);
                                }
                            }).start();
                        } else {
                            // Resumes from the paused position instead of reloading the file.
                            player.play();
                        }
                    }
                }
                break;
            case R.id.iv_pause_audio1:
                if (player != null) {
                    player.pause();
                    // isPause is only set when a player exists to pause.
                    isPause=true;
                }
                break;
            case R.id.ll_add_music:
            case R.id.iv_modify_music:
                chooseMusic();
                break;
        }
    }

    void chooseMusic() {
        Intent intent = new Intent(this, MusicSortActivity.class);
        startActivityForResult(intent, REQUEST_CODE_MODE);
    }

    private void initCategoryData() {
        HttpUtils.okGet(AppUrl.getBlessListUrl(),
                new StringDialogCallback(this, "获取分类数据...") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The response carries two category arrays; each is parsed separately
                            // with Gson.
                            String dataList1 = jsonObject.optString("dataList1");
                            List<GenDuBean> newList = gson.fromJson(dataList1,
                                    new TypeToken<List<GenDuBean>>() {
                                    }.getType());
                            String dataList2 = jsonObject.optString("dataList2");
                            List<GenDuBean> newList2 = gson.fromJson(dataList2,
                                    new TypeToken<List<GenDuBean>>() {
                                    }.getType());
                            // dataList2 goes first, so its categories head the picker.
                            list.addAll(newList2);
                            list.addAll(newList);
                            //显示传入分类的名称
                            if (!TextUtils.isEmpty(category_id)) {
                                // The first category whose id matches the passed-in id supplies
                                // the label.
                                for (GenDuBean genDuBean : list) {
                                    if (TextUtils.equals(genDuBean.getId(), category_id)) {
                                        mTvCategoryName.setText(genDuBean.getName());
                                        break;
                                    }
                                }
                            }
                            ArrayList<String> items = new ArrayList<>();
                            for (GenDuBean genDuBean : list) {
                                items.add(genDuBean.getName());
                            }
                            // Names are added in list order, so a picker position maps directly
                            // back to its category.
                            dialogFragment = ItemListDialogFragment.newInstance(items);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onItemClicked(int position) {
        // The clicked position indexes the shared list, giving both the label and the new
        // category_id.
        mTvCategoryName.setText(list.get(position).getName());
        category_id = list.get(position).getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, leaving any earlier music choice in place.
        if (null != data && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MODE) {
                hasMusic = true;
                // The old preview is stopped and dropped so the next play tap builds a new Player
                // and loads the new file.
                if (player != null) {
                    player.stop();
                    player = null;
                }
                isPause = false;
                mMusicPath = data.getStringExtra("musicPath");
                mMusicName = data.getStringExtra("musicName");
                // Swaps the add-music button for the music panel once a track is chosen.
                if (mRlMusicContainer.getVisibility() == View.GONE) {
                    mRlMusicContainer.setVisibility(View.VISIBLE);
                }
                if (mLlAddMusic.getVisibility() == View.VISIBLE) {
                    mLlAddMusic.setVisibility(View.GONE);
                }
                mTvMusicTitle.setText(mMusicName);
                // The duration label is computed from the chosen file's path.
                mTvDurationTime.setText(DateUtil.getVoicetime(mMusicPath));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only active playback is paused; isPause then makes the next play tap resume it.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and dropping the player here ends any preview when the screen is destroyed.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }
}
