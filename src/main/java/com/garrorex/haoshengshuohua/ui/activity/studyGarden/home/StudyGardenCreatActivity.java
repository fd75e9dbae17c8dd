/*
 * Collects the settings for a new study garden from a series of child screens and submits them to
 * the server. Each settings row opens a child activity for a result, and onActivityResult copies
 * the returned extras into fields and updates the row labels. The TakePhoto helper supplies the
 * head image through takeSuccess. Pressing create checks the required fields and builds
 * HttpParams. It then runs a chain of optional uploads (pictures, then audio, then video), where
 * each step starts the next from its callback. Finally it posts everything; a success status
 * broadcasts a GardenCreatEvent and closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.TakePhotoHelper;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ScrollViewStopDetector;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 创建园地
 */

public class StudyGardenCreatActivity extends BaseToolBarActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Request codes passed to startActivityForResult for each child screen. onActivityResult
     * compares the child's returned code against these same values, so a child must return its
     * matching constant for its field to be filled.
     */
    public static final int REQUEST_CODE_INTRODUCE = 110;
    private static final int REQUEST_CODE_MODE = 111;
    private static final int REQUEST_CODE_CLASSIFY = 112;
    private static final int REQUEST_CODE_NAME = 90;
    private static final int REQUEST_CODE_TREATY = 113;
    private static final int EFFECT_CODE = 122;
    private static final int COMMENT_CODE = 123;
    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.circle_name)
    TextView mCricle_name;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.fl_introduce)
    LinearLayout mFlIntroduce;
    @BindView(R.id.tv_treaty)
    TextView mTvTreaty;
    @BindView(R.id.tv_classify)
    TextView mTvClassify;
    @BindView(R.id.fl_classify)
    LinearLayout mFlClassify;
    @BindView(R.id.tv_method)
    TextView mTvMethod;
    @BindView(R.id.fl_method)
    LinearLayout mFlMethod;
    @BindView(R.id.tv_effect)
    TextView mTvEffect;
    @BindView(R.id.fl_effect)
    LinearLayout mFlEffect;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.fl_comment)
    LinearLayout mFlComment;
    @BindView(R.id.tv_create)
    TextView mTvCreate;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    private String mClassroom_treaty;
    private String mClassify;
    /**
     * Optional id from the launching intent; creatGarden sends it as extend_tid only when it is
     * non-empty.
     */
    private String extend_tid;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private String mNameString;
    private String mImagePath;
    /**
     * A separate inflation of the layout, not the one shown on screen; it is only passed to the
     * photo popup as its parent view.
     */
    private View parentView;
    private String mIntro;
    private String mJoin_way;
    private String mStudy_effect;
    private String mAudio_url;
    private String mVideo_url;
    /**
     * "0" marks free comments; any other value is labelled as paid.
     */
    private String mIf_comment_pay;
    private String mComment_fee;
    private String mJoin_command;
    private String mProblemNum;
    private String mPriceNum;
    /**
     * Built by creatGarden and completed by uploadInfo once the media uploads finish, so it
     * carries the request across the asynchronous upload chain.
     */
    private HttpParams httpParams;
    private ProgressDialog dialog;
    /**
     * Local picture paths returned by the effect screen; they are uploaded in one batch before the
     * final post.
     */
    private ArrayList<String> mPic_url;
    /**
     * Results of the media uploads for the current create press; null means the media was absent
     * or its upload failed.
     */
    private String list;
    private String audioUrl;
    private String video_url;

    /**
     * extend_tid may be null or empty, in which case no extend_tid is sent on create.
     */
    public static void gotoGardenCreate(Context context, String extend_tid) {
        Intent intent = new Intent(context, StudyGardenCreatActivity.class);
        intent.putExtra("extend_tid", extend_tid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The TakePhoto instance is created and restored before super.onCreate, so the takePhoto
        // field is already non-null when the head-photo popup reads it directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_study_garden_creat1, null);
        setContentView(R.layout.activity_study_garden_creat1);
        ButterKnife.bind(this);
        extend_tid = getIntent().getStringExtra("extend_tid");
        initView();
    }

    private void initView() {
        // Each scroll change calls start on the detector, and the detector's listener in turn
        // calls startAnimation and stopAnimation.
        final ScrollViewStopDetector scrollViewStopDetector = new ScrollViewStopDetector(mNestedScrollView);
        //监听滚动状态
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollViewStopDetector.start();
            }
        });

        scrollViewStopDetector.setListener(new ScrollViewStopDetector.OnScrollStateListener() {
            @Override
            public void onStop() {
                stopAnimation();
            }

            @Override
            public void onStart() {
                startAnimation();
            }
        });

        // One progress dialog is reused across create presses: uploadPic shows it and uploadInfo
        // dismisses it before the final post.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);//设置点击屏幕，对话框不做任何响应
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置圆形进度条
        dialog.setMessage("数据上传中。。。");//设置对话框提示信息
    }

    private void startAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
    }

    private void stopAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("创建课堂");
    }

    /**
     * One handler serves every settings row. Apart from create and the photo button, each row
     * opens a child screen with its own request code, and the result comes back through
     * onActivityResult.
     */
    @OnClick({R.id.tv_create, R.id.cricle_namebtn, R.id.fl_introduce, R.id.fl_classify, R.id.fl_treaty, R.id.fl_method, R.id.fl_effect, R.id.fl_comment, R.id.cricle_updataphoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                creatGarden();
                break;
            case R.id.cricle_namebtn:
                Intent intent = new Intent(this, StudyGardenUpdataNameActivity.class);
                startActivityForResult(intent, REQUEST_CODE_NAME);
                break;
            case R.id.fl_introduce:
                Intent introIntent = new Intent(this, StudyGardenIntroduceActivity.class);
                startActivityForResult(introIntent, REQUEST_CODE_INTRODUCE);
                break;
            //添加分类
            case R.id.fl_classify:
                Intent classifyIntent = new Intent(this, StudyGardenClassifyActivity.class);
                startActivityForResult(classifyIntent, REQUEST_CODE_CLASSIFY);
                break;
            //加入方式
            case R.id.fl_method:
                Intent methodIntent = new Intent(this, StudyGardenJoinModeActivity.class);
                startActivityForResult(methodIntent, REQUEST_CODE_MODE);
                break;
            //加入约定
            case R.id.fl_treaty:
                Intent treatyIntent = new Intent(this, StudyGardenTreatyActivity.class);
                startActivityForResult(treatyIntent, REQUEST_CODE_TREATY);
                break;
            //学习效果
            case R.id.fl_effect:
                Intent effectIntent = new Intent(this, StudyEffectActivity.class);
                startActivityForResult(effectIntent, EFFECT_CODE);
                break;
            //点评设置
            case R.id.fl_comment:
                Intent commentIntent = new Intent(this, StudyGardenCommentActivity.class);
                startActivityForResult(commentIntent, COMMENT_CODE);
                break;
            //修改头像
            case R.id.cricle_updataphoto:
                // Opens the camera/gallery popup with the TakePhoto proxy; the chosen image
                // arrives in takeSuccess.
                TakePhotoHelper takePhotoHelper = new TakePhotoHelper(this);
                takePhotoHelper.initUploadPopWindow(parentView, takePhoto, null, true);
                break;
        }
    }

    /**
     * Checks the required settings in a fixed order: head image, name, category, intro, join mode,
     * comment setting. The first empty one shows a toast and aborts. The treaty and study effect
     * are optional.
     */
    private void creatGarden() {
        if (TextUtils.isEmpty(mImagePath)) {
            ToastUtils.showShort(mContext, "请上传园地头像!");
            return;
        } else if (TextUtils.isEmpty(mNameString)) {
            ToastUtils.showShort(mContext, "请输入园地名称!");
            return;
        } else if (TextUtils.isEmpty(mClassify)) {
            ToastUtils.showShort(mContext, "请添加园地分类!");
            return;
        } else if (TextUtils.isEmpty(mIntro)) {
            ToastUtils.showShort(mContext, "请添加园地介绍!");
            return;
        } else if (TextUtils.isEmpty(mJoin_way)) {
            ToastUtils.showShort(mContext, "请选择加入方式!");
            return;
        } else if (TextUtils.isEmpty(mIf_comment_pay)) {
            ToastUtils.showShort(mContext, "请选择点评设置!");
            return;
        }

        httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("tname", mNameString);
        // The head image is sent as a file part from its local path rather than going through the
        // upload chain.
        httpParams.put("icon", new File(mImagePath));
        httpParams.put("intro", mIntro);
        httpParams.put("category_name", mClassify);
        httpParams.put("join_way", mJoin_way);
        // Only the extra value that matches the join mode is sent. For example, mode "4" with a
        // price of "50" adds join_way=4 and tuition_fee=50, while mode "1" adds nothing extra.
        if (TextUtils.equals(mJoin_way, "2")) {
            httpParams.put("join_command", mJoin_command);
        } else if (TextUtils.equals(mJoin_way, "3")) {
            httpParams.put("question", mProblemNum);
        } else if (TextUtils.equals(mJoin_way, "4")) {
            httpParams.put("tuition_fee", mPriceNum);
        }
        httpParams.put("if_comment_pay", mIf_comment_pay);
        httpParams.put("comment_fee", mComment_fee);
        if (!TextUtils.isEmpty(extend_tid)){
            httpParams.put("extend_tid", extend_tid);
        }

        if (!TextUtils.isEmpty(mClassroom_treaty)) {
            httpParams.put("classroom_treaty", mClassroom_treaty);
        }
        if (!TextUtils.isEmpty(mStudy_effect)) {
            httpParams.put("study_effect", mStudy_effect);
        }

        // Clearing earlier upload results keeps URLs from a previous, partly failed create press
        // from being sent again.
        list = null;
        audioUrl = null;
        video_url = null;
        uploadPic();
    }

    /**
     * First link of the chain: pictures, then audio, then video, then the post. Each step moves on
     * whether its upload succeeds or fails, and a failure leaves that result null so the media is
     * left out.
     */
    private void uploadPic() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        if (mPic_url != null && mPic_url.size() > 0) {
            // All picture paths go up in one call, and the single string the callback returns is
            // later sent as pic_url.
            OssServiceManager.getInstance(StudyGardenCreatActivity.this).asyncPutImgFile(mPic_url, new OssUploadCallback() {
                @Override
                public void onSuccess(final String response) {
                    list = response;
                    LogUtil.e("----->", response);
                    // The toast and the next step run on the UI thread, since the chain ends by
                    // touching the dialog and views.
                    StudyGardenCreatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(StudyGardenCreatActivity.this, "上传成功！");
                            uploadAudio();
                        }
                    });
                }

                @Override
                public void onFailure(String response) {
                    uploadAudio();
                }
            });
        } else {
            uploadAudio();
        }
    }

    /**
     * Runs only when the effect screen returned an audio path. The remote name is the current
     * millisecond time plus .mp3, so each attempt gets a fresh name.
     */
    private void uploadAudio() {
        if (mAudio_url != null) {
            //上传uploadPath 不能为 null
            OssServiceManager.getInstance(StudyGardenCreatActivity.this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp3", mAudio_url, new OssUploadCallback() {
                @Override
                public void onSuccess(final String response) {
                    audioUrl = response;
                    LogUtil.e("----->", response);
                    StudyGardenCreatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(StudyGardenCreatActivity.this, "上传成功！");
                            uploadVideo();
                        }
                    });
                }

                @Override
                public void onFailure(String response) {
                    StudyGardenCreatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideo();
                        }
                    });
                }
            });
        } else {
            uploadVideo();
        }
    }

    /**
     * Works like uploadAudio for the video path, named with .mp4, and every branch ends by calling
     * uploadInfo.
     */
    private void uploadVideo() {
        if (mVideo_url != null) {
            //上传uploadPath 不能为 null
            OssServiceManager.getInstance(StudyGardenCreatActivity.this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".mp4", mVideo_url, new OssUploadCallback() {
                @Override
                public void onSuccess(final String response) {
                    video_url = response;
                    LogUtil.e("----->", response);
                    StudyGardenCreatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(StudyGardenCreatActivity.this, "上传成功！");
                            uploadInfo();
                        }
                    });
                }

                @Override
                public void onFailure(String response) {
                    StudyGardenCreatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadInfo();
                        }
                    });
                }
            });
        } else {
            uploadInfo();
        }
    }

    /**
     * Last link of the chain: it closes the upload dialog and posts the assembled params, while
     * StringDialogCallback shows its own loading message during the request.
     */
    private void uploadInfo() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // httpParams is null only if create never passed validation, since this method is reached
        // only through creatGarden.
        if (httpParams != null) {
            // Each media URL is added only if its upload succeeded on this press of create.
            if (list != null) {
                httpParams.put("pic_url", list);
            }
            if (audioUrl != null) {
                httpParams.put("audio_url", audioUrl);
            }
            if (video_url != null) {
                httpParams.put("video_url", video_url);
            }
            HttpUtils.okPost("https://app.garden-api.example/appShuohua/learning_classroom.php?action=create_classroom_copy",httpParams,new StringDialogCallback(this,"园地创建中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Status 1 means the garden was created: other screens are told through
                        // EventBus and this one closes. Any other status only shows the server's
                        // info text, and a body that is not JSON is printed and ignored.
                        int status = jsonObject.optInt("status");
                        String info = jsonObject.optString("info");
                        ToastUtils.showShort(mContext, info);
                        if (status == 1) {
                            EventBus.getDefault().post(new GardenCreatEvent(0));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily and cached; the instance is wrapped by TakePhotoInvocationHandler, so its
        // calls go through invoke for a permission check first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Stores the local path that creatGarden requires and later sends as icon.
        mImagePath = result.getImage().getPath();
        if (!TextUtils.isEmpty(mImagePath)) {
            mCivHeadPhoto.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayHeadImage(mImagePath, mCivHeadPhoto);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When permission is still pending (WAIT), the call is kept so onRequestPermissionsResult
        // can resume it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending state across recreation, matching the restore in
        // onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so camera and gallery returns reach takeSuccess. The
        // settings switch below runs only when data is non-null.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The branch is chosen by the result code the child screen set, compared with the
            // request-code constants.
            switch (resultCode) {
                case REQUEST_CODE_NAME:
                    mNameString = data.getStringExtra("data");
                    mCricle_name.setText(mNameString);
                    break;
                case REQUEST_CODE_INTRODUCE:
                    mIntro = data.getStringExtra("data");
                    mTvIntro.setText(mIntro);
                    break;
                case REQUEST_CODE_MODE:
                    mJoin_way = data.getStringExtra("data");
                    // Each join mode keeps its own extra: "2" a password, "3" a question, "4" a
                    // price. creatGarden later sends only the one for the current mode.
                    if (TextUtils.equals(mJoin_way, "1")) {
                        mTvMethod.setText("允许任何方式");
                    } else if (TextUtils.equals(mJoin_way, "2")) {
                        mJoin_command = data.getStringExtra("password");
                        mTvMethod.setText("输入密码");
                    } else if (TextUtils.equals(mJoin_way, "3")) {
                        mProblemNum = data.getStringExtra("problemNum");
                        mTvMethod.setText("身份验证并由讲师审核");
                    } else if (TextUtils.equals(mJoin_way, "4")) {
                        mPriceNum = data.getStringExtra("priceNum");
                        mTvMethod.setText("付费");
                    }
                    break;
                case REQUEST_CODE_CLASSIFY:
                    mClassify = data.getStringExtra("data");
                    mTvClassify.setText(mClassify);
                    mTvClassify.setBackgroundResource(R.drawable.shape_btn_blue_line);
                    break;
                case REQUEST_CODE_TREATY:
                    mClassroom_treaty = data.getStringExtra("classroom_treaty");
                    // An empty treaty leaves the row label as it was.
                    if (!TextUtils.isEmpty(mClassroom_treaty)) {
                        mTvTreaty.setText("已填写");
                    }
                    break;
                case EFFECT_CODE:
                    mStudy_effect = data.getStringExtra("study_effect");
                    mVideo_url = data.getStringExtra("video_url");
                    mPic_url = data.getStringArrayListExtra("pic_url");
                    mAudio_url = data.getStringExtra("audio_url");
                    // The row is marked filled if any of text, video, audio or pictures came back.
                    if (!TextUtils.isEmpty(mStudy_effect)|!TextUtils.isEmpty(mVideo_url)|!TextUtils.isEmpty(mAudio_url)|mPic_url.size() > 0) {
                        mTvEffect.setText("已填写");
                    }
                    break;
                case COMMENT_CODE:
                    mIf_comment_pay = data.getStringExtra("if_comment_pay");
                    mComment_fee = data.getStringExtra("comment_fee");
                    // "0" shows free; any other value, including null, shows paid.
                    if (TextUtils.equals(mIf_comment_pay, "0")) {
                        mTvComment.setText("免费点评");
                    } else {
                        mTvComment.setText("收费点评");
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to TakePhoto along with the call saved in invoke, so a waiting
        // photo action can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
