/*
 * Shows a read-only preview of a lesson whose text, two picture/video grids and two audio clips
 * arrive in the launching Intent, and on confirm uploads any local media before posting the
 * lesson. onCreate copies the extras into fields, builds one grid per picture list, and measures
 * each audio clip's length on a worker thread that reports back through the handler. The confirm
 * button starts a fixed chain: audio_url, new pictures of the first grid, new pictures of the
 * second grid, the second grid's video, the first grid's video, assign_audio_url, then
 * uploadAction. Each step stores any returned remote address in a field and calls the next step on
 * success or failure, so the final request carries whatever addresses were obtained. Two Player
 * instances drive the two audio rows, and the click handler pauses one before starting the other.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.GardenLessonEvent;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.GradenLessonGridAdapter2;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.LessonGridBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.LessonGridBean2;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.layoutManager.FullyGridLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on BaseActivity for mContext, used to build the grid layout managers, and for the
 * onBackPressedSupport hook overridden near the end.
 */
public class GradenPreviewLessonActivity extends BaseActivity {

    @BindView(R.id.recycler_pic1)
    RecyclerView recyclerView_pic1;
    @BindView(R.id.recycler_pic2)
    RecyclerView recyclerView_pic2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.lesson_info_audio_starttime)
    TextView tv_startTime;
    @BindView(R.id.lesson_info_audio_endTime)
    TextView tv_endTime;
    @BindView(R.id.lesson_infobtn_player)
    ImageView btn_start;
    @BindView(R.id.lesson_infobtn_pluse)
    ImageView btn_pluse;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.lesson_infobtn_player2)
    ImageView btn_start2;
    @BindView(R.id.lesson_infobtn_pluse2)
    ImageView btn_pluse2;
    @BindView(R.id.seekBar2)
    SeekBar seekBar2;
    @BindView(R.id.lesson_info_audio_starttime2)
    TextView tv_startTime2;
    @BindView(R.id.lesson_info_audio_endTime2)
    TextView tv_endTime2;
    @BindView(R.id.lesson_audio_layout)
    LinearLayout audioLayout;
    @BindView(R.id.recycler_piclayout2)
    LinearLayout recyclerLayout2;
    @BindView(R.id.lesson_audio_layout2)
    LinearLayout audioLayout2;
    @BindView(R.id.tv_jiyu)
    TextView tv_jiyu;

    /**
     * picAdapter1 is built from the "pic2" extra and picAdapter2 from the "pic" extra; each stays
     * null when its list is missing or empty, which is why every upload step checks it before
     * reading its data.
     */
    private GradenLessonGridAdapter2 picAdapter1;
    private GradenLessonGridAdapter2 picAdapter2;

    /**
     * Local path or remote address of the clip shown in the second audio row; player2 plays it and
     * uploadAudio_url uploads it first in the chain.
     */
    private String audio_url;
    /**
     * player drives the first audio row (assign_audio_url) and player2 the second (audio_url);
     * onDestroy stops both and sets them to null.
     */
    private Player player, player2;
    /**
     * Chooses the edit or add endpoint in uploadAction and whether the lesson key is sent as "id"
     * or "tid".
     */
    private boolean isEdit = false;

    /**
     * Filled from the Intent in onCreate; getStringExtra replaces these empty defaults with null
     * when an extra is absent.
     */
    private String id = "";
    private String jiyu = "";
    private String title = "";
    private String ext_content = "";
    private String power_type = "";

    /**
     * Upload results: audioUrl from audio_url, image_url from the first grid's pictures, pic_url
     * from the second grid's pictures, video_url from the second grid's video, assign_video_url
     * from the first grid's video and assign_audio_urls from assign_audio_url. Each stays null
     * until its upload succeeds and is never cleared, so a second confirm keeps earlier results.
     */
    private String audioUrl, video_url, image_url, pic_url, assign_video_url, assign_audio_url, assign_audio_urls;

    /**
     * Built once at the end of onCreate, shown when the chain starts and dismissed in uploadAction
     * before the request is sent.
     */
    private ProgressDialog dialog;

    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the activity;
     * the duration threads post here instead of touching views themselves. what 102 fills the
     * first row's end time and 103 the second's.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                tv_endTime.setText(msg.obj.toString());
            } else if (msg.what == 103) {
                tv_endTime2.setText(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 the orientation is left unspecified; every other level is locked.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        // Keeps the display awake while this page is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_preview_lesson);
        // Must follow setContentView so the @BindView fields are filled before the Player objects
        // below take them.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without an Intent there is nothing to preview, so the page closes before any view is set
        // up.
        if (null == intent) {
            finish();
            return;
        }
        // Each Player is given its own seek bar, play and pause buttons and elapsed-time view; the
        // end time is set separately through the handler.
        player = new Player(seekBar, btn_start, btn_pluse, tv_startTime);
        player2 = new Player(seekBar2, btn_start2, btn_pluse2, tv_startTime2);
        isEdit = intent.getBooleanExtra("isEdit", false);
        id = intent.getStringExtra("id");
        jiyu = intent.getStringExtra("jiyu");
        title = intent.getStringExtra("title");
        ext_content = intent.getStringExtra("ext_content");
        power_type = intent.getStringExtra("power_type");
        audio_url = intent.getStringExtra("audio_url");
        assign_audio_url = intent.getStringExtra("assign_audio_url");
        tv_jiyu.setText(jiyu);
        tv_title.setText(title);
        tv_content.setText(ext_content);

        // The "pic2" extra feeds the first grid; only the RecyclerView itself is hidden when it is
        // empty.
        ArrayList<LessonGridBean> pictures = getIntent().getParcelableArrayListExtra("pic2");
        if (pictures != null && pictures.size() > 0) {
            recyclerView_pic1.setVisibility(View.VISIBLE);
            // Three columns, laid out vertically.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            recyclerView_pic1.setItemAnimator(new DefaultItemAnimator());
            recyclerView_pic1.setHasFixedSize(true);
            recyclerView_pic1.setLayoutManager(manager);
            recyclerView_pic1.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

            // Copies each LessonGridBean into a LessonGridBean2, taking its type and its
            // pic_url2/video_url2 values, and counts type 1 entries for the adapter. Example:
            // entries of type 1, 2, 2 give three items and type = 1.
            List<LessonGridBean2> datas = new ArrayList<>();
            int type = 0;
            for (int i = 0; i < pictures.size(); i++) {
                LessonGridBean bean = pictures.get(i);
                LessonGridBean2 bean1 = new LessonGridBean2();
                bean1.setType(bean.getType());
                bean1.setPic_url(bean.getPic_url2());
                bean1.setVideo_url(bean.getVideo_url2());
                if (bean.getType() == 1) {
                    type++;
                }
                datas.add(bean1);
            }
            picAdapter1 = new GradenLessonGridAdapter2(datas, type);
            picAdapter1.isFirstOnly(false);
            recyclerView_pic1.setAdapter(picAdapter1);
        } else {
            recyclerView_pic1.setVisibility(View.GONE);
        }


        // The first audio row appears only for a non-empty assign_audio_url; its length is read
        // off the main thread and delivered with what = 102.
        if (!TextUtils.isEmpty(assign_audio_url)) {
            audioLayout.setVisibility(View.VISIBLE);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String times = DateUtil.getVoicetime(assign_audio_url);
                    Message msg = new Message();
                    msg.obj = times;
                    msg.what = 102;
                    handler.sendMessage(msg);
                }
            }.start();
        } else {
            audioLayout.setVisibility(View.GONE);
        }

        // The "pic" extra feeds the second grid; here the whole surrounding layout is hidden when
        // it is empty, not just the RecyclerView.
        ArrayList<LessonGridBean> pictures1 = getIntent().getParcelableArrayListExtra("pic");
        if (pictures1 != null && pictures1.size() > 0) {
            recyclerLayout2.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            recyclerView_pic2.setItemAnimator(new DefaultItemAnimator());
            recyclerView_pic2.setHasFixedSize(true);
            recyclerView_pic2.setLayoutManager(manager);
            recyclerView_pic2.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

            // Same conversion and type 1 count as for the first grid.
            List<LessonGridBean2> datas = new ArrayList<>();
            int type = 0;
            for (int i = 0; i < pictures1.size(); i++) {
                LessonGridBean bean = pictures1.get(i);
                LessonGridBean2 bean1 = new LessonGridBean2();
                bean1.setType(bean.getType());
                bean1.setPic_url(bean.getPic_url2());
                bean1.setVideo_url(bean.getVideo_url2());
                if (bean.getType() == 1) {
                    type++;
                }
                datas.add(bean1);
            }
            picAdapter2 = new GradenLessonGridAdapter2(datas, type);
            picAdapter2.isFirstOnly(false);
            recyclerView_pic2.setAdapter(picAdapter2);
        } else {
            recyclerLayout2.setVisibility(View.GONE);
        }

        // Same pattern for audio_url, delivered with what = 103 to the second row's end time.
        if (!TextUtils.isEmpty(audio_url)) {
            audioLayout2.setVisibility(View.VISIBLE);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String times = DateUtil.getVoicetime(audio_url);
                    Message msg = new Message();
                    msg.obj = times;
                    msg.what = 103;
                    handler.sendMessage(msg);
                }
            }.start();
        } else {
            audioLayout2.setVisibility(View.GONE);
        }


        findViewById(R.id.preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Confirm starts the upload chain; the request to the server is sent only at its end.
        findViewById(R.id.preview_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadAudio_url();
            }
        });

        // Cannot be dismissed by touching outside, so it stays up until uploadAction closes it.
        dialog = new ProgressDialog(GradenPreviewLessonActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("数据上传中。。。");

    }

    /**
     * Overrides the base hook with an empty body, so nothing runs for it on this page.
     */
    @Override
    public void setImmersionBar() {

    }

    /**
     * First step of the chain. A null audio_url skips the upload; one starting with "http" is
     * treated as already remote and also skipped, which leaves audioUrl null so uploadAction sends
     * no audio_url. Otherwise the file is uploaded under a name made from the current milliseconds
     * plus ".mp3". Both callbacks move back to the UI thread before continuing, because the next
     * step touches adapters and shows toasts.
     */
    private void uploadAudio_url() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        if (null != audio_url) {
            if (audio_url.startsWith("http")) {
                uploadImage_url();
            } else {
                OssServiceManager.getInstance(GradenPreviewLessonActivity.this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", audio_url, new OssUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        audioUrl = url;
                        LogUtil.e("----->", url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(GradenPreviewLessonActivity.this, "上传成功！");
                                uploadImage_url();
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadImage_url();
                            }
                        });
                    }
                });
            }
        } else {
            uploadImage_url();
        }
    }


    /**
     * Collects first-grid entries of type 2 whose pic_url does not start with "http" and uploads
     * them in one asyncPutImgFile call, whose single result string goes into image_url. Example: a
     * type 1 video, a type 2 remote picture and a type 2 local path give a list with just the
     * local path. With nothing to upload the chain moves straight on.
     */
    private void uploadImage_url() {
        List<String> paths = new ArrayList<>();
        if (picAdapter1 != null) {
            List<LessonGridBean2> data = picAdapter1.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    LessonGridBean2 bean = data.get(i);
                    if (bean.getType() == 2 && !bean.getPic_url().startsWith("http")) {
                        paths.add(bean.getPic_url());
                    }
                }
            }
        }

        if (paths.size() > 0) {
            OssServiceManager.getInstance(GradenPreviewLessonActivity.this).asyncPutImgFile(paths, new OssUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    image_url = url;
                    LogUtil.e("----->", url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(GradenPreviewLessonActivity.this, "上传成功！");
                            uploadPic_url();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    // The failure path calls the next step directly from the callback, without
                    // runOnUiThread.
                    uploadPic_url();
                }
            });
        } else {
            uploadPic_url();
        }
    }

    /**
     * Same as uploadImage_url but for the second grid, storing the result in pic_url before moving
     * to the video steps.
     */
    private void uploadPic_url() {
        List<String> paths = new ArrayList<>();
        if (picAdapter2 != null) {
            List<LessonGridBean2> data = picAdapter2.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    LessonGridBean2 bean = data.get(i);
                    if (bean.getType() == 2 && !bean.getPic_url().startsWith("http")) {
                        paths.add(bean.getPic_url());
                    }
                }
            }
        }

        if (paths.size() > 0) {
            OssServiceManager.getInstance(GradenPreviewLessonActivity.this).asyncPutImgFile(paths, new OssUploadCallback() {
                @Override
                public void onSuccess(String url) {
                    pic_url = url;
                    LogUtil.e("----->", url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(GradenPreviewLessonActivity.this, "上传成功！");
                            uploadVideo_url();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    uploadVideo_url();
                }
            });
        } else {
            uploadVideo_url();
        }
    }

    /**
     * Scans the second grid for type 1 entries; the loop keeps overwriting videoPath, so when
     * there are several, the last one is used. A path starting with "http" is skipped, leaving
     * video_url null; a local one is uploaded with an ".mp4" name.
     */
    private void uploadVideo_url() {
        String videoPath = null;
        if (picAdapter2 != null) {
            List<LessonGridBean2> data = picAdapter2.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    LessonGridBean2 bean = data.get(i);
                    if (bean.getType() == 1) {
                        videoPath = bean.getVideo_url();
                    }
                }
            }
        }
        if (null != videoPath) {
            if (videoPath.startsWith("http")) {
                uploadAssign_video_url();
            } else {
                OssServiceManager.getInstance(GradenPreviewLessonActivity.this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp4", videoPath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        video_url = url;
                        LogUtil.e("----->", url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(GradenPreviewLessonActivity.this, "上传成功！");
                                uploadAssign_video_url();
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadAssign_video_url();
                            }
                        });
                    }
                });
            }
        } else {
            uploadAssign_video_url();
        }
    }

    /**
     * Mirrors uploadVideo_url for the first grid, storing the result in assign_video_url; again
     * only the last type 1 entry counts.
     */
    private void uploadAssign_video_url() {
        String videoPath = null;
        if (picAdapter1 != null) {
            List<LessonGridBean2> data = picAdapter1.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    LessonGridBean2 bean = data.get(i);
                    if (bean.getType() == 1) {
                        videoPath = bean.getVideo_url();
                    }
                }
            }
        }
        if (null != videoPath) {
            if (videoPath.startsWith("http")) {
                uploadAssign_audio_url();
            } else {
                OssServiceManager.getInstance(GradenPreviewLessonActivity.this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp4", videoPath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        assign_video_url = url;
                        LogUtil.e("----->", url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(GradenPreviewLessonActivity.this, "上传成功！");
                                uploadAssign_audio_url();
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadAssign_audio_url();
                            }
                        });
                    }
                });
            }
        } else {
            uploadAssign_audio_url();
        }
    }

    /**
     * Last upload before the request: assign_audio_url is skipped when null or already starting
     * with "http", otherwise uploaded under a milliseconds-plus-".mp4" name, with the result in
     * assign_audio_urls.
     */
    private void uploadAssign_audio_url() {
        if (null != assign_audio_url) {
            if (assign_audio_url.startsWith("http")) {
                uploadAction();
            } else {
                OssServiceManager.getInstance(GradenPreviewLessonActivity.this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp4", assign_audio_url, new OssUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        assign_audio_urls = url;
                        LogUtil.e("----->", url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(GradenPreviewLessonActivity.this, "上传成功！");
                                uploadAction();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadAction();
                            }
                        });
                    }
                });
            }
        } else {
            uploadAction();
        }
    }

    /**
     * End of the chain, reached from every path whether uploads succeeded or not. Text fields are
     * always sent; image_url and pic_url are added when non-null, and the four video and audio
     * results only when they start with "http". Example: a new lesson whose only upload was a
     * local audio sends member_id, teacher_wishes, title, ext_content, power_type, tid and
     * audio_url.
     */
    private void uploadAction() {
        // The spinner is dismissed here because StringDialogCallback below brings its own progress
        // message.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String urls = isEdit ? "http://app.example/appShuohua/learning_classroom.php?action=edit_lecture_copy" : "http://app.example/appShuohua/learning_classroom.php?action=add_lecture_copy";
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("teacher_wishes", jiyu);
        params.put("title", title);
        params.put("ext_content", ext_content);
        params.put("power_type", power_type);
        // Editing addresses the lesson by "id", while adding sends the same value as "tid".
        if (isEdit) {
            params.put("id", id);
        } else {
            params.put("tid", id);
        }
        if (null != image_url) {
            params.put("image_url", image_url);
        }
        if (null != pic_url) {
            params.put("pic_url", pic_url);
        }
        if (video_url != null && video_url.startsWith("http")) {
            params.put("video_url", video_url);
        }
        if (audioUrl != null && audioUrl.startsWith("http")) {
            params.put("audio_url", audioUrl);
        }
        if (assign_video_url != null && assign_video_url.startsWith("http")) {
            params.put("assign_video_url", assign_video_url);
        }
        if (assign_audio_urls != null && assign_audio_urls.startsWith("http")) {
            params.put("assign_audio_url", assign_audio_urls);
        }
        HttpUtils.okPost(urls, params, new StringDialogCallback(GradenPreviewLessonActivity.this, "提交数据中，请稍后。") {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply's info text is always shown; only status 1 counts as success.
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getIntValue("status");
                String info = jsonObject.getString("info");
                com.blankj.utilcode.util.ToastUtils.showShort(info);
                if (status == 1) {
                    // On success EventBus subscribers get a GardenLessonEvent(0), the caller
                    // receives RESULT_OK, and for a newly added lesson the info page is opened
                    // with the tid and id returned by the server.
                    EventBus.getDefault().post(new GardenLessonEvent(0));
                    setResult(RESULT_OK);
                    finish();
                    if (!isEdit) {
                        GradenLessonInfoNewActivity.newInstance(jsonObject.getString("tid"), jsonObject.getString("id"), 1);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base callback runs first, then a fixed failure toast is shown; the page
                // stays open so the user can confirm again.
                super.onError(response);
                com.blankj.utilcode.util.ToastUtils.showShort("上传失败");
            }
        });
    }

    /**
     * Starting either row pauses the other player first, so only one clip plays at a time; either
     * pause button pauses both players.
     */
    @OnClick({R.id.lesson_infobtn_player, R.id.lesson_infobtn_pluse, R.id.lesson_infobtn_pluse2, R.id.lesson_infobtn_player2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lesson_infobtn_player:
                if (player2.isPlaying()) {
                    player2.pause();
                }
                // An empty assign_audio_url leaves the tap doing nothing beyond pausing player2.
                if (!TextUtils.isEmpty(assign_audio_url)) {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                    // The thread holds a local reference, so playUrl runs on the Player it was
                    // given even if onDestroy later sets the field to null; playUrl runs off the
                    // main thread.
                    final Player threadPlayer = player;
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            threadPlayer.playUrl(assign_audio_url);
                        }
                    }.start();
                }
                break;
            case R.id.lesson_infobtn_pluse:
                if (player2.isPlaying()) {
                    player2.pause();
                }
                if (player.isPlaying()) {
                    player.pause();
                }
                break;
            case R.id.lesson_infobtn_player2:
                if (player.isPlaying()) {
                    player.pause();
                }
                // Same as the first row, for audio_url and player2.
                if (!TextUtils.isEmpty(audio_url)) {
                    if (player2.isPlaying()) {
                        player2.pause();
                    }
                    // Captured for the same reason as threadPlayer above.
                    final Player threadPlayer2 = player2;
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            threadPlayer2.playUrl(audio_url);
                        }
                    }.start();
                }
                break;
            case R.id.lesson_infobtn_pluse2:
                if (player.isPlaying()) {
                    player.pause();
                }
                if (player2.isPlaying()) {
                    player2.pause();
                }
                break;
        }
    }

    /**
     * Releases videos held by the video player library and pauses whichever audio is playing; the
     * null checks matter because onDestroy sets both players to null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (player2 != null && player2.isPlaying()) {
            player2.pause();
        }
    }


    /**
     * JCVideoPlayer.backPress() returns true when the video library has handled the press itself,
     * and then the page stays open.
     */
    @Override
    public void onBackPressedSupport() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Stops both players and drops the references so they are not reused after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
        if (player2 != null) {
            player2.stop();
            player2 = null;
        }
    }
}
