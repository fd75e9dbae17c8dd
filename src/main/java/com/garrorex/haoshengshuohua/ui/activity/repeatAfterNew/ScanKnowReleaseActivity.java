/*
 * Drives a form screen for composing a new entry, or showing an existing one read-only, from lists
 * passed in the launching Intent. initView fills titles, image choices, questions and categories
 * from extras; when an "id" extra is present the form is locked and filled from a GET response,
 * otherwise it starts with one editable brief row in ll_brief. Picking a category in a popup
 * switches between a question-and-brief layout (category id 3) and a single free-text layout.
 * Image picks go through PictureSelector, return in onActivityResult and are uploaded by
 * upLoadPic; uploadType, mItemBean and iv_img must be set before the picker opens because the
 * result and the upload read them. addDingdan validates the fields, builds the form parameters and
 * posts them.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.BriefBean;
import com.garrorex.haoshengshuohua.javaBean.DingdanCategoryBean;
import com.garrorex.haoshengshuohua.javaBean.ScanKnowInfoBean;
import com.garrorex.haoshengshuohua.javaBean.ScanKnowMainBean;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.service.OssServiceManager;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.DingdanCategoryAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.ScanKnowImageAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.ScanKnowReleaseBriefAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.ScanKnowReleaseQuestionAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen serves two modes chosen in initView: editing a new entry, or viewing an existing
 * entry when an id is passed.
 */
public class ScanKnowReleaseActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.tv_category)
    TextView tv_category;

    @BindView(R.id.et_requirement)
    EditText et_requirement;

    @BindView(R.id.fl_requirement)
    FrameLayout fl_requirement;

    @BindView(R.id.fl_image)
    FrameLayout fl_image;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.tv_photo)
    TextView tv_photo;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_requirement)
    TextView tv_requirement;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.tv_release)
    TextView tv_release;

    @BindView(R.id.fl_photo)
    FrameLayout fl_photo;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;

    /**
     * URL of the uploaded cover image, or null when there is none; set only when an upload with
     * uploadType 0 succeeds and cleared by iv_delete, and while it is non-null tv_photo refuses
     * another pick.
     */
    private String image_path;
    /**
     * 0：上传封面图片，1：上传产品分类图片
     */
    private int uploadType;
    /**
     * Shared by the photo popup and the category popup; each call to choosePhoto or
     * getDingdanCategory replaces it with a new window.
     */
    private PopupWindow mPopupWindow;
    /**
     * -1 means no category has been chosen, and addDingdan rejects it; the value 3 switches both
     * the layout and the validation to the question-and-brief mode.
     */
    private Integer next_category_id = -1;
    private List<DingdanCategoryBean> refreshDatas = new ArrayList<>();
    private static final int STUDY_EFFECT_VIDEO_CODE = 120;
    /**
     * Image view of the brief row whose picture is being chosen; choosePhoto sets it and
     * onActivityResult draws the local preview into it when uploadType is 1.
     */
    private ImageView iv_img;

    @BindView(R.id.ll_nestedScrollView)
    LinearLayout ll_nestedScrollView;

    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rv_image)
    RecyclerView rv_image;

    @BindView(R.id.rv_question)
    RecyclerView rv_question;

    /**
     * Image choices from the "shuziren" extra; in view mode the entry whose id matches the
     * server's image_id is marked checked.
     */
    private List<ScanKnowMainBean.ShuzirenDTO> shuziren;
    private ScanKnowMainBean.ShuzirenDTO shuzirenItem;
    /**
     * Questions from the "question" extra, replaced by the server's list in view mode; addDingdan
     * reads the answers back through myAdapter rather than this field.
     */
    private List<ScanKnowMainBean.QuestionIofo> question;

    private ScanKnowReleaseQuestionAdapter myAdapter;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_main_title)
    TextView tv_main_title;

    /**
     * Supplies the screen title, main title, brief header text and the name field's hint.
     */
    private ScanKnowMainBean.BiaotiBean biaoti;
    /**
     * Spinner dialog kept open while an image upload runs; upLoadPic shows it and both upload
     * callbacks dismiss it.
     */
    public ProgressDialog dialog;

    @BindView(R.id.ll_brief)
    LinearLayout ll_brief;

    @BindView(R.id.tv_brief)
    TextView tv_brief;

    @BindView(R.id.add_brief)
    TextView add_brief;

    @BindView(R.id.rv_brief)
    RecyclerView rv_brief;

    private ScanKnowReleaseBriefAdapter scanKnowReleaseBriefAdapter;

    @Override
    public void setImmersionBar() {
        // Dark status-bar icons with a 0.2 alpha value, and no KitKat navigation-bar handling.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_know_release);
        // Binding has to come before initView, which uses every @BindView field at once.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // All four extras are read without a fallback, so the caller must put them in the Intent;
        // biaoti is used at once on the next lines.
        shuziren = (List<ScanKnowMainBean.ShuzirenDTO>) getIntent().getSerializableExtra("shuziren");
        question = (List<ScanKnowMainBean.QuestionIofo>) getIntent().getSerializableExtra("question");
        biaoti = (ScanKnowMainBean.BiaotiBean) getIntent().getSerializableExtra("biaoti");
        refreshDatas = (List<DingdanCategoryBean>) getIntent().getSerializableExtra("type");
        // A non-empty id selects view mode below; a missing or empty one selects edit mode.
        String id = getIntent().getStringExtra("id");


        tv_title.setText(biaoti.getTitle());
        tv_main_title.setText(biaoti.getTitle_1());
        tv_brief.setText(biaoti.getTitle_2());
        et_name.setHint(biaoti.getTitle_3());

        addTextChangedListener(et_name, tv_name);
        addTextChangedListener(et_content, tv_content);
        addTextChangedListener(et_requirement, tv_requirement);

        dialog = new ProgressDialog(this);
        // The window feature is requested before the dialog is shown, which Android requires for
        // requestWindowFeature to take effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 圆形
        dialog.setMessage("数据上传中。。。");

        rv_image.setItemAnimator(new DefaultItemAnimator());
        rv_image.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_image.setLayoutManager(manager);
        rv_image.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Horizontal list of image choices; a tap records the item in shuzirenItem and passes its
        // position to setVisVible on the adapter.
        ScanKnowImageAdapter scanKnowImageAdapter = new ScanKnowImageAdapter(shuziren);
        scanKnowImageAdapter.isFirstOnly(false);
        rv_image.setAdapter(scanKnowImageAdapter);
        scanKnowImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                shuzirenItem = (ScanKnowMainBean.ShuzirenDTO) adapter.getData().get(position);
                scanKnowImageAdapter.setVisVible(position);
            }
        });

        rv_question.setItemAnimator(new DefaultItemAnimator());
        rv_question.setHasFixedSize(true);
        rv_question.setLayoutManager(new LinearLayoutManager(mContext));
        rv_question.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        myAdapter = new ScanKnowReleaseQuestionAdapter(question);
        myAdapter.isFirstOnly(false);
        rv_question.setAdapter(myAdapter);

        rv_brief.setItemAnimator(new DefaultItemAnimator());
        rv_brief.setHasFixedSize(true);
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setSmoothScrollbarEnabled(true);
        rv_brief.setHasFixedSize(true);
        rv_brief.setNestedScrollingEnabled(false);
        rv_brief.setLayoutManager(manager2);
        rv_brief.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts empty; only view mode fills this list (from the server's brief list), while edit
        // mode builds its rows as plain views inside ll_brief through addItem.
        scanKnowReleaseBriefAdapter = new ScanKnowReleaseBriefAdapter(null);
        scanKnowReleaseBriefAdapter.isFirstOnly(false);
        rv_brief.setAdapter(scanKnowReleaseBriefAdapter);
        // View mode: release, add-row and code controls are hidden and the inputs disabled before
        // the stored entry is fetched and shown.
        if (!TextUtils.isEmpty(id)) {
            tv_release.setVisibility(View.GONE);
            add_brief.setVisibility(View.GONE);
            ll_code.setVisibility(View.GONE);

            et_name.setEnabled(false);
            et_content.setEnabled(false);
            tv_category.setEnabled(false);
            et_requirement.setEnabled(false);
            fl_image.setEnabled(false);
            scanKnowReleaseBriefAdapter.setStatus(false);
            // The GET response body is a JSON object whose "info" member is itself parsed with
            // Gson into ScanKnowInfoBean.
            HttpUtils.okGet(AppUrl.getMszdInfo(id), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body());
                        // isNull rejects a JSON null "info" and isEmpty rejects an empty string,
                        // so nothing is filled in either case and the form stays blank.
                        if (!jsonObject.isNull("info") && !TextUtils.isEmpty(jsonObject.optString("info"))) {
                            String info = jsonObject.optString("info");
                            ScanKnowInfoBean scanKnowInfoBean = new Gson().fromJson(info, ScanKnowInfoBean.class);
                            et_name.setText(scanKnowInfoBean.getTitle());
                            et_content.setText(scanKnowInfoBean.getContent());
                            if (TextUtils.isEmpty(scanKnowInfoBean.getDemand())) {
                                fl_requirement.setVisibility(View.GONE);
                            } else {
                                fl_requirement.setVisibility(View.VISIBLE);
                            }
                            et_requirement.setText(scanKnowInfoBean.getDemand());
                            int type = scanKnowInfoBean.getType();
                            // Matches the numeric type against the category list to show its
                            // label; with no match the category text is left as it was.
                            for (DingdanCategoryBean dingdanCategoryBean : refreshDatas) {
                                if (dingdanCategoryBean.getId() == type) {
                                    tv_category.setText(dingdanCategoryBean.getValue());
                                }
                            }
                            if (type == 3) {
                                rv_question.setVisibility(View.VISIBLE);
                                tv_brief.setVisibility(View.VISIBLE);
                                rv_brief.setVisibility(View.VISIBLE);
                                fl_content.setVisibility(View.GONE);

                                // Marks the image choice whose id equals the entry's image_id and
                                // refreshes the list after each match.
                                int image_id = scanKnowInfoBean.getImage_id();
                                for (int i = 0; i < shuziren.size(); i++) {
                                    if (image_id == shuziren.get(i).getId()) {
                                        shuziren.get(i).setChecked(true);
                                        scanKnowImageAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else {
                                rv_question.setVisibility(View.GONE);
                                tv_brief.setVisibility(View.GONE);
                                rv_brief.setVisibility(View.GONE);
                                fl_content.setVisibility(View.VISIBLE);
                            }

                            question = scanKnowInfoBean.getQuestion();
                            myAdapter.setNewData(question);

                            // A null brief list hides the header; setNewData still runs so the
                            // adapter shows no rows.
                            List<BriefBean> brief = scanKnowInfoBean.getBrief();
                            if (brief == null) {
                                tv_brief.setVisibility(View.GONE);
                            }
                            scanKnowReleaseBriefAdapter.setNewData(brief);

                            // This local shadows the field, so in view mode the field image_path
                            // stays null and only the preview is shown.
                            String image_path = scanKnowInfoBean.getImage_path();
                            if (TextUtils.isEmpty(image_path)) {
                                fl_photo.setVisibility(View.GONE);
                            } else {
                                ImageLoadUtil.getInstance().displayDetailImage(image_path, iv_photo);
                                iv_photo.setVisibility(View.VISIBLE);
                                iv_delete.setVisibility(View.GONE);
                                tv_photo.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } else {
            // Edit mode: brieflist starts with one empty bean, and addItem gives it the first row
            // with the hints for number one.
            scanKnowReleaseBriefAdapter.setStatus(true);
            brieflist = new ArrayList<>();
            BriefBean briefBean = new BriefBean();
            brieflist.add(briefBean);
            addItem(briefBean);
        }

    }

    /**
     * Beans behind the editable brief rows, in the order they were added; it is created only in
     * edit mode, where add_brief stays available, and stays null in view mode, where add_brief is
     * hidden.
     */
    private List<BriefBean> brieflist;
    /**
     * Brief row whose image is being chosen; upLoadPic copies it when the upload starts so the URL
     * reaches the row that asked for it.
     */
    private BriefBean mItemBean;

    /**
     * Builds one editable brief row for a bean that is already in brieflist, and binds it two
     * ways: text watchers write the title and description into the bean on each edit, and the
     * image controls open the picker aimed at this row.
     */
    private void addItem(BriefBean briefBean) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating against the parent with attachToRoot false gives the view layout params from
        // that parent without attaching it; addView at the end places it in ll_brief.
        View view = inflater.inflate(R.layout.item_sacn_know_brief, (ViewGroup) ll_brief.getParent(), false);
        EditText et_answer = (EditText) view.findViewById(R.id.et_answer);
        EditText et_ques = (EditText) view.findViewById(R.id.et_ques);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        ImageView iv_add_pic = (ImageView) view.findViewById(R.id.iv_add_pic);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete.setVisibility(View.VISIBLE);

        tv_delete.setOnClickListener((View.OnClickListener) v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);     //先得到构造器
            builder.setTitle("重要提示"); //设置标题
            builder.setMessage("是否删除当前数据？"); //设置内容
            //设置确定按钮，并给按钮设置一个点击侦听，注意这个OnClickListener使用的是DialogInterface类里的一个内部接口
            builder.setPositiveButton("确定", (dialog, which) -> {
                // After confirmation, the row's view and its bean are both removed, so addDingdan
                // no longer checks or sends it.
                ll_brief.removeView(view);

                brieflist.remove(briefBean);
                ll_brief.postInvalidate();
                LogUtil.e("----> brieflist 大小：" + brieflist.size());
            });
            //设置取消按钮
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            builder.show();//在按键响应事件中显示此对话框
        });

        // Identity comparison finds this bean's position to number the hints; for example, the
        // third bean gives i = 2, "3" becomes "三", and the hint reads 请输入第三条产品分类标题.
        for (int i = 0; i < brieflist.size(); i++) {
            if (briefBean == brieflist.get(i)) {
                String num = toChineseIncludeUnit(String.valueOf(i + 1));
                et_answer.setHint("请输入第" + num + "条产品分类标题");
                et_ques.setHint("请输入第" + num + "条产品分类描述");
            }
        }

        et_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text replaces the bean's value after every change, so the bean
                // always holds what the field shows.
                briefBean.setAnswer(s.toString());
            }
        });

        et_ques.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                briefBean.setQues(s.toString());
            }
        });

        // The image view and the add icon both open the same picker with uploadType 1; the result
        // is drawn into this row's iv_img and the uploaded URL lands in this row's bean.
        iv_img.setOnClickListener(v -> {
            uploadType = 1;
            mItemBean = briefBean;
            choosePhoto(iv_img);
        });
        iv_add_pic.setOnClickListener(v -> {
            uploadType = 1;
            mItemBean = briefBean;
            choosePhoto(iv_img);
        });

        ll_brief.addView(view);
    }


    /**
     * Shows the label tv only while et is empty and hides it once text is typed, so the label acts
     * as an overlay placeholder.
     */
    private void addTextChangedListener(EditText et, TextView tv) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {

    }

    /**
     * Every clickable control on the screen is routed through this one handler by its view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_category, R.id.tv_agreement, R.id.tv_release, R.id.tv_photo, R.id.add_brief, R.id.my_gaojian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing image_path lets tv_photo start a new cover pick, and addDingdan then sends
            // no image_path.
            case R.id.iv_delete:
                image_path = null;
                iv_photo.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                tv_photo.setVisibility(View.VISIBLE);
                break;
            // Appends a new bean before building its row, because addItem finds the bean's
            // position in brieflist to number the hints.
            case R.id.add_brief:
                BriefBean briefBean = new BriefBean();
                brieflist.add(briefBean);
                addItem(briefBean);
                break;
            case R.id.my_gaojian:
                gotoActivity(ScanKnowMainActivity.class);
                break;
            case R.id.tv_agreement:
                X5WebViewActivity.gotoWebActivity(mContext, "http://app.example/appShuohua/apple.php?action=mszd_info", "", false);
                break;
            case R.id.tv_category:
                getDingdanCategory();
                break;
            case R.id.tv_photo:
                // While a cover URL is held, a second pick is refused with a toast.
                if (image_path == null) {
                    uploadType = 0;
                    choosePhoto(null);
                } else {
                    ToastUtils.showShort(mContext, "图片已上传");
                }
                break;
            case R.id.tv_release:
                addDingdan();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom popup offering camera or album; both paths return under
     * PictureConfig.CHOOSE_REQUEST to onActivityResult, which decides by uploadType whether the
     * picture is the cover or a brief row's image. The window is dimmed to 0.4 while the popup is
     * shown and brought back to 1.0 on dismiss.
     */
    private void choosePhoto(ImageView iv_img) {
        this.iv_img = iv_img;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_upload_pic, null);
        Button btn_takePhoto = view.findViewById(R.id.btn_takePhoto);
        Button btn_selectAlbum = view.findViewById(R.id.btn_selectAlbum);
        Button btn_selectVido = view.findViewById(R.id.btn_selectVido);
        Button btn_cancle = view.findViewById(R.id.btn_cancle);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside outside-touchable, so a tap outside the popup
        // dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1.0f);
        });
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        btn_cancle.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
        btn_takePhoto.setOnClickListener(v -> {
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
            mPopupWindow.dismiss();
        });
        btn_selectAlbum.setOnClickListener(v -> {
            choosePic(1);
            mPopupWindow.dismiss();
        });
        btn_selectVido.setVisibility(View.GONE);
    }

    /**
     * Opens the gallery for images only, allowing at most sum and at least one selection;
     * onActivityResult uses only the first selected path.
     */
    private void choosePic(int sum) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(sum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * Checks the fields in a fixed order (title, category, then mode-specific fields, then the
     * agreement box) and stops with a toast at the first failure; only after all pass are the
     * parameters built and posted.
     */
    private void addDingdan() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "请输入码上知道标题");
            return;
        }

        if (next_category_id == -1) {
            ToastUtils.showShort(this, "请选择语音类别介绍");
            return;
        }

        String content = et_content.getText().toString().trim();

        // Answers are read from the question adapter's items, and in category 3 each must be
        // non-empty.
        List<ScanKnowMainBean.QuestionIofo> data = myAdapter.getData();

        if (next_category_id == 3) {
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.isEmpty(data.get(i).getAnswer())) {
                    ToastUtils.showShort(this, "请输入问题答案");
                    return;
                }
            }

            // Every brief row needs both its title (stored as answer) and its description (stored
            // as ques).
            for (int i = 0; i < brieflist.size(); i++) {
                if (TextUtils.isEmpty(brieflist.get(i).getAnswer())) {
                    ToastUtils.showShort(this, "请输入产品分类标题");
                    return;
                }
                if (TextUtils.isEmpty(brieflist.get(i).getQues())) {
                    ToastUtils.showShort(this, "请输入产品分类描述");
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort(this, "请编辑试音稿件内容");
                return;
            }
        }


        if (!checkbox.isChecked()) {
            ToastUtils.showShort(this, "请阅读用户协议");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("title", name);
        // intValue unboxes the Integer so the parameter goes in as an int.
        httpParams.put("type", next_category_id.intValue());
        httpParams.put("demand", et_requirement.getText().toString().trim());

        if (next_category_id == 3) {
            // Each question's key becomes its own parameter name with the answer as its value; for
            // example, two questions give two extra fields beside title, type and demand.
            for (int i = 0; i < data.size(); i++) {
                httpParams.put(data.get(i).getKey(), data.get(i).getAnswer());
            }
            // The whole brief list goes as a single JSON array string under "brief", with one
            // object per BriefBean including any img URL set by an upload.
            String json = new Gson().toJson(brieflist);
            httpParams.put("brief", json);

        } else {
            httpParams.put("content", content);
        }


        // The cover URL is sent only after its upload has succeeded; a pick still uploading or a
        // failed upload leaves it null.
        if (image_path != null) {
            httpParams.put("image_path", image_path);
        }

        HttpUtils.okPost("http://app.example/appShuohua/mszd.php?action=add_mszd", httpParams, new StringDialogCallback(this, "数据提交中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Status 1 opens the main list screen, and the server's info text is shown as
                    // a toast for any status.
                    if (jsonObject.optInt("status") == 1) {
                        gotoActivity(ScanKnowMainActivity.class);
                    }
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Lists refreshDatas in a bottom popup; choosing an entry sets the label and next_category_id
     * and switches the layout. Category 3 shows the questions, the brief header, the add button
     * and the editable rows in ll_brief, and hides rv_brief, which holds server rows in view mode.
     */
    private void getDingdanCategory() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_jieda_type, null);
        Button btn_cancle = view.findViewById(R.id.btn_cancle);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        DingdanCategoryAdapter dingdanCategoryAdapter = new DingdanCategoryAdapter(refreshDatas);
        dingdanCategoryAdapter.isFirstOnly(false);
        recyclerView.setAdapter(dingdanCategoryAdapter);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        dingdanCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DingdanCategoryBean dingdanCategoryBean = (DingdanCategoryBean) adapter.getData().get(position);
                // A null item leaves the choice and the popup unchanged.
                if (dingdanCategoryBean != null) {
                    tv_category.setText(dingdanCategoryBean.getValue());
                    next_category_id = dingdanCategoryBean.getId();

                    if (dingdanCategoryBean.getId() == 3) {
                        rv_question.setVisibility(View.VISIBLE);
                        tv_brief.setVisibility(View.VISIBLE);
                        add_brief.setVisibility(View.VISIBLE);
                        rv_brief.setVisibility(View.GONE);
                        ll_brief.setVisibility(View.VISIBLE);
                        fl_content.setVisibility(View.GONE);
                    } else {
                        rv_question.setVisibility(View.GONE);
                        tv_brief.setVisibility(View.GONE);
                        rv_brief.setVisibility(View.GONE);
                        ll_brief.setVisibility(View.GONE);
                        add_brief.setVisibility(View.GONE);
                        fl_content.setVisibility(View.VISIBLE);
                    }
                    mPopupWindow.dismiss();
                }

            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, which dims the screen behind a popup at 0.4
     * and restores it at 1.0.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data and uses CHOOSE_REQUEST is handled; a cancelled
        // pick changes nothing.
        if (data != null && resultCode == RESULT_OK) {

            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The preview is drawn from the local path at once, before the upload finishes and
                // independently of its outcome.
                String path = selectList.get(0).getPath();


                // uploadType 0 means the cover, so its preview and delete button are shown; any
                // other value draws into the brief row's iv_img stored by choosePhoto.
                if (uploadType == 0) {
                    iv_photo.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.VISIBLE);
                    tv_photo.setVisibility(View.GONE);
                    ImageLoadUtil.getInstance().displayDetailImage(path, iv_photo);
                } else {
                    ImageLoadUtil.getInstance().displayDetailImage(path, iv_img);
                }
                upLoadPic(path);
            }
        }
    }


    /**
     * Uploads one local file under a name made from the current milliseconds plus ".jpg".
     * uploadType and mItemBean are copied into finals before the asynchronous call, so a later
     * pick that changes those fields cannot redirect where this upload's URL is stored.
     */
    private void upLoadPic(String filePath) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        OssServiceManager manager = OssServiceManager.getInstance(this);
        String fileName = OssServiceManager.getCurrentTimeMillis() + ".jpg";
        final int type = uploadType;
        final BriefBean itemBean = mItemBean;
        manager.asyncPutFile(fileName, filePath, new OssUploadCallback() {
            @Override
            public void onSuccess(String url) {
                LogUtil.e("----->", url);
                // The result is applied through runOnUiThread so field updates and dialog changes
                // happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // uploadType 0 stores the URL as the cover path sent with the form;
                        // otherwise it goes to the brief row recorded when the upload started.
                        if (type == 0) {
                            image_path = url;
                        } else {
                            if (itemBean != null) {
                                itemBean.setImg(url);
                            }
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure no URL is stored: the cover keeps image_path null and the row keeps
                // its previous img, while the local preview stays on screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShort(ScanKnowReleaseActivity.this, "上传失败！");
                    }
                });
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * numArray maps each decimal digit to its Chinese numeral; unitArray holds place units from
     * tens upward, so index 0 is 十, index 3 is 万 and index 7 is 亿.
     */
    private static String[] numArray = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] unitArray = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

    /**
     * 根据单位转换
     */
    private static String toChineseIncludeUnit(String moneyStr) {
        // Null or blank input gives an empty string; otherwise every character must be a decimal
        // digit, or parseInt throws NumberFormatException.
        if (moneyStr == null || "".equals(moneyStr.trim())) {
            return "";
        }
        moneyStr = moneyStr.trim();
        StringBuffer buf = new StringBuffer();
        char[] chars = moneyStr.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int index = Integer.parseInt(String.valueOf(chars[i]));
            if (i != 0) {
                // Each digit after the first is written as the unit of the place to its left
                // followed by the digit. For example, "105" gives 一, then 百零, then 十五, which makes
                // 一百零十五 before the cleanup below.
                buf.append(unitArray[len - i - 1] + numArray[index]);
            } else {
                buf.append(numArray[index]);
            }
        }
        moneyStr = buf.toString();
        // Cleanup passes: a zero followed by 千, 百 or 十 becomes just 零, so 一百零十五 becomes 一百零五.
        // Zeros before 万 or 亿 are dropped, 亿万 becomes 亿零, runs of zeros collapse to one, and a
        // trailing zero is removed, so "10" goes from 一十零 to 一十.
        moneyStr = moneyStr.replaceAll("零[千百十]", "零");
        moneyStr = moneyStr.replaceAll("零+万", "万");
        moneyStr = moneyStr.replaceAll("零+亿", "亿");
        moneyStr = moneyStr.replaceAll("亿万", "亿零");
        moneyStr = moneyStr.replaceAll("零+", "零");
        moneyStr = moneyStr.replaceAll("零$", "");
        return moneyStr;
    }

    /**
     * 数字逐位转为中文
     *
     * @param num
     * @return
     */
    private static String toChinese(String num) {
        // Converts digit by digit with no units, so "105" gives 一零五; any non-digit character
        // throws NumberFormatException.
        StringBuffer buf = new StringBuffer();
        for (char i : num.toCharArray()) {
            buf.append(numArray[Integer.parseInt(String.valueOf(i))]);
        }
        return buf.toString();
    }
}
