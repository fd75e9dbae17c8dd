/*
 * Hosts a form for adding a course: description text, up to six pictures, and either up to two
 * voice recordings or one video, uploaded together under the id passed in the "idString" extra.
 * The recording flow runs through AddRecordPresenter, which reports progress and finished files
 * back through the AddRecordInterface callbacks. Camera and microphone access go through
 * checkAudioPermission and mListener, both keyed on permissionState, which names the action
 * waiting for permission. Audio and video are mutually exclusive, and switching between them
 * deletes the other's files. Temporary recordings and captured videos are deleted in onDestroy,
 * and uploadActionOnClick builds a multipart request from the current state.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homecourse;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.MyApplication;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.event.GardenEvent;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.recorder.Function.PermissionFunction;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading.SnappingLinearLayoutManager;
import com.garrorex.haoshengshuohua.ui.adapter.GridImageAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.HomecourseAddRecordApdater;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.FileUtils;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.PathUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.CustomLinearLayout;
import com.garrorex.haoshengshuohua.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomecourseAddActivity extends BaseToolBarActivity implements AddRecordPresenter.AddRecordInterface {
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Adds the back-button toolbar layout into the base toolbar and sets the page title on its
        // title view.
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("添加课程");
    }

    /**
     * Created anew on each upload attempt, shown when the request starts and dismissed on success,
     * error or finish.
     */
    private ProgressDialog dialog;

    /**
     * A separate inflation of the same layout, used only as the parent view handed to
     * PopupWindow.showAtLocation when the video chooser opens.
     */
    private View parentView;
    /**
     * The id sent as the "tid" upload field; without it the screen closes at once in onCreate.
     */
    private String tidString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen stays on while the user records or films.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        tidString = getIntent().getStringExtra("idString");
        // With no id the activity finishes before any view is bound, which is why onDestroy checks
        // recordAdapter for null before touching views.
        if (TextUtils.isEmpty(tidString)) {
            finish();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_homecourse_add, null);
            setContentView(R.layout.activity_homecourse_add);
            ButterKnife.bind(this);
            initViews();
            // permissionState is still 0 here, so this asks for camera and microphone together up
            // front; a grant in state 0 starts nothing in mListener.
            checkAudioPermission();
        }
    }

    /**
     * Shows the selection mark for visibility option 1; iv_clicked2 does the same for option 2,
     * and radioOnClick keeps exactly one of them marked.
     */
    @BindView(R.id.ac_hc_add_img_clicked1)
    ImageView iv_clicked1;
    @BindView(R.id.ac_hc_add_img_clicked2)
    ImageView iv_clicked2;
    /**
     * Selected visibility option, 1 or 2; uploadActionOnClick maps 1 to power_type "0" and 2 to
     * power_type "1".
     */
    private int radio = 1;

    /**
     * Built lazily by initAddVideoWindow on the first openVideoWindow call and reused afterwards.
     */
    private PopupWindow mPopupWindow;

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Must be created before the record button listener below can run, since both touch phases
        // call into the presenter.
        presenter = new AddRecordPresenter(this, this);
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 300, e.g. 42 typed characters show
                // "42/300".
                tv_number.setText(s.length() + "/300");
            }
        });

        // 图片的初始化
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerViewPic.setLayoutManager(manager);
        // The adapter shares selectList by reference; onActivityResult replaces the list, so it
        // passes the new one to setList again.
        picAdapter = new GridImageAdapter(this, onAddPicClickListener);
        picAdapter.setList(selectList);
        picAdapter.setSelectMax(maxSelectNum);
        recyclerViewPic.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Only media whose type code is 1 from pictureToVideo, which is images, open the
                // external preview; other types do nothing on click.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(HomecourseAddActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });

        // When storage permission is granted the picture selector's cache directory is cleared on
        // entry; a denial only shows a toast and picking continues.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {// 到这里就代表已经被允许通过了
                            PictureFileUtils.deleteCacheDirFile(HomecourseAddActivity.this);
                        } else {// 到这里就代表权限被拒绝了
                            Toast.makeText(HomecourseAddActivity.this, "读取内存卡权限被拒绝", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // 录音的初始化
        recordRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recordRecyclerView.setHasFixedSize(true);
        recordRecyclerView.setLayoutManager(new SnappingLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter starts with no data; each item is a map with "mp3Path", "pcmPath" and
        // "recordTime" as built in onRecordSuccess.
        recordAdapter = new HomecourseAddRecordApdater(null, new HomecourseAddRecordApdater.AddRecordApdaterDelInterface() {
            @Override
            public void deleteRecord(int position) {
                // Both the mp3 and pcm files of the entry are deleted from disk before the entry
                // leaves the list, so no orphan files remain.
                String mp3Path = recordAdapter.getData().get(position).get("mp3Path");
                String pcmPath = recordAdapter.getData().get(position).get("pcmPath");
                if (!TextUtils.isEmpty(mp3Path)) {
                    FileFunction.DeleteFile(mp3Path);
                }
                if (!TextUtils.isEmpty(pcmPath)) {
                    FileFunction.DeleteFile(pcmPath);
                }
                recordAdapter.getData().remove(position);
                recordAdapter.notifyDataSetChanged();
                // Removing any entry drops the count below two, so recording is allowed again.
                isRecord = true;
            }

            @Override
            public void playerRecord(int position) {
                // The player is created on first playback and reused; it is paused in onPause and
                // stopped in onDestroy.
                if (player == null) {
                    player = new AudioPlayer(mContext, handler);
                }
                String mp3Path = recordAdapter.getData().get(position).get("mp3Path");
                if (!player.mMediaPlayer.isPlaying()) {
                    player.pause();
                }
                player.playUrl(mp3Path);
            }

            @Override
            public void stopPlayer(int position) {
                if (player != null) {
                    player.pause();
                }
            }
        });
        recordAdapter.isFirstOnly(false);
        recordRecyclerView.setAdapter(recordAdapter);
        // Press-and-hold recording: returning true consumes the event so ACTION_UP reaches this
        // listener after ACTION_DOWN.
        btn_addRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isRecord) {
                            // State 1 makes checkAudioPermission start recording at once if the
                            // microphone is granted, or after mListener hears of a grant.
                            permissionState = 1;
                            checkAudioPermission();
                            tv_record_start.setText("松开结束");
                            iv_record_start.setVisibility(View.GONE);
                            iv_record_stop.setVisibility(View.VISIBLE);
                            tv_record_time.setVisibility(View.VISIBLE);
                        } else {
                            // isRecord is false once two recordings exist, so a press only shows
                            // this limit message and ACTION_UP does nothing.
                            ToastUtils.showShort(mContext, "最多只能录音2条");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isRecord) {
                            tv_record_start.setText("按住录音");
                            iv_record_start.setVisibility(View.VISIBLE);
                            iv_record_stop.setVisibility(View.GONE);
                            tv_record_time.setVisibility(View.GONE);
                            // The presenter reports the finished files through onRecordSuccess,
                            // which adds the entry to the list.
                            presenter.stopRecord();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @OnClick({R.id.ac_hc_add_btn_radio1, R.id.ac_hc_add_btn_radio2})
    public void radioOnClick(View view) {
        switch (view.getId()) {
            case R.id.ac_hc_add_btn_radio1:
                radio = 1;
                iv_clicked1.setBackgroundResource(R.mipmap.img_rd_true);
                iv_clicked2.setBackground(null);
                break;
            case R.id.ac_hc_add_btn_radio2:
                radio = 2;
                iv_clicked2.setBackgroundResource(R.mipmap.img_rd_true);
                iv_clicked1.setBackground(null);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ac_hc_add_btn_addrecord, R.id.ac_hc_add_btn_addvcido})
    public void recordOnClick(View v) {
        // Audio and video share one upload slot; picking one while the other holds content asks
        // for confirmation before deleting it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        switch (v.getId()) {
            case R.id.ac_hc_add_btn_addrecord:
                // A visible player means a video is loaded, since it is shown only after a pick or
                // capture and hidden by onDelVideo.
                if (videoPlayer.getVisibility() == View.VISIBLE) {
                    builder.setMessage("音频和视频只能添加一种，你已经添加视频，是否删除视频添加音频？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            recordLayout.setVisibility(View.VISIBLE);
                            vcidoLayout.setVisibility(View.GONE);
                            iv_record.setImageResource(R.mipmap.homework_down);
                            iv_vcido.setImageResource(R.mipmap.homework_right);
                            // The video is deleted only after the user confirms; cancelling leaves
                            // both panels as they were.
                            onDelVideo();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    builder.show();
                } else {
                    recordLayout.setVisibility(View.VISIBLE);
                    vcidoLayout.setVisibility(View.GONE);
                    iv_record.setImageResource(R.mipmap.homework_down);
                    iv_vcido.setImageResource(R.mipmap.homework_right);
                }
                break;
            case R.id.ac_hc_add_btn_addvcido:
                // Any recorded entry counts as existing audio that must be deleted before
                // switching to video.
                if (recordAdapter.getData().size() != 0) {
                    builder.setMessage("音频和视频只能添加一种，你已经添加音频，是否删除音频添加视频？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            recordLayout.setVisibility(View.GONE);
                            vcidoLayout.setVisibility(View.VISIBLE);
                            iv_record.setImageResource(R.mipmap.homework_right);
                            iv_vcido.setImageResource(R.mipmap.homework_down);
                            onDelRecord();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
                    builder.show();
                } else {
                    recordLayout.setVisibility(View.GONE);
                    vcidoLayout.setVisibility(View.VISIBLE);
                    iv_record.setImageResource(R.mipmap.homework_right);
                    iv_vcido.setImageResource(R.mipmap.homework_down);
                }
                break;
            default:
                break;
        }
    }

    private GridImageAdapter picAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the picker and the grid adapter, so at most six pictures are uploaded.
     */
    private int maxSelectNum = 6;

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The current selectList is passed as preselected media, so reopening the picker
            // starts from the current choice and its result replaces the whole list.
            PictureSelector.create(HomecourseAddActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Distinct request codes that let onActivityResult tell an album pick from a camera capture.
     */
    public static final int REQUEST_ALBUM = 288;
    public static final int REQUEST_CAMERA = 909;
    /**
     * Path of the video to upload; set before a camera capture starts, from the album result, and
     * cleared to empty on cancel or delete.
     */
    private String videoPath;
    private HomecourseAddRecordApdater recordAdapter;
    /**
     * True while fewer than two recordings exist; onRecordSuccess clears it at two, and any delete
     * sets it again.
     */
    private boolean isRecord = true;
    private AudioPlayer player;
    /**
     * Passed to AudioPlayer when playback first starts.
     */
    private Handler handler = new Handler();
    /**
     * Which action waits for permission: 0 for the initial combined request, 1 for recording, 2
     * for camera capture.
     */
    private int permissionState = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from the camera clears videoPath below, since it was set to the target
        // file before the capture started and that file is not a valid video.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM:
                    Uri selectedVideo = data == null ? null : data.getData();
                    String[] filePathColumn = {MediaStore.Video.Media.DATA};
                    // The album result is a content URI; the MediaStore DATA column is read to get
                    // a file path for the player and the upload.
                    Cursor cursor = selectedVideo == null ? null : getContentResolver().query(selectedVideo,
                            filePathColumn, null, null, null);
                    String pickedPath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0) {
                                pickedPath = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }
                    // With no path found (no data, empty cursor or missing column) the pick is
                    // ignored and the previous video stays.
                    if (TextUtils.isEmpty(pickedPath)) {
                        break;
                    }
                    videoPath = pickedPath;
                    iv_add_video.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    btn_del_video.setVisibility(View.VISIBLE);
                    videoPlayer.setUp(videoPath
                            , JCVideoPlayer.SCREEN_LAYOUT_NORMAL
                            , "");
                    break;
                case REQUEST_CAMERA:
                    // The capture was written to the path set in startOpenCameraVideo, so
                    // videoPath already points at the new file.
                    iv_add_video.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    btn_del_video.setVisibility(View.VISIBLE);
                    videoPlayer.setUp(videoPath
                            , JCVideoPlayer.SCREEN_LAYOUT_NORMAL
                            , "");
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker returns the full selection, so this replaces rather than appends
                    // to the list.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    picAdapter.setList(selectList);
                    picAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        } else if (requestCode == REQUEST_CAMERA) {
            videoPath = "";
        }
    }

    @OnClick(R.id.iv_add_video)
    public void onAddVideoOnClick() {
        openVideoWindow();
    }

    @OnClick(R.id.iv_add_video_del)
    public void onDelVideo() {
        JCVideoPlayer.releaseAllVideos();
        // Only files inside the app's own path are deleted, which is where startOpenCameraVideo
        // writes captures; a video picked from the album is left on disk.
        if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith(PathUtil.getPath(""))) {
            FileFunction.DeleteFile(videoPath);
        }
        // Clearing the path keeps uploadActionOnClick from sending the deleted video.
        videoPath = "";
        btn_del_video.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.GONE);
        iv_add_video.setVisibility(View.VISIBLE);
    }

    private void openVideoWindow() {
        if (mPopupWindow == null) {
            initAddVideoWindow();
        }
        //设置Popupwindow显示位置（从底部弹出）
        backgroundAlpha(0.3f);
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void initAddVideoWindow() {

        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_add_video, null);
        TextView tv_shootVideo = (TextView) popupView.findViewById(R.id.tv_shootVideo);
        TextView tv_selectAlbum = (TextView) popupView.findViewById(R.id.tv_selectAlbum);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);

        tv_shootVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 2 makes checkAudioPermission open the camera once the camera permission is
                // held.
                permissionState = 2;
                checkAudioPermission();
                mPopupWindow.dismiss();
            }
        });
        tv_selectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceVideo();
                mPopupWindow.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Full width and content height, shown anchored to the bottom by openVideoWindow.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //点击外部关闭。
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true); //设置PopupWindow可获得焦点
        mPopupWindow.setOutsideTouchable(true);//设置PopupWindow可触摸补液框外部
        //设置popupwindow弹出窗体动画效果
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 选择视频
     */
    private void choiceVideo() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // The result comes back as REQUEST_ALBUM in onActivityResult.
        startActivityForResult(i, REQUEST_ALBUM);
    }

    public void startOpenCameraVideo() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Nothing happens if no installed app can handle video capture.
        if (cameraIntent.resolveActivity(this.getPackageManager()) != null) {
            // The target path is built before launching so onActivityResult and onDelVideo can
            // find the file afterwards.
            videoPath = PathUtil.getPath("") + PathUtil.getRandomFileName() + ".mp4";
            File cameraFile = new File(videoPath);
            Uri imageUri = parUri(cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Limits the capture length to 30 seconds.
            cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        }
    }

    private Uri parUri(File cameraFile) {
        String authority = getPackageName() + ".provider";
        Uri imageUri;
        // On versions above M a FileProvider content URI under the "<package>.provider" authority
        // is used, because plain file URIs shared with another app are rejected there; older
        // versions use the file URI directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(mContext, authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    private void checkAudioPermission() {
        // Recording checks the microphone through PermissionFunction, while camera capture checks
        // the camera with ContextCompat; both use request code 0 so mListener accepts the result.
        if (permissionState == 1) {
            if (!PermissionFunction.checkRecordPermission()) {
                AndPermission.with(this)
                        .requestCode(0)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .callback(mListener)
                        .send();
            } else {
                presenter.startRecord();
            }
        } else if (permissionState == 2) {
            if (ContextCompat.checkSelfPermission(MyApplication.getInstance(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                AndPermission.with(this)
                        .requestCode(0)
                        .permission(Manifest.permission.CAMERA)
                        .callback(mListener)
                        .send();
            } else {
                startOpenCameraVideo();
            }
        } else {
            AndPermission.with(this)
                    .requestCode(0)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .callback(mListener)
                    .send();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to the base class; AndPermission results arrive through mListener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Resumes the action named by permissionState after a grant; a grant in state 0 starts
     * nothing.
     */
    private PermissionListener mListener = new PermissionListener() {
        @Override public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 0) {// 成功。
                if (permissionState == 1) {
                    presenter.startRecord();
                } else if (permissionState == 2) {
                    startOpenCameraVideo();
                }
            }
        }

        @Override public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 0) {
                // A denial of any requested permission shows one shared notice naming recording or
                // video.
                PermissionFunction.ShowCheckPermissionNotice("录音或视频");
            }
        }
    };

    @BindView(R.id.tv_edit_num)
    TextView tv_number;
    @BindView(R.id.et_content)
    EditText ed_content;
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerViewPic;
    @BindView(R.id.videoPlayer)
    JCVideoPlayerSimple videoPlayer;
    @BindView(R.id.iv_add_video)
    ImageView iv_add_video;
    @BindView(R.id.iv_add_video_del)
    LinearLayout btn_del_video;
    @BindView(R.id.ac_hc_add_btn_addrecord_btn)
    CustomLinearLayout btn_addRecord;
    @BindView(R.id.ac_hc_add_btn_addrecord_recyclerView)
    RecyclerView recordRecyclerView;
    @BindView(R.id.ac_hc_add_record_start)
    ImageView iv_record_start;
    @BindView(R.id.ac_hc_add_record_stopiv)
    ImageView iv_record_stop;
    @BindView(R.id.ac_hc_add_record_starttv)
    TextView tv_record_start;
    @BindView(R.id.ac_hc_add_record_time)
    TextView tv_record_time;
    @BindView(R.id.ac_hc_add_btn_addrecord_layout)
    LinearLayout recordLayout;
    @BindView(R.id.ac_hc_add_btn_addvcido_layout)
    RelativeLayout vcidoLayout;
    @BindView(R.id.ac_hc_add_btn_addrecord_image)
    ImageView iv_record;
    @BindView(R.id.ac_hc_add_btn_addvcido_image)
    ImageView iv_vcido;

    /**
     * Set in initViews; onPause calls onStop on it, so it must exist by then.
     */
    private AddRecordPresenter presenter;

    @Override
    public void onRecordStartChanged(int volume, long recordDuration) {
        tv_record_time.setText(DateUtil.getMyTime(recordDuration));
        // Recording stops itself at 30000 ms, i.e. 30 seconds, resetting the button the same way
        // ACTION_UP does; a later release then calls stopRecord again.
        if (recordDuration >= 30000) {
            tv_record_start.setText("按住录音");
            iv_record_start.setVisibility(View.VISIBLE);
            iv_record_stop.setVisibility(View.GONE);
            tv_record_time.setVisibility(View.GONE);
            presenter.stopRecord();
        }
    }

    @Override
    public void onRecordSuccess(String mp3Path, String pcmPath, int recordTime) {
        // Keys match those read back in the delete callbacks, onDelRecord and uploadActionOnClick.
        Map<String, String> map = new HashMap<>();
        map.put("mp3Path", mp3Path);
        map.put("pcmPath", pcmPath);
        map.put("recordTime", String.valueOf(recordTime));
        List<Map<String, String>> list = new ArrayList<>();
        // The new list keeps at most the first existing entry plus the new one: empty gives [new],
        // one entry gives [first, new]; isRecord blocks a third press, so the list stays at two or
        // fewer.
        if (recordAdapter.getData().size() >= 1) {
            list.add(recordAdapter.getData().get(0));
        }
        list.add(map);
        recordAdapter.setNewData(list);
        // Two recordings reached, so further presses only show the limit message.
        if (recordAdapter.getData().size() >= 2) {
            isRecord = false;
        }
    }

    private void onDelRecord() {
        // Deletes each entry's files first, then empties the list in one step and re-enables
        // recording.
        for (int i = 0; i < recordAdapter.getData().size(); i++) {
            String mp3Path = recordAdapter.getData().get(i).get("mp3Path");
            String pcmPath = recordAdapter.getData().get(i).get("pcmPath");
            if (!TextUtils.isEmpty(mp3Path)) {
                FileFunction.DeleteFile(mp3Path);
            }
            if (!TextUtils.isEmpty(pcmPath)) {
                FileFunction.DeleteFile(pcmPath);
            }
        }
        recordAdapter.getData().clear();
        recordAdapter.notifyDataSetChanged();
        isRecord = true;
    }

    /**
     * 改变背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Applies alpha to the whole activity window, e.g. 0.3 while the popup is shown and 1 to
        // restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases video playback, pauses audio and lets the presenter stop any recording in
        // progress when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        if (player != null) player.pause();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.stop();
        // views are not set up when the activity finished early in onCreate
        if (recordAdapter != null) {
            // Recordings and a captured video are deleted whether or not they were uploaded; by a
            // successful finish the upload has already completed.
            onDelRecord();
            onDelVideo();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {

        // If the video player handles back itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @OnClick(R.id.offlineCahce_action_upload)
    public void uploadActionOnClick() {
        String content = ed_content.getText().toString();
        // An empty description or the literal text "null" blocks the upload with a prompt.
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            ToastUtils.showShort(mContext, "请添加描述文字");
            return;
        }
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在上传中，请稍候。");
        HttpParams httpParams = new HttpParams();
        httpParams.put("tid", tidString);
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("content", content);
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                String path;
                // Path choice per picture: cut and not compressed sends the cut file, compressed
                // (cut or not) sends the compressed file, otherwise the original; e.g. a picture
                // that is both cut and compressed sends its compressed path.
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                // Pictures go as indexed fields pic_url[0], pic_url[1] and so on, in selection
                // order.
                httpParams.put("pic_url[" + i + "]", new File(path));
            }
        }
        // Audio and video are exclusive in the request as well: any recording means the video path
        // is not sent.
        if (recordAdapter.getData().size() != 0) {
            for (int i = 0; i < recordAdapter.getData().size(); i++) {
                Map<String, String> map = recordAdapter.getItem(i);
                String mp3Path = map.get("mp3Path");
                String pcmPath = map.get("pcmPath");
                // Each entry sends only its mp3 file, under audio_url[i].
                httpParams.put("audio_url[" + i + "]", new File(mp3Path));
            }
        } else {
            if (!TextUtils.isEmpty(videoPath)) {
                File file = new File(videoPath);
                double fileSize = FileUtils.formatFileSize(file.length());
                // For non-negative doubles the raw bit patterns order the same way as the values,
                // so this tests the size against 50, the megabyte limit named in the message; an
                // oversized video aborts before the request and before the dialog is shown.
                if (Double.doubleToLongBits(fileSize) > Double.doubleToLongBits(50)) {
                    ToastUtils.showShort(mContext, "添加的视频过大，请上传50M以内视频文件");
                    return;
                }
                httpParams.put("video_url", file);
            }
        }
        // Any other radio value adds no power_type field.
        switch (radio) {
            case 1:
                httpParams.put("power_type", "0");
                break;
            case 2:
                httpParams.put("power_type", "1");
                break;
        }
        HttpUtils.okPost("http://app.example/appShuohua/learning_center.php?action=add_lecture", httpParams, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog appears only once the request actually starts.
                dialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                dialog.dismiss();
                try {
                    // The response is JSON whose "info" text is always toasted and whose "status"
                    // of 1 means success.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                    if (status == 1) {
                        // On success other screens are notified through EventBus, the caller gets
                        // RESULT_OK and the form closes, which triggers onDestroy's file cleanup.
                        EventBus.getDefault().post(new GardenEvent(2));
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    // Malformed JSON only logs the exception; the form stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort(mContext, "上传失败");
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissing again here covers both paths, since onFinish runs after success or
                // error.
                dialog.dismiss();
            }
        });
    }

}
