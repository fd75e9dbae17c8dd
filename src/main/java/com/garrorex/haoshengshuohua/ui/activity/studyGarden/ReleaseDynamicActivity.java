/*
 * Posts text plus up to nine gallery images to the publish_dynamic action. Picked images
 * accumulate as Files in mPics, counted on screen out of nine, and release sends them with the
 * group id, user id and text in one multipart post. A successful post broadcasts
 * HomeWorkCircleEvent on EventBus and closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.event.HomeWorkCircleEvent;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.utils.UriUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 园主发布园地动态（知识）：文字和至多九张图片（pic01…pic09，同 DynamicListBean）。
 */
public class ReleaseDynamicActivity extends BaseToolBarActivity {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_pic_num)
    TextView mTvPicNum;

    /**
     * Group id from the tid extra, sent as the tid form field.
     */
    private String mTid;
    /**
     * Images in pick order; the list index decides the form field, so the first pick is pic01 and
     * the ninth is pic09.
     */
    private final List<File> mPics = new ArrayList<>();

    public static void gotoReleaseDynamicActivity(Context context, String tid) {
        Intent intent = new Intent(context, ReleaseDynamicActivity.class);
        intent.putExtra("tid", tid);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("发布动态");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_dynamic);
        ButterKnife.bind(this);
        mTid = getIntent().getStringExtra("tid");
    }

    @OnClick({R.id.iv_add_pic, R.id.tv_release})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_add_pic) {
            // Checking the cap before opening the picker keeps the list at nine or fewer, which
            // keeps field names to a single digit after pic0.
            if (mPics.size() < 9) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        } else {
            release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        // A null path adds nothing and leaves the counter as it was.
        String path = UriUtils.getPath(this, data.getData());
        if (path != null) {
            mPics.add(new File(path));
            // Shows the count out of nine, for example 3/9 after three picks.
            mTvPicNum.setText(mPics.size() + "/9");
        }
    }

    private void release() {
        String content = mEtContent.getText().toString().trim();
        // Text is required while images are optional; with no images, only tid, member_id and
        // content are sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mContext, "您还没有输入动态内容.");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("tid", mTid);
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("content", content);
        for (int i = 0; i < mPics.size(); i++) {
            // Index i maps to pic0 followed by i+1: three pictures give pic01, pic02 and pic03.
            httpParams.put("pic0" + (i + 1), mPics.get(i));
        }
        HttpUtils.okPost(GroupListBaseActivity.FIELD_URL + "publish_dynamic", httpParams, new StringDialogCallback(mContext, "发布中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                    // Only status 1 notifies listeners and closes; otherwise the typed text and
                    // picked images stay for another try.
                    if (jsonObject.optInt("status") == 1) {
                        EventBus.getDefault().post(new HomeWorkCircleEvent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
