/*
 * Shows and edits the signed-in user's profile. Each onResume fetches the member info, parses it
 * with Gson into a User, saves it to preferences and fills the avatar, nickname, phone and user
 * code views. Row clicks open the avatar picker, the nickname editor (whose result returns through
 * onActivityResult), the password screen, or a confirmation dialog for clearing the cache or
 * logging out. Avatar picking runs through a TakePhoto instance that receives forwarded onCreate,
 * onSaveInstanceState, onActivityResult and permission callbacks; each taken image is uploaded in
 * takeSuccess, and profile changes are announced with UserInfoEvent on EventBus.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import com.garrorex.haoshengshuohua.ui.activity.myCenter.ModifyPwdActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.UserInfoEvent;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.ui.activity.login.BindTelActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.utils.CacheManager;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.TakePhotoHelper;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TakePhoto's result listener, which receives takeSuccess, takeFail and takeCancel, and
 * InvokeListener, whose invoke is asked for a permission check before the photo proxy runs an
 * operation.
 */
public class UserInfoActivity extends BaseToolBarActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.iv_headimg)
    CircleImageView mIvHeadimg;
    @BindView(R.id.layout_headimg)
    RelativeLayout mLayoutHeadimg;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.layout_nick)
    RelativeLayout mLayoutNick;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.layout_mobile)
    RelativeLayout mLayoutMobile;
    @BindView(R.id.modify_line)
    View mModifyLine;
    @BindView(R.id.layout_modifyPass)
    RelativeLayout mLayoutModifyPass;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.layout_clearCache)
    RelativeLayout mLayoutClearCache;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.layout_logout)
    RelativeLayout mLayoutLogout;
    /**
     * Null until the first successful profile load, so the nickname row does nothing before then.
     */
    private User user;
    private TakePhoto takePhoto;
    /**
     * Kept only when a permission check answers WAIT, so that onRequestPermissionsResult can
     * resume that pending photo operation.
     */
    private InvokeParam invokeParam;
    /**
     * Used both as request codes and as the "code" extra sent to ModifyUserInfoActivity;
     * onActivityResult acts only on REQUEST_CODE_NICKNAME.
     */
    public static final int REQUEST_CODE_NICKNAME = 0;
    public static final int REQUEST_CODE_EMAIL = 1;

    /**
     * A separately inflated copy of the layout, not the view on screen, passed to the upload popup
     * as its parent view.
     */
    private View parentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the TakePhoto instance first and hands it the saved bundle so it can restore its
        // own state; this also makes takePhoto non-null before any click can reach the avatar row.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_user_info,null);
        // The cache size is read here and again after clearing, but not on resume.
        getCurrentCacheSize();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is refetched on every resume, so a phone bound or data changed on another
        // screen shows when the user returns.
        initData();
    }

    private void getCurrentCacheSize() {
        String cacheSize = null;
        // Any failure while measuring the cache is only printed, and the label keeps its previous
        // text.
        try {
            cacheSize = CacheManager.getTotalCacheSize(mContext);
            LogUtil.e("缓存大小",cacheSize);
            mTvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // user_id comes from the base activity.
        String url = AppUrl.getUserInfoUrl(user_id);
        HttpUtils.okGet(url, new StringDialogCallback(this,"加载数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    // The body must be a JSON object with a "memberInfo" string; if that key is
                    // missing, getString throws and the catch shows a failure toast, while an
                    // empty value updates nothing and shows no toast.
                    jsonObject = new JSONObject(response.body());
                    String jsonStr =  jsonObject.getString("memberInfo");
                    if(!TextUtils.isEmpty(jsonStr)){
                        Gson gson = new Gson();
                        user = gson.fromJson(jsonStr, User.class);
                        // 把用户信息存到sp中
                        PreferenceManager.getInstance().saveUserInfo(user);

                        ImageLoadUtil.getInstance().displayHeadImage(user.getPhoto_url(), mIvHeadimg);
                        mTvNick.setText(user.getNickname());
                        // With a phone number the row only displays it and is not clickable;
                        // without one it shows a bind prompt and opens BindTelActivity on click.
                        if(!TextUtils.isEmpty(user.getTel())){
                            mTvMobile.setText(user.getTel());
                            mLayoutMobile.setClickable(false);
                        }else{
                            mTvMobile.setText("立即绑定");
                            mLayoutMobile.setClickable(true);
                            mLayoutMobile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, BindTelActivity.class);
                                    mContext.startActivity(intent);
                                }
                            });
                        }

                        mTvCode.setText(user.getUser_code());

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(UserInfoActivity.this,"加载数据失败！");
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Puts the back-button toolbar layout inside the toolbar, then sets the screen title in
        // it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("个人信息");
    }


    /**
     * ButterKnife wires these five rows; the mobile row gets its listener in initData instead.
     */
    @OnClick({R.id.layout_headimg, R.id.layout_nick, R.id.layout_modifyPass, R.id.layout_clearCache, R.id.layout_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_headimg:
                TakePhotoHelper helper = new TakePhotoHelper(UserInfoActivity.this);
                helper.initUploadPopWindow(parentView,takePhoto,null,true);

                break;
            case R.id.layout_nick:
                if(user != null){
                    startModifyInfo(user.getNickname(),REQUEST_CODE_NICKNAME);
                }
                break;
            case R.id.layout_modifyPass:
                if(isLoggedInDialog()){
                    gotoActivity(ModifyPwdActivity.class);
                }

                break;
            case R.id.layout_clearCache:
                new AlertDialog.Builder(UserInfoActivity.this,1)
                    .setMessage("确定要清除缓存吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The size is recomputed after clearing so the label matches the
                            // emptied cache.
                            CacheManager.clearAllCache(UserInfoActivity.this);
                            getCurrentCacheSize();
                            ToastUtils.showShort(UserInfoActivity.this,"清除完成");
                        }
                    }).setNegativeButton("取消", null).show();
                break;
            case R.id.layout_logout:
                if(isLoggedInDialog()){
                    new AlertDialog.Builder(UserInfoActivity.this,1)
                            .setMessage("您确定退出当前账号吗？")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 清除用户信息
                                PreferenceManager.getInstance().clearUserInfo();
                                // 清除第一次打开标记信息
                                SharedPreferencesUtils.remove(mContext,"isOpened");
                                //设置信息修改回调
                                EventBus.getDefault().post(new UserInfoEvent(3));
                                // finish removes this screen, so the logged-out profile is not
                                // left on the back stack behind the login screen.
                                gotoActivity(LoginActivity.class);
                                finish();
                            }
                        }).setNegativeButton("取消", null).show();

                }
                break;
        }
    }

    //-----------------------------------拍照相关功能-------------------------------------//

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created once and wrapped by TakePhotoInvocationHandler, so calls pass through invoke for
        // permission checks before TakePhotoImpl runs them.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        // Final because the upload callback later shows the avatar from this local path.
        final String imagePath = image.getPath();
        HttpParams params = new HttpParams();
        params.put("user_id",user_id);
        // The image is posted as the file field photo_url together with user_id.
        params.put("photo_url",new File(imagePath));
        HttpUtils.okPost("http://api.example/appShuohua/kaiyan_member.php?action=upload_photo", params, new StringDialogCallback(this,"头像上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    String status = jsonObject.getString("status");
                    // The status string is parsed to an int: "1" means success, "-3" through "0"
                    // show a failure toast, and any other value shows nothing.
                    switch (Integer.valueOf(status)){
                        case -3:
                        case -2:
                        case -1:
                        case 0:
                            ToastUtils.showShort(UserInfoActivity.this,"上传失败！");

                            break;
                        case 1:
                            ToastUtils.showShort(UserInfoActivity.this,"上传成功！");
                            // The URL returned by the server is stored in preferences, while the
                            // view is filled from the local file.
                            String newImagePath = jsonObject.optString("data");
                            PreferenceManager.getInstance().setPhoptoUrl(newImagePath);
                            ImageLoadUtil.getInstance().displayFileImage(new File(imagePath), mIvHeadimg);
                            // Posts UserInfoEvent 1 after a successful upload; logout posts 3.
                            EventBus.getDefault().post(new UserInfoEvent(1));

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(UserInfoActivity.this,"上传失败！");
                }
            }
        });

    }

    /**
     * A failed capture is ignored without any message.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * Cancelling the picker is likewise ignored.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * 检查权限
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam param) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), param.getMethod());
        // WAIT means a runtime permission request is pending, so the operation's parameters are
        // kept until the system answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = param;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto stores its pending state in the bundle before the framework saves the
        // activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 传递用户信息到修改页面进行修改
     */
    private void startModifyInfo(String content,int requestCode){
        // The current nickname goes out as "info" and the request code as "code", so the editor
        // knows which field it edits.
        Intent intent = new Intent(this,ModifyUserInfoActivity.class);
        intent.putExtra("info",content);
        intent.putExtra("code",requestCode);
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, so its camera and gallery returns are handled
        // there before the nickname check below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null){
            // The edited value comes back in the "data" extra and updates the label at once; the
            // refetch on the next resume reloads it from the server anyway.
            String info = data.getStringExtra("data");
            switch (requestCode){
                case REQUEST_CODE_NICKNAME:
                    mTvNick.setText(info);
                    break;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant results to a permission type and hands it back with the stored
        // invokeParam, so the waiting photo operation either continues or is reported as denied.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

}
