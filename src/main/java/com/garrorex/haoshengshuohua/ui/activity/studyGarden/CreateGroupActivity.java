/*
 * Collects a head image picked from the gallery, a group name and a member count, then posts them
 * as a multipart form to the create_group action. The picked file path is kept in imagePath
 * between the picker result and the upload, and creation is refused locally until both image and
 * name are present. On status 1 the new group's details go back through setResult and the screen
 * closes; any other status only shows the server's info text.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 创建园地（圈子）：头像、名称、人数；成功后以结果码 101 把园地信息交回 StudyGardenFragment。
 */
public class CreateGroupActivity extends BaseToolBarActivity {

    /**
     * Used as the result code instead of RESULT_OK, so the caller must compare against 101 to
     * accept the returned extras.
     */
    private static final int RESULT_NUM = 101;

    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_upload_photo)
    ImageView mIvUploadPhoto;
    @BindView(R.id.et_groupName)
    EditText mEtGroupName;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.tv_create)
    TextView mTvCreate;

    /**
     * Filesystem path of the chosen image, null until a pick succeeds; createGroup both checks it
     * and uploads the file from it.
     */
    private String imagePath;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("创建园地");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        mTvName.setText(PreferenceManager.getInstance().getNickName());
    }

    @OnClick({R.id.iv_upload_photo, R.id.tv_create})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_upload_photo) {
            // Opens any app that can return an image; request code 1 is not checked when the
            // result arrives.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } else {
            createGroup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier image in place.
        if (resultCode != RESULT_OK || data == null) return;
        String path = UriUtils.getPath(this, data.getData());
        // A null path from UriUtils keeps the previous choice, since the upload needs a real file.
        if (path != null) {
            imagePath = path;
            ImageLoadUtil.getInstance().displayHeadImage(path, mCivHeadPhoto);
        }
    }

    private void createGroup() {
        final String tname = mEtGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showShort(mContext, "请上传园地头像");
        } else if (TextUtils.isEmpty(tname)) {
            ToastUtils.showShort(mContext, "请输入园地名称");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("tname", tname);
            // The count is sent as typed and unchecked, so an empty field sends an empty string.
            httpParams.put("total_num", mEtNum.getText().toString().trim());
            httpParams.put("icon", new File(imagePath));
            HttpUtils.okPost(GroupListBaseActivity.FIELD_URL + "create_group", httpParams, new StringDialogCallback(mContext, "创建中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        ToastUtils.showShort(mContext, jsonObject.optString("info"));
                        // The info message is shown whatever the status; only status 1 hands the
                        // group id and join command back and closes.
                        if (jsonObject.optInt("status") == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("imagePath", imagePath);
                            intent.putExtra("join_command", jsonObject.optString("join_command"));
                            intent.putExtra("tname", tname);
                            intent.putExtra("group_id", jsonObject.optString("group_id"));
                            setResult(RESULT_NUM, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
