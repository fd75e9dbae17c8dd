/*
 * Collects a homework answer and posts it as a form to the uploading_exercises action. The base
 * class sends text only. Subclasses switch on an attachment by returning a MIME type from
 * mediaType() and a form field from mediaKey(). That one value decides whether the add button
 * shows, what the picker asks for and whether a file is required. On status 1 it broadcasts a
 * GardenEvent, opens the garden's practice list and closes; callers launch it through start(),
 * which sets the id and tid extras that onCreate reads.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.garrorex.haoshengshuohua.event.GardenEvent;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 写文字作业；图片、视频作业（子类）再附一个所选文件，和音频作业一样交到 uploading_exercises。
 */
public class HomeworkWriteTextOnlyActivity extends BaseToolBarActivity {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_edit_num)
    TextView mTvEditNum;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    protected String id;
    /**
     * Garden id, used only to open the practice list after a successful submit.
     */
    protected String tid;
    /**
     * Picked attachment. It stays null until the picker returns a Uri that UriUtils can resolve to
     * a path, and it is sent only when non-null.
     */
    protected File mMediaFile;

    public static void gotoHomeworkWriteTextOnly(Context mContext, String id, String tid) {
        start(mContext, HomeworkWriteTextOnlyActivity.class, id, tid);
    }

    /**
     * Package-private so each subclass's goto method can launch its own class with the same "id"
     * and "tid" extras that onCreate reads back.
     */
    static void start(Context mContext, Class<?> cls, String id, String tid) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("id", id);
        intent.putExtra("tid", tid);
        mContext.startActivity(intent);
    }

    /** 附件的 MIME 类型与表单字段，文字作业没有附件 */
    protected String mediaType() {
        return null;
    }

    /**
     * Form field name for the attachment, read only when a file is attached.
     */
    protected String mediaKey() {
        return null;
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("写作业");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_write_text);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("tid");
        // Text-only homework hides the add button entirely, so the picker is never opened with a
        // null type.
        mIvAdd.setVisibility(mediaType() == null ? View.GONE : View.VISIBLE);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300; for example, 42 characters shows "42/300".
                mTvEditNum.setText(s.length() + "/300");
            }
        });
    }

    @OnClick({R.id.iv_add, R.id.btn_send})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_add) {
            // Request code 1 is not checked on return; onActivityResult treats any OK result that
            // carries a Uri as the attachment.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mediaType()), 1);
        } else {
            submitHomework();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri leaves any earlier attachment in place.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        String path = UriUtils.getPath(this, data.getData());
        // A Uri that UriUtils cannot turn into a path is ignored, so the previous file and its
        // preview stay.
        if (path != null) {
            mMediaFile = new File(path);
            mIvAdd.setImageURI(data.getData());
        }
    }

    private void submitHomework() {
        // Every homework kind requires description text, and this is checked before the
        // attachment.
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            ToastUtils.showShort(mContext, "请添加作业描述内容");
            return;
        }
        // Only kinds with a media type need a file; text-only homework passes straight through.
        if (mediaType() != null && mMediaFile == null) {
            ToastUtils.showShort(mContext, "请添加作业内容");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        // member_id comes from the stored login, not from the intent.
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("content", mEtContent.getText().toString());
        if (mMediaFile != null) httpParams.put(mediaKey(), mMediaFile);
        HttpUtils.okPost("http://app.example/appShuohua/learning_center.php?action=uploading_exercises", httpParams, new StringDialogCallback(this, "提交作业中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Status 1 means success. The event tells listeners that homework was
                    // submitted, then this garden's practice list opens and this screen closes.
                    if (jsonObject.optInt("status") == 1) {
                        EventBus.getDefault().post(new GardenEvent(1));
                        HomeworkPracticeActivity.gotoHomeworkPractice(mContext, tid);
                        finish();
                    }
                    // The server's info text is shown on success and failure alike, so a rejected
                    // submission is reported through it.
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                } catch (JSONException e) {
                    // A body that is not JSON leaves the form open with no message shown.
                    e.printStackTrace();
                }
            }
        });
    }
}
