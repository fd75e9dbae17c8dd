/*
 * Lets the user report an error. The spinner lists error types fetched from the server, and the
 * submit button sends the chosen type id and the trimmed text with the current user id. typeList
 * is shared with the spinner adapter, so getTypeList refills it in place and notifies the adapter.
 * Submission needs both non-empty text and a selected type, and the screen closes only when the
 * server answers status 1.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.JiucuoTypeBean;
import com.garrorex.haoshengshuohua.ui.adapter.JiuCuoAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠错有赏：选择纠错类型，填写纠错内容后提交
 */
public class JiuCuoActivity extends BaseToolBarActivity {

    @BindView(R.id.sp_type)
    Spinner mSpType;
    @BindView(R.id.et_content)
    EditText mEtContent;

    /**
     * The same list instance is passed to JiuCuoAdapter, so it is changed in place rather than
     * reassigned; a new list would not reach the spinner.
     */
    private List<JiucuoTypeBean.TypeDTO> typeList = new ArrayList<>();
    private JiuCuoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiucuo);
        // Binds the views before the adapter is set, so mSpType is non-null at that point.
        ButterKnife.bind(this);
        mAdapter = new JiuCuoAdapter(typeList, this);
        mSpType.setAdapter(mAdapter);
        getTypeList();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("纠错有赏");
    }

    private void getTypeList() {
        HttpUtils.okGet(AppUrl.getJiucuoTypeUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The body is parsed twice: once as a JSONObject to check status, then with
                    // Gson into JiucuoTypeBean to read the type list.
                    if (jsonObject.optInt("status") == 1) {
                        JiucuoTypeBean bean = new Gson().fromJson(response.body(), JiucuoTypeBean.class);
                        // Clearing first makes a repeated load replace the types instead of
                        // duplicating them. A null type list leaves the spinner empty.
                        typeList.clear();
                        if (bean.getType() != null) {
                            typeList.addAll(bean.getType());
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On a failed status the server's info text is shown, and the spinner
                        // keeps whatever it already held.
                        ToastUtils.showShort(JiuCuoActivity.this, jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请输入纠错内容！");
        } else if (mSpType.getSelectedItem() == null) {
            ToastUtils.showShort(this, "请选择纠错类型！");
        } else {
            // The spinner's items are TypeDTO objects, so the selection is cast back to read its
            // id.
            JiucuoTypeBean.TypeDTO type = (JiucuoTypeBean.TypeDTO) mSpType.getSelectedItem();
            HttpParams httpParams = new HttpParams();
            httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
            httpParams.put("type_id", type.getId());
            httpParams.put("content", content);
            HttpUtils.okPost(AppUrl.JIUCUO_SUBMIT_URL, httpParams, new StringDialogCallback(this, "提交中...") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // info is shown for every parsed answer. Only status 1 closes the screen,
                        // so on failure the text stays for another try.
                        ToastUtils.showShort(JiuCuoActivity.this, jsonObject.optString("info"));
                        if (jsonObject.optInt("status") == 1) {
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
