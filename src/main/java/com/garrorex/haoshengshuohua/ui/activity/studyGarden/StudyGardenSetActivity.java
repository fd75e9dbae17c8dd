/*
 * Settings screen for one study garden, identified by the tid extra and opened through newInstance
 * together with a teacher flag. On creation it fetches the garden detail, parses its groupInfo
 * object into a GardenInfoBean and fills the rows from it; clicks do nothing unless the teacher
 * flag is 1. Each editable row either opens a child screen with startActivityForResult or launches
 * the TakePhoto picker. onActivityResult and takeSuccess turn the returned values into HttpParams
 * that go through requestUpdata, which posts them with tid and member_id and broadcasts a
 * GardenCreatEvent on success. Dissolving the classroom uses its own request and then returns to
 * StudyGardenMainActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.javaBean.GardenInfoBean;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyEffectMotifyActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenClassifyActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenCommentActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenIntroduceActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenJoinModeActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenTreatyActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenUpdataNameActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.TakePhotoHelper;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the TakePhoto result listener so picked images come back through takeSuccess, and
 * InvokeListener so the library's permission checks are routed through invoke before a pick
 * starts.
 */
public class StudyGardenSetActivity extends BaseToolBarActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * The icon view and the classroom picture view below are both replaced locally in takeSuccess
     * before the new image is uploaded.
     */
    @BindView(R.id.civ_head_photo)
    CircleImageView iv_photo;
    @BindView(R.id.circle_img_url)
    ImageView circle_img_url;
    @BindView(R.id.circle_name)
    TextView tv_name;
    @BindView(R.id.circle_id)
    TextView tv_id;
    @BindView(R.id.circle_fenlei)
    TextView tv_fenlei;
    @BindView(R.id.circle_jianjie)
    TextView tv_jianjie;
    /**
     * Join-way label, set from join_way in initViews and again from the child screen's result in
     * onActivityResult.
     */
    @BindView(R.id.circle_yanzheng)
    TextView tv_yanzheng;
    @BindView(R.id.iv_arrow1)
    ImageView iv_arrow1;
    @BindView(R.id.iv_arrow2)
    ImageView iv_arrow2;
    @BindView(R.id.iv_arrow3)
    ImageView iv_arrow3;
    @BindView(R.id.iv_arrow4)
    ImageView iv_arrow4;
    @BindView(R.id.iv_arrow5)
    ImageView iv_arrow5;
    @BindView(R.id.iv_arrow6)
    ImageView iv_arrow6;
    @BindView(R.id.tv_treaty)
    TextView mTvTreaty;
    @BindView(R.id.tv_effect)
    TextView mTvEffect;
    @BindView(R.id.iv_arrow7)
    ImageView mIvArrow7;
    /**
     * Join-way row, disabled after a paid join way is saved successfully in requestUpdata.
     */
    @BindView(R.id.cricle_yanzhengbtn)
    LinearLayout mCricleYanzhengbtn;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.fl_comment)
    LinearLayout mFlComment;
    /**
     * Dissolve button, hidden when join_way is 4 either on load or after a paid join way is saved.
     */
    @BindView(R.id.tv_dissolve)
    TextView mTvDissolve;
    /**
     * These request codes are all distinct values, and onActivityResult compares each of them
     * against resultCode.
     */
    private static final int REQUEST_CODE_NAME = 90; //修改名称请求码
    private static final int REQUEST_CODE_INTRODUCE = 110; //修改介绍请求码
    private static final int REQUEST_CODE_MODE = 111; //修改加入方式的请求码
    private static final int REQUEST_CODE_CLASSIFY = 112; //修改分类的请求码
    private static final int REQUEST_CODE_TREATY = 113; //修改条约的请求码
    private static final int COMMENT_CODE = 123; //修改点评的请求码
    /**
     * Kept only while a permission check answered WAIT, so onRequestPermissionsResult can resume
     * the pending picker call.
     */
    private InvokeParam invokeParam;
    private String mImagePath;
    private TakePhoto takePhoto;
    /**
     * Replaced in onCreate by the intent extra, which is null if the caller put no tid.
     */
    private String tid = "";
    /**
     * Stays null until the detail request succeeds with a non-null groupInfo, so click handlers
     * that read it must check for null.
     */
    private GardenInfoBean bean;
    private int mIs_teacher = 0;//0表示用户；1表示老师
    /**
     * Built in initData but shown only while the classroom picture uploads to OSS in takeSuccess.
     */
    public ProgressDialog dialog;
    private int imgType = 0; //0表示修改图标 1表示修改课堂图片
    /**
     * A separately inflated copy of the layout, not the content view, passed to TakePhotoHelper as
     * the popup's parent view.
     */
    private View parentView;
    private static final int EFFECT_CODE = 122;//修改课堂成果请求码


    /**
     * Starts the screen from whatever activity is on top, passing tid and the teacher flag that
     * onCreate reads back.
     */
    public static void newInstance(String tid, int mIs_teacher) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, StudyGardenSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putInt("mIs_teacher", mIs_teacher);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the TakePhoto instance before super.onCreate and restores its state from the
        // bundle that onSaveInstanceState fills; this also makes the takePhoto field non-null
        // before any click.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_studygarden_setting, null);
        setContentView(R.layout.activity_studygarden_setting);
        ButterKnife.bind(this);
        tid = getIntent().getStringExtra("tid");
        // A missing extra keeps the default of 0, which makes every row read-only in onViewClick.
        mIs_teacher = getIntent().getIntExtra("mIs_teacher", mIs_teacher);
        initData();
    }

    /**
     * Prepares the spinner dialog used later for uploads, then loads the garden detail for the
     * current user and tid.
     */
    private void initData() {
        dialog = new ProgressDialog(StudyGardenSetActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        dialog.setMessage("加载中。。。");
        String url = AppUrl.getNewGardenDetailUrl(PreferenceManager.getInstance().getUserId(), tid);
        HttpUtils.okGet(url, new StringDialogCallback(this, "初始化数据中...") {
            @Override
            public void onSuccess(final Response<String> response) {
                try {
                    final JSONObject object = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // If groupInfo is missing or null, bean stays null and the rows keep their
                    // layout defaults; a JSON parse error is only logged.
                    if (!object.isNull("groupInfo")) {
                        String groupInfo = object.optString("groupInfo");
                        bean = gson.fromJson(groupInfo, GardenInfoBean.class);
                        // join_way 4 is the paid mode, which is checked again in onViewClick and
                        // requestUpdata.
                        if (bean.getJoin_way() == 4) {
                            //付费课堂不能解散
                            mTvDissolve.setVisibility(View.GONE);
                        } else {
                            mTvDissolve.setVisibility(View.VISIBLE);
                        }
                        initViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs only after bean has been set. Join ways 1 to 3 get an editable arrow and 4 gets none;
     * any other value leaves the label and arrow as they were.
     */
    private void initViews() {

        ImageLoadUtil.getInstance().displayDetailImage(bean.getIcon(), iv_photo);
        ImageLoadUtil.getInstance().displayDetailImage(bean.getImg_url(), circle_img_url);
        tv_name.setText(bean.getTname());
        tv_id.setText(bean.getTid());
        tv_fenlei.setText(bean.getCategory_name());
        tv_jianjie.setText(bean.getIntro());

        int joinWay = bean.getJoin_way();
        if (joinWay == 1) {
            tv_yanzheng.setText("允许任何方式加入");
            iv_arrow6.setVisibility(View.VISIBLE);
        } else if (joinWay == 2) {
            tv_yanzheng.setText("需要输入密码");
            iv_arrow6.setVisibility(View.VISIBLE);
        } else if (joinWay == 3) {
            tv_yanzheng.setText("身份验证并由园主审核");
            iv_arrow6.setVisibility(View.VISIBLE);
        } else if (joinWay == 4) {
            tv_yanzheng.setText("付费");
            iv_arrow6.setVisibility(View.GONE);
        }

        // 0 means free comments; every other value, including an unexpected one, is shown as
        // charged.
        if (bean.getIf_comment_pay()==0) {
            mTvComment.setText("免费点评");
        }else{
            mTvComment.setText("收费点评");
        }

    }

    /**
     * Single click handler for all editable rows, dispatched by view id.
     */
    @OnClick({R.id.cricle_updataphoto, R.id.cricle_namebtn, R.id.cricle_jieshaobtn, R.id.cricle_category, R.id.cricle_yanzhengbtn, R.id.cricle_ketang_pic, R.id.fl_comment, R.id.tv_dissolve, R.id.fl_treaty, R.id.ll_effect})
    public void onViewClick(View view) {
        // Users who are not teachers get no response from any row.
        if (mIs_teacher != 1) {
            return;
        }
        switch (view.getId()) {
            case R.id.cricle_ketang_pic://修改课堂图片
                // imgType tells takeSuccess which image the picked photo replaces: 1 uploads to
                // OSS as img_url, 0 sends the file as icon.
                imgType = 1;
                TakePhotoHelper takePhotoHelper = new TakePhotoHelper(this);
                // takePhoto is non-null here because onCreate already called getTakePhoto.
                takePhotoHelper.initUploadPopWindow(parentView, takePhoto, null, true);
                break;
            case R.id.cricle_updataphoto://修改圈子头像
                imgType = 0;
                TakePhotoHelper takePhotoHelper1 = new TakePhotoHelper(this);
                takePhotoHelper1.initUploadPopWindow(parentView, takePhoto, null, true);
                break;
            case R.id.cricle_namebtn:
                //修改名称
                Intent intent_name = new Intent(this, StudyGardenUpdataNameActivity.class);
                startActivityForResult(intent_name, REQUEST_CODE_NAME);
                break;
            case R.id.cricle_jieshaobtn:
                //圈子介绍
                Intent intent_jieshao = new Intent(this, StudyGardenIntroduceActivity.class);
                startActivityForResult(intent_jieshao, REQUEST_CODE_INTRODUCE);
                break;
            case R.id.cricle_category:
                //圈子分类
                Intent intent_category = new Intent(this, StudyGardenClassifyActivity.class);
                startActivityForResult(intent_category, REQUEST_CODE_CLASSIFY);
                break;
            case R.id.fl_treaty:
                //课堂条约
                Intent intent_treaty = new Intent(this, StudyGardenTreatyActivity.class);
                startActivityForResult(intent_treaty, REQUEST_CODE_TREATY);
                break;
            case R.id.fl_comment:
                //课堂点评设置
                Intent intent_comment = new Intent(this, StudyGardenCommentActivity.class);
                startActivityForResult(intent_comment, COMMENT_CODE);
                break;
            case R.id.ll_effect:
                //学习成果
                Intent intent_effect = new Intent(this, StudyEffectMotifyActivity.class);
                // Of the child screens, only the learning-results screen is given the tid.
                intent_effect.putExtra("tid", tid);
                startActivityForResult(intent_effect, EFFECT_CODE);
                break;
            case R.id.cricle_yanzhengbtn:
                //加入方式，付费课堂不可修改
                if (bean != null) {
                    if (bean.getJoin_way() != 4) {
                        Intent intent_mode = new Intent(this, StudyGardenJoinModeActivity.class);
                        startActivityForResult(intent_mode, REQUEST_CODE_MODE);
                    }
                }
                break;
            case R.id.tv_dissolve:
                //解散课堂
                new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定解散当前课堂吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dissolutionGarden();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Posts member_id and tid to the remove action and shows the server's info text whatever the
     * status; only status 1 posts GardenCreatEvent(3) and navigates to StudyGardenMainActivity.
     */
    private void dissolutionGarden() {
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("tid", tid, new boolean[0]);

        HttpUtils.okPost("http://app.example/appShuohua/learning_center.php?action=remove_group", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    ToastUtils.showShort(object.optString("info"));
                    if (status == 1) {
                        EventBus.getDefault().post(new GardenCreatEvent(3));
                        gotoActivity(StudyGardenMainActivity.class);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds tid and member_id, then one field named param. For "icon" the value is read as a local
     * file path and sent as a file part; every other name is sent as text, e.g. ("tname", "Maths")
     * sends tname=Maths.
     */
    private void updataGroupInfo(String param, String value) {

        HttpParams params = new HttpParams();
        params.put("tid", tid, new boolean[0]);
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);

        if (param.equals("icon")) {
            File iconFile = new File(value);
            params.put(param, iconFile);
        } else {
            params.put(param, value, new boolean[0]);
        }

        requestUpdata(params);
    }

    /**
     * Used by every field update on this screen. On status 1 it posts GardenCreatEvent(1);
     * failures show the server's info text, and network errors show a retry toast.
     */
    private void requestUpdata(HttpParams params) {
        HttpUtils.okPost(AppUrl.GET_SET_CLASSROOM, params, new StringDialogCallback(StudyGardenSetActivity.this, "请求数据中") {
            @Override
            public void onSuccess(Response<String> response) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getIntValue("status");
                ToastUtils.showShort(jsonObject.getString("info"));
                if (status == 1) {
                    EventBus.getDefault().post(new GardenCreatEvent(1));
                    //付费课堂不能解散，加入方式不可修改
                    if (params.urlParamsMap.containsKey("tuition_fee")) {
                        mTvDissolve.setVisibility(View.GONE);
                        iv_arrow6.setVisibility(View.GONE);
                        mCricleYanzhengbtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("请求失败，请重试");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the null check so TakePhoto also receives results that come back without a
        // data Intent.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The branch is picked by comparing resultCode with the request-code constants, so the
        // result code the child screen returns decides which field is saved.
        switch (resultCode) {
            case REQUEST_CODE_NAME:
                String data_name = data.getStringExtra("data");
                tv_name.setText(data_name);
                updataGroupInfo("tname", data_name);
                break;
            case REQUEST_CODE_INTRODUCE:
                String data_intro = data.getStringExtra("data");
                tv_jianjie.setText(data_intro);
                updataGroupInfo("intro", data_intro);
                break;
            // The child returns mode "1" to "4"; modes 2, 3 and 4 also read one extra that is sent
            // under its own field. For example, mode "2" with password "abc" sends join_way=2 and
            // join_command=abc.
            case REQUEST_CODE_MODE:
                final String data_mode = data.getStringExtra("data");
                // Holds the password, question or price depending on the mode. It stays empty for
                // mode "1", which sends no extra field.
                String data_pwd = "";
                HttpParams params = new HttpParams();
                params.put("tid", tid, new boolean[0]);
                params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
                params.put("join_way", data_mode, new boolean[0]);
                if (TextUtils.equals(data_mode, "1")) {
                    tv_yanzheng.setText("允许任何方式");
                } else if (TextUtils.equals(data_mode, "2")) {
                    data_pwd = data.getStringExtra("password");
                    tv_yanzheng.setText("输入密码");
                    params.put("join_command", data_pwd, new boolean[0]);
                } else if (TextUtils.equals(data_mode, "3")) {
                    data_pwd = data.getStringExtra("problemNum");
                    tv_yanzheng.setText("身份验证并由讲师审核");
                    params.put("question", data_pwd, new boolean[0]);
                } else if (TextUtils.equals(data_mode, "4")) {
                    data_pwd = data.getStringExtra("priceNum");
                    tv_yanzheng.setText("付费");
                    params.put("tuition_fee", data_pwd, new boolean[0]);
                }
                requestUpdata(params);
                break;
            case REQUEST_CODE_CLASSIFY:
                String data_classify = data.getStringExtra("data");
                tv_fenlei.setText(data_classify);
                updataGroupInfo("category_name", data_classify);
                break;
            // An empty treaty sends no request, but the label still changes to the modified text.
            case REQUEST_CODE_TREATY:
                String data_treaty = data.getStringExtra("classroom_treaty");    //条约
                if (!TextUtils.isEmpty(data_treaty)) {
                    updataGroupInfo("classroom_treaty", data_treaty);
                }
                mTvTreaty.setText("已修改");
                break;
            // Both the pay flag and the fee are sent together; a flag other than "0" is labelled
            // as charged.
            case COMMENT_CODE:
                //课堂点评设置
                final String data_comment = data.getStringExtra("if_comment_pay");    //是否收费点评
                final String comment_fee = data.getStringExtra("comment_fee");    //点评费用
                if (TextUtils.equals(data_comment, "0")) {
                    mTvComment.setText("免费点评");
                } else {
                    mTvComment.setText("收费点评");
                }
                updataGroupComment(data_comment, comment_fee);
                break;
            case EFFECT_CODE:
                //学习成果设置
                final String study_effect = data.getStringExtra("study_effect");    //学习成果
                final String video_url = data.getStringExtra("video_url");    //视频地址
                LogUtil.i("----->   "+video_url);
                final ArrayList<String> pic_url = data.getStringArrayListExtra("pic_url");    //图片地址
                final String audio_url = data.getStringExtra("audio_url");    //音频地址

                // The non-short-circuit ors evaluate all three checks. needUp becomes true if any
                // text or path is non-empty or at least one picture path is returned; otherwise
                // nothing is sent, though the label still changes.
                boolean needUp = false;
                if (!TextUtils.isEmpty(study_effect) | !TextUtils.isEmpty(video_url) | !TextUtils.isEmpty(audio_url)) {
                    needUp = true;
                }
                if (pic_url != null && pic_url.size() > 0) {
                    needUp = true;
                }

                if(needUp){
                    updataGroupEffectInfo(study_effect,video_url,pic_url,audio_url);
                }
                mTvEffect.setText("已修改");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the comment pay flag and fee as text fields next to tid and member_id.
     */
    private void updataGroupComment(String param, String value) {
        HttpParams params = new HttpParams();
        params.put("tid", tid, new boolean[0]);
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("if_comment_pay", param, new boolean[0]);
        params.put("comment_fee", value, new boolean[0]);
        requestUpdata(params);
    }

    /**
     * Text goes as study_effect, while video, audio and picture values are read as local file
     * paths and sent as file parts. Two pictures, for example, become parts pic_url[0] and
     * pic_url[1] in list order.
     */
    private void updataGroupEffectInfo(String study_effect, String video_url, ArrayList<String> pic_url, String audio_url) {
        HttpParams params = new HttpParams();
        params.put("tid", tid, new boolean[0]);
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        if(!TextUtils.isEmpty(study_effect)){
            params.put("study_effect", study_effect, new boolean[0]);
        }
        if(!TextUtils.isEmpty(video_url)){
            File videoFile = new File(video_url);
            params.put("video_url", videoFile);
        }
        if(!TextUtils.isEmpty(audio_url)){
            File audioFile = new File(audio_url);
            params.put("audio_url", audioFile);
        }
        if (pic_url != null && pic_url.size() > 0) {
            for (int i = 0; i < pic_url.size(); i++) {
                params.put("pic_url[" + i + "]", new File(pic_url.get(i)));
            }
        }
        requestUpdata(params);
    }

    /**
     * Adds the back-button toolbar layout and sets its title.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("课堂设置");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending state in the same bundle that onCreate passes back to
        // it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Created once, lazily. The TakePhotoImpl is bound through the library's invocation handler
     * with this activity as listener, so picker calls pass through invoke for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result to a permission type and lets the library continue or drop the
        // call stored in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // An empty path leaves both images and the server data unchanged.
        mImagePath = result.getImage().getPath();
        if (!TextUtils.isEmpty(mImagePath)) {
            if (imgType == 0) {
                ImageLoadUtil.getInstance().displayHeadImage(mImagePath, iv_photo);
                updataGroupInfo("icon", mImagePath);
            } else {
                ImageLoadUtil.getInstance().displayHeadImage(mImagePath, circle_img_url);
                // The spinner is shown only for the OSS upload path and is dismissed in both
                // callbacks.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                // The remote object name is the current time in milliseconds plus ".jpg"; the URL
                // returned on success is saved as img_url.
                OssServiceManager.getInstance(this).asyncPutFile(OssServiceManager.getCurrentTimeMillis() + ".jpg", mImagePath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(final String url) {
                        LogUtil.e("----->", url);
                        // Dialog, toast and the follow-up request are posted to the main thread
                        // because they touch views.
                        StudyGardenSetActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                com.garrorex.haoshengshuohua.utils.ToastUtils.showShort(StudyGardenSetActivity.this, "上传成功！");
                                updataImageUrl(url);
                            }
                        });

                    }

                    @Override
                    public void onFailure(String s) {
                        StudyGardenSetActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                com.garrorex.haoshengshuohua.utils.ToastUtils.showShort(StudyGardenSetActivity.this, "上传失败！");
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Sends the uploaded picture's URL as the img_url text field through requestUpdata.
     */
    private void updataImageUrl(String url) {
        HttpParams params = new HttpParams();
        params.put("tid", tid, new boolean[0]);
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("img_url", url, new boolean[0]);

        requestUpdata(params);
    }

    /**
     * A failed or cancelled pick leaves the rows unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * Asks the library whether the requested method's permissions are granted. A WAIT answer
     * stores invokeParam for onRequestPermissionsResult, and the type is returned so the library
     * can hold the call.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

}
