/*
 * Lets the user pick an image from the gallery through TakePhoto, which reports back via
 * takeSuccess, takeFail or takeCancel. On success the chosen file is posted as a file parameter
 * together with the user id, under a progress dialog. When the JSON reply has status 1, the local
 * path is returned to the caller with RESULT_OK and the screen closes. TakePhoto needs this
 * activity's onCreate, onSaveInstanceState and onActivityResult forwarded to it to keep its state
 * and receive the gallery result.
 */
package com.garrorex.haoshengshuohua.ui.activity.RecordSelf.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换声友圈封面: picks a picture, uploads it and hands its path back as "imagePath".
 */
public class ReplaceFriendCircleBgActivity extends BaseToolBarActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // takePhoto is created and restored from savedInstanceState before super.onCreate, so it
        // exists before any later lifecycle call is forwarded to it.
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_friend_circle_bg);
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto.onPickFromGallery();
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("更换封面");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Forwarded so TakePhoto can save its own state, which its onCreate restores from the same
        // bundle.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the gallery result never reaches takeSuccess, takeFail or
        // takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Held in a final local because the upload callback reads it later to return it.
        final String imagePath = result.getImage().getPath();
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("cover_picture", new File(imagePath));
        HttpUtils.okPost(AppUrl.UPLOAD_FRIEND_CIRCLE_BG, params, new StringDialogCallback(this, "封面上传中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The server's info message is shown whatever the status is.
                    ToastUtils.showShort(mContext, object.optString("info"));
                    // Only status 1 returns a result and closes the screen. Any other status
                    // leaves it open, and a body that is not JSON is only logged.
                    if (object.optInt("status") == 1) {
                        Intent intent = new Intent();
                        // The caller gets the local file path that was uploaded, not a server
                        // address.
                        intent.putExtra("imagePath", imagePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    /**
     * Cancelling the pick does nothing, so the screen stays open for another try.
     */
    @Override
    public void takeCancel() {
    }
}
