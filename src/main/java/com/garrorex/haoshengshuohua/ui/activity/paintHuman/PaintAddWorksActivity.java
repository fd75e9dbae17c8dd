/*
 * Collects up to three gallery pictures and an introduction, then uploads them for the current
 * member in one multipart POST. TakePhotoImpl does the picking, with this activity as its result
 * listener. onCreate, onSaveInstanceState and onActivityResult all forward to it, so a picked file
 * reaches takeSuccess, which adds the path to pictures and updates the counter. submit turns that
 * list into numbered file fields; on status 1 it returns RESULT_OK and finishes.
 */
package com.garrorex.haoshengshuohua.ui.activity.paintHuman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传书画作品: up to three pictures and an introduction; RESULT_OK tells the H5 page to reload.
 */
public class PaintAddWorksActivity extends BaseToolBarActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;
    private EditText etIntro;
    private TextView tvPictures;
    private final List<String> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before super.onCreate, so it has restored
        // its state before the rest of onCreate runs.
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint_add_works);
        etIntro = (EditText) findViewById(R.id.et_intro);
        tvPictures = (TextView) findViewById(R.id.tv_add_picture);
        tvPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three-picture limit is checked here, when picking starts; once the limit is
                // reached, a tap does nothing.
                if (pictures.size() < 3) {
                    takePhoto.onPickFromGallery();
                }
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("上传作品");
    }

    private void submit() {
        // The introduction may be empty, but at least one picture is required.
        if (pictures.isEmpty()) {
            ToastUtils.showShort(mContext, "请添加作品图片");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("intro", etIntro.getText().toString().trim());
        // Field names start at 1: two pictures are sent as picture_url1 and picture_url2.
        for (int i = 0; i < pictures.size(); i++) {
            params.put("picture_url" + (i + 1), new File(pictures.get(i)));
        }
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_drawing.php?action=add_works", params, new StringDialogCallback(this, "作品上传中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The server's info message is shown whatever the status; only status 1 closes
                    // the screen.
                    ToastUtils.showShort(mContext, object.optString("info"));
                    if (object.optInt("status") == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Forwarded first so that TakePhoto keeps its pending pick when the activity is recreated.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery result arrives here and must reach TakePhoto, which then calls takeSuccess,
        // takeFail or takeCancel on this activity.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        pictures.add(result.getImage().getPath());
        // Example: after the second pick, the label reads "已选图片 2/3".
        tvPictures.setText("已选图片 " + pictures.size() + "/3");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    @Override
    public void takeCancel() {
    }
}
