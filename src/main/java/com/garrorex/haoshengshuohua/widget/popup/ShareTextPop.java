/*
 * Popup that lets the user edit a work's share text, prefilled with content. Share posts the text,
 * the member id and the work id to AppUrl.CHANGE_SHARE_CONTENT through HttpUtils.okPost. It
 * dismisses and calls ShareListener.onShare only when the JSON reply has status 1. Any other
 * status keeps the popup open and toasts the reply's info field. Cancel dismisses without calling
 * the listener.
 */
package com.garrorex.haoshengshuohua.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the author edit the share text of a work; the text is saved on the server, then the
 * listener shares with it.
 */
public class ShareTextPop extends PopupWindow {

    public interface ShareListener {
        /** key: the server's status; content: the saved text. */
        void onShare(String key, String content);
    }

    private final Activity mActivity;

    public ShareTextPop(Activity activity, final String id, String content, final ShareListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_share_text, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = getContentView();
        final EditText etContent = view.findViewById(R.id.et_content);
        etContent.setText(content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_share).setOnClickListener(v -> {
            // Read once at click time, so the text sent to the server and the text later handed to
            // onShare are the same string even if the field is edited while the request runs.
            final String text = etContent.getText().toString();
            HttpParams params = new HttpParams();
            params.put("member_id", PreferenceManager.getInstance().getUserId());
            params.put("id", id);
            params.put("c_content", text);
            // Only onSuccess is overridden here. The popup closes only through the status-1 branch
            // below or through Cancel.
            HttpUtils.okPost(AppUrl.CHANGE_SHARE_CONTENT, params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        // optInt gives 0 when status is missing or not numeric, so such replies
                        // take the toast branch.
                        if (json.optInt("status") == 1) {
                            dismiss();
                            // The key is the status read back as a string, so a numeric 1 arrives
                            // as "1".
                            listener.onShare(json.optString("status"), text);
                        } else {
                            Toast.makeText(mActivity, json.optString("info"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged, and the popup stays open.
                        e.printStackTrace();
                    }
                }
            });
        });
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
