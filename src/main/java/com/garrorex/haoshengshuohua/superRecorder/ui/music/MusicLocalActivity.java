/*
 * Lists the background tracks saved locally for the current user, previews a tapped track, and
 * adds local audio picked in LocalMusicListActivity. The list is read from BgmBaseDao by user id
 * in onRefresh, which runs on create, after an add and on tapping the empty view. A tap stores the
 * track in bean and mCurrent, and a single AudioPlayer plays it while the row's animation follows
 * the player's messages. The choose button then either returns the track to the caller or, when a
 * ReadInfoBean arrived as "obj", opens the recorder with it.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.music;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.database.BgmBaseDao;
import com.garrorex.haoshengshuohua.database.dbbean.Bgmusic;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.garrorex.haoshengshuohua.superRecorder.ui.ExtraParameter;
import com.garrorex.haoshengshuohua.superRecorder.ui.SuperRecordActivity;
import com.garrorex.haoshengshuohua.ui.adapter.BgmDbListAdapter;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.util.List;

public class MusicLocalActivity extends BaseActivity {

  @BindView(R.id.tv_num)
  TextView mTvNum;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.choose)
  ImageButton mChoose;
  @BindView(R.id.choose_local_audio)
  ImageButton choose_local_audio;

  private static final int REQUEST_EXTERNAL_STORAGE = 1;
  private static final int STUDY_EFFECT_VIDEO_CODE= 122;
  private static final int CHOICE_AUDIO_CODE= 123;
  private BgmDbListAdapter mAdapter;
  private View notDataView;
  private Bgmusic bean;
  private AudioPlayer audioPlayer;
  boolean mIsPlay = false;
  /**
   * Row now playing, or -1; with mIsPlay it decides whether a tap stops or starts playback.
   */
  private int mSelectedItem = -1;
  /**
   * Last tapped row, or -1; onViewClicked goes no further while it is -1.
   */
  private int mCurrent = -1;
  /**
   * Set only when the caller passed an "obj" extra; picks the branch onViewClicked takes.
   */
  private ReadInfoBean readInfo;


  @Override
  public void setImmersionBar() {
    mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.titleBar(R.id.toolbar,false);
    mImmersionBar.transparentStatusBar();
    mImmersionBar.init();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_music_local);
    ButterKnife.bind(this);
    // The request does not block, so the list below loads whatever the answer.
    verifyStoragePermissions(MusicLocalActivity.this);
    initBgmData();
  }

  private void initBgmData() {
    readInfo = getIntent().getParcelableExtra("obj");
    notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_bgm, (ViewGroup) mRecyclerView.getParent(), false);
    notDataView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onRefresh();
      }
    });
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new BgmDbListAdapter((null));
    mAdapter.bindToRecyclerView(mRecyclerView);
    mRecyclerView.setAdapter(mAdapter);
    onRefresh();
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        bean = (Bgmusic) adapter.getData().get(position);
        // Runs before mCurrent is overwritten because it receives the previously tapped row.
        mAdapter.changeState(position, mCurrent);
        mCurrent = position;
        // Example: tapping row 2 plays it and sets mSelectedItem to 2; tapping row 2 again stops
        // it and resets to -1; tapping row 3 instead stops the old player and starts a new one.
        if (mSelectedItem == position && mIsPlay) {
          audioPlayer.stop();
          mSelectedItem = -1;
          mIsPlay = false;
        } else {
          ImageView mView = (ImageView)adapter.getViewByPosition(position, R.id.iv_anim);
          mView.setImageResource(R.drawable.animation1);
          final AnimationDrawable drawable = (AnimationDrawable) mView.getDrawable();
          if(audioPlayer!=null){
            audioPlayer.stop();
          }
          // A new player and handler per tap, the handler bound to this row's drawable; created on
          // the main thread, so its messages run there and can touch the animation.
          audioPlayer = new AudioPlayer(MusicLocalActivity.this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
              super.handleMessage(msg);
              switch (msg.what) {
                case 2:
                  drawable.start();
                  break;
                case 3:
                  drawable.stop();
                  break;
                // Also clears mIsPlay, so the next tap on the same row starts it again rather than
                // stopping it.
                case 0:
                  mIsPlay=false;
                  drawable.stop();
                  break;
                case 4:
                case -28:
                  drawable.stop();
                  break;
                default:
                  break;
              }
            }
          });
              mIsPlay=true;
              audioPlayer.playUrl(bean.getFileUrl());
              LogUtil.i("播放地址", "mmb" + bean.getFileUrl());
              LogUtil.i("点击的当前位置", "mmb" + position);
              mSelectedItem = position;
        }
      }
    });

    choose_local_audio.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The pick comes back in onActivityResult under CHOICE_AUDIO_CODE.
        startActivityForResult( new Intent(MusicLocalActivity.this, LocalMusicListActivity.class),CHOICE_AUDIO_CODE);
      }
    });
  }

  /**
   * 请求存储卡读写权限
   */
  public static void verifyStoragePermissions(Activity activity) {
    try {
      // 检测是否有写的权限
      int permission = ActivityCompat.checkSelfPermission(activity,
              Manifest.permission.WRITE_EXTERNAL_STORAGE);
      // Only write access is checked; if missing, read and write are requested together.
      if (permission != PackageManager.PERMISSION_GRANTED) {
        // 没有写的权限，去申请写的权限，会弹出对话框
        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static String[] PERMISSIONS_STORAGE = {
          "android.permission.READ_EXTERNAL_STORAGE",
          "android.permission.WRITE_EXTERNAL_STORAGE" };


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks and results without data are ignored.
    if (data != null && resultCode == Activity.RESULT_OK) {
      if (requestCode == CHOICE_AUDIO_CODE) {
        String name = data.getStringExtra("name");
        String path = data.getStringExtra("path");
        Bgmusic bgmusic = new Bgmusic();
        bgmusic.setFileName(name);
        bgmusic.setFileUrl(path);
        // Saved under the same user id that onRefresh queries by, so the new track appears in the
        // refreshed list.
        bgmusic.setUser_id(PreferenceManager.getInstance().getUserId());
        BgmBaseDao.createOrUpdate(bgmusic);
        onRefresh();
      }
    }

  }

  public void onRefresh() {
    List<Bgmusic> datas = BgmBaseDao.queryAll(PreferenceManager.getInstance().getUserId());
    // Example: three saved tracks set the label to 音乐列表（3首）; none sets 0 and shows notDataView,
    // whose tap runs this query again.
    if (datas != null && datas.size() > 0) {
      mTvNum.setText("音乐列表（" + datas.size() + "首）");
      mAdapter.setNewData(datas);
    } else {
      mTvNum.setText("音乐列表（0首）");
      mAdapter.setNewData(null);
      mAdapter.setEmptyView(notDataView);
    }
  }

  @OnClick(R.id.choose)
  public void onViewClicked() {
    // No row tapped yet means no bean to hand on.
    if (mCurrent == -1) {
      ToastUtils.showShort(mContext, "请选择背景音乐");
      return;
    }

    // Playback stops before leaving either branch.
    if(audioPlayer != null) {
      audioPlayer.stop();
      mSelectedItem = -1;
      mIsPlay=false;
    }

    // Opened just to pick a track: the intent only carries musicPath and musicName back as the
    // result, which MusicSortActivity's onActivityResult forwards to its own caller.
    if (readInfo == null){
      Intent intent = new Intent(MusicLocalActivity.this, MusicSortActivity.class);
      intent.putExtra("musicPath", bean.getFileUrl());
      intent.putExtra("musicName", bean.getFileName());
      setResult(Activity.RESULT_OK,intent );
      finish();
    }else {
      // The user id is appended to Variable.ZiLuPath as is and each level is created in turn; for
      // user id 42 the file is ZiLuPath + "42/mp3/0.mp3".
      String audioPath = Variable.ZiLuPath + PreferenceManager.getInstance().getUserId();
      FileFunction.CreateDirectory(audioPath);
      audioPath +="/mp3/";
      FileFunction.CreateDirectory(audioPath);
      audioPath += "0.mp3";
      SuperRecordActivity.goToRecord(mContext, new ExtraParameter(5, 3, readInfo.getSound_title(), readInfo.getArticle(), readInfo.getId(), audioPath, bean.getFileUrl(), bean.getFileName()));
    }
  }
  @Override
  public void onPause() {
    // Clearing the selection here means a return to the screen never treats a row as still
    // playing.
    super.onPause();
    if(audioPlayer != null) {
      audioPlayer.stop();
      mSelectedItem = -1;
      mIsPlay=false;
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(audioPlayer != null) {
      audioPlayer.stop();
    }
  }
}
