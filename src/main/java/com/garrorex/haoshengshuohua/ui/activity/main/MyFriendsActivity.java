/*
 * Shows a group's friend members, taken from the launching intent, in a two-column grid. Tapping a
 * member opens that member's works list; a long press opens a bubble popup to replace the member's
 * photo, delete the member or add members. A photo replacement runs through TakePhoto, then
 * takeSuccess uploads the file, then change_image saves the returned URL for the member, then
 * getInfo reloads the group and rebuilds the grid. The gr_id field, set by the last long press, is
 * read by the delete and image calls. The activity listens on EventBus for AddMemberSuccess to
 * reload, and stops listening in onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AddMemberSuccess;
import com.garrorex.haoshengshuohua.javaBean.GroupListBean;
import com.garrorex.haoshengshuohua.ui.adapter.MenberInfoAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.TakePhotoHelper;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.popup.BubblePopupWindow;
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

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing both TakePhoto interfaces lets TakePhoto send permission checks to invoke and
 * deliver results to takeSuccess, takeCancel and takeFail.
 */
public class MyFriendsActivity extends BaseActivity implements InvokeListener, TakePhoto.TakeResultListener {
    @BindView(R.id.iv_back)
    ImageView iv_back; // 返回键
    @BindView(R.id.tv_sure)
    TextView tv_sure;  // 确定按钮
    @BindView(R.id.recyclerView_friends)
    RecyclerView recyclerView_friends;

    /**
     * Replaced by each successful getInfo reload.
     */
    private GroupListBean groupListBean;
    /**
     * Created on the first long press and reused afterwards.
     */
    private BubblePopupWindow leftTopWindow;
    private View bubbleView;
    // 拍照
    private String gr_id;
    private TakePhoto takePhoto;
    /**
     * Saved when a permission check returns WAIT, and passed back after the permission result so
     * the pending TakePhoto action can resume.
     */
    private InvokeParam invokeParam;
    /**
     * A second, unattached inflation of this layout, handed to TakePhotoHelper when the upload
     * popup opens.
     */
    private View parentView;

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and restores its saved state before the base class onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        setContentView(R.layout.activity_my_friends);
        // Paired with unregister in onDestroy; AddMemberSuccess events reach onEventListener while
        // the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_friends, null);
        // The launching intent must carry a Serializable GroupListBean under this key.
        groupListBean = (GroupListBean) getIntent().getExtras().getSerializable("groupListBeanData");

        initData(groupListBean);
    }

    /***
     * 初始化数据
     */
    private void initData(GroupListBean groupListBean) {

        iv_back.setOnClickListener(v -> finish());

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupListBean!=null){
                    addMemberInfo();
                }
            }
        });

        final List<GroupListBean.GroupBean> friendData = groupListBean.getFriend();

        recyclerView_friends.setItemAnimator(new DefaultItemAnimator());
        recyclerView_friends.setHasFixedSize(true);
        // Two members per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView_friends.setLayoutManager(layoutManager);

        MenberInfoAdapter menberInfoAdapter = new MenberInfoAdapter(friendData);
        recyclerView_friends.setAdapter(menberInfoAdapter);

        menberInfoAdapter.setOnLongClickListener(new MenberInfoAdapter.OnClickListener() {

            // Kept in the anonymous listener and overwritten on every tap.
            private String title;

            @Override
            public void OnLongClickListener(GroupListBean.GroupBean item, int position, View view) {
                // Stored before the popup opens so the popup's delete and photo actions target
                // this member.
                gr_id = item.getGr_id();
                // The false argument keeps the delete entry visible.
                initAddPopupWindow(view, Gravity.BOTTOM, 200, 0, 4, false);
            }

            @Override
            public void onClickListener(GroupListBean.GroupBean item, int position, View view) {
                // With no username the title falls back to a generic one.
                if(TextUtils.isEmpty(item.getUsername())){
                    title = "朋友的作品";
                }else {
                    title = item.getUsername() + "的作品";
                }
                // 创作列表
                Bundle bundle = new Bundle();
                bundle.putString("gr_id", item.getGr_id());
                bundle.putString("member_id", item.getMember_id());
                bundle.putString("title", title);
                bundle.putInt("tag", item.getTag());
                bundle.putInt("is_gl", item.getIs_gl());
                bundle.putString("geyan", item.getGeyan());
                gotoActivity(MyGemealogWorksListsActivity.class, bundle);
            }
        });
    }

    /***
     * 更换头像
     * 其他成员信息
     */
    private void initAddPopupWindow(final View v, final int gravity, final float torX, final int offsetX, int triangleCenter, boolean selsception) {

        // The popup and its view are built once; later calls only show it again.
        if (leftTopWindow == null) {

            leftTopWindow = new BubblePopupWindow(MyFriendsActivity.this);

            bubbleView = getLayoutInflater().inflate(R.layout.layout_popup_view, null);

            leftTopWindow.setBubbleView(bubbleView);
        }

        leftTopWindow.show(v, gravity, torX, offsetX);

        // Listeners are set again on every show, so each action reads the current gr_id and
        // groupListBean.
        if (bubbleView != null) {
            // 修改头像
            TextView tv_replace_head_img = (TextView) bubbleView.findViewById(R.id.tv_replace_head_img);
            tv_replace_head_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen image comes back through takeSuccess.
                    new TakePhotoHelper(MyFriendsActivity.this).initUploadPopWindow(parentView, takePhoto, null, true);
                    leftTopWindow.dismiss();
                }
            });
            // 删除成员
            TextView tv_delete = (TextView) bubbleView.findViewById(R.id.tv_delete);
            View view_line = bubbleView.findViewById(R.id.view_line);

            // true hides the delete entry together with its divider line.
            if (selsception) {
                tv_delete.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);

            } else {
                tv_delete.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMember();
                    leftTopWindow.dismiss();
                }
            });
            // 添加成员信息
            TextView tv_add_member = (TextView) bubbleView.findViewById(R.id.tv_add_member);
            tv_add_member.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(groupListBean!=null){
                        addMemberInfo();
                        leftTopWindow.dismiss();
                    }
                }
            });
        }
    }
    /**
     * 进入添加成员列表
     */
    private void addMemberInfo() {
        // Only the group id is passed to AddMemberActivity.
        if(groupListBean!=null){
            Bundle bundle = new Bundle();
            bundle.putString("g_id", groupListBean.getG_id());
            gotoActivity(AddMemberActivity.class, bundle);
        }
    }
    /**
     * 删除成员
     */
    private void deleteMember() {
        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("g_id", groupListBean.getG_id());
        params.put("gr_id", gr_id);

        HttpUtils.okPost(AppUrl.update_member_status, params, new StringDialogCallback(MyFriendsActivity.this, "头像修改中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    // getString throws JSONException when "status" is absent; that, a non-integer
                    // value and any status but 1 show the failure toast.
                    int status = Integer.valueOf(jsonObject.getString("status"));
                    if (status == 1) {
                        // Posting AddMemberSuccess also reaches this activity's own subscriber,
                        // which calls getInfo again.
                        getInfo();
                        EventBus.getDefault().post(new AddMemberSuccess());
                    } else {
                        ToastUtils.showShort(MyFriendsActivity.this, "删除失败！");
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(MyFriendsActivity.this, "删除失败！");
                }
            }
        });
    }

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler bound to this InvokeListener, so
     * TakePhoto calls pass through invoke for permission checks.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state first so it can be restored in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the permission has been requested and the outcome is pending.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the stored invokeParam back so TakePhoto can continue once permission is granted.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the camera or gallery result to TakePhoto, which then calls one of the take
        // callbacks.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The chosen image's local path; the file itself is sent in the upload.
        String path = result.getImage().getPath();

        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("photo_url", new File(path));

        HttpUtils.okPost("http://app.photohost.example/appShuohua/kaiyan_member.php?action=upload_photo", params, new StringDialogCallback(this, "头像上传中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = Integer.valueOf(jsonObject.getString("status"));

                    // Status 1 carries the uploaded image's address in data. Statuses 0 to -3 show
                    // a failure toast, and any other status is ignored.
                    switch (status) {
                        case 1:
                            ToastUtils.showShort(MyFriendsActivity.this, "上传成功！");

                            String data = jsonObject.optString("data");
                            // Saves the uploaded image for the member in gr_id.
                            change_image(data);
                            break;
                        case 0:
                        case -1:
                        case -2:
                        case -3:
                            ToastUtils.showShort(MyFriendsActivity.this, "上传失败！");

                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    private void change_image(String image) {

        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("type", "4");
        params.put("image_url", image);
        // Links the new image to the member chosen by the last long press.
        params.put("g_gr_id", gr_id);

        HttpUtils.okPost(AppUrl.change_image, params, new StringDialogCallback(MyFriendsActivity.this, "头像修改中。。。") {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = Integer.valueOf(jsonObject.getString("status"));

                    // Any other status does nothing and shows no message.
                    if (status == 1) {
                        getInfo();
                        EventBus.getDefault().post(new AddMemberSuccess());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 成员变动后重新获取群信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(AddMemberSuccess event) {

        // Runs on the main thread, so getInfo's reload can rebuild the grid. Posts come from this
        // activity and from MessageNotificationActivity.
        getInfo();
    }

    /***
     * 获取群信息
     */
    public void getInfo() {
        // Fetches the user's group data. Only status 1 replaces groupListBean, parsed from
        // dataList as a JSON object, and rebuilds the grid through initData. Any other status
        // keeps the current grid.
        HttpUtils.okGet(AppUrl.getGroupList(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String dataList = jsonObject.optString("dataList");

                    if (status == 1) {
                        groupListBean = new Gson().fromJson(dataList, GroupListBean.class);

                        LogUtil.e("---->", "" + groupListBean.toString());

                        initData(groupListBean);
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
    }
}
