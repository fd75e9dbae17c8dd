/*
 * Lists members with an avatar, a user code, a VIP badge and a display name that prefers a remark
 * over the nickname, and lets the remark be edited in a popup. The menu icon is registered as a
 * child click, so the host's listener handles it and can call setRemarks with the item and
 * position. Saving posts the user, the friend and the new remark. On status 1 the item is updated
 * and its row redrawn. The activity window is dimmed while the popup shows and restored when it
 * closes.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.javaBean.MyMemberBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningMembersAdapter extends BaseQuickAdapter<MyMemberBean, BaseViewHolder> {

    /**
     * At most one remark popup is kept here. initBindPopWindow replaces any popup already showing,
     * and the button listeners dismiss through this field.
     */
    private PopupWindow popupWindowBind;//绑定的弹出窗

    /**
     * This Activity supplies the window whose alpha is changed, and it is passed to the dialog
     * callback used while saving.
     */
    private Activity mActivity;

    public EarningMembersAdapter(List<MyMemberBean> data, Activity activity) {
        super(R.layout.item_member, data);
        mActivity = activity;
    }

    /**
     * These fields are reassigned on each bind to the views of the row being bound.
     */
    TextView tv_nickname, tv_userCode, tv_remark;
    CircleImageView iv_head;
    ImageView iv_vip;

    @Override
    protected void convert(BaseViewHolder helper, MyMemberBean item) {

        helper.getLayoutPosition();

        tv_nickname = helper.getView(R.id.tv_nickname);
        tv_remark = helper.getView(R.id.tv_remark);
        tv_userCode = helper.getView(R.id.tv_userCode);
        iv_head = helper.getView(R.id.iv_head);
        iv_vip = helper.getView(R.id.iv_vip);

        // This registers the menu icon as a child click of the row, so the click goes to the
        // item-child-click listener set by the host.
        helper.addOnClickListener(R.id.iv_show_menu);

        // With no remark, the nickname fills the main name slot and the secondary line is hidden.
        // With a remark, the remark is the main name and the nickname appears below. For example,
        // remark "Coach" and nickname "sky" give "Coach" and "（昵称：sky）".
        String change_name = item.getChange_name();
        if (TextUtils.isEmpty(change_name)) {
            tv_nickname.setVisibility(View.GONE);
            tv_remark.setText(item.getNickname());
        } else {
            tv_remark.setText(change_name);
            tv_nickname.setVisibility(View.VISIBLE);
            tv_nickname.setText("（昵称：" + item.getNickname() + "）");
        }

        tv_userCode.setText(item.getUser_code());
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), iv_head);
        // A VIP flag of 1 shows the badge. Any other value uses INVISIBLE, which keeps the badge's
        // space so the row layout does not shift.
        if (item.getIs_vip() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.INVISIBLE);
        }
    }


    public void sendMessage(MyMemberBean item) {
    }


    /**
     * 弹窗输入面板
     */
    public void initBindPopWindow(MyMemberBean item, int position) {

        // The view is inflated without a parent because the PopupWindow below sets its size: full
        // width, content height.
        final View view = LayoutInflater.from(mContext)
                .inflate(R.layout.popwindow_remark, null);
        ImageButton btn_cancel = view.findViewById(R.id.btn_cancel);
        final EditText et_userCode = view.findViewById(R.id.et_userCode);
        final Button btn_sure_bind = view.findViewById(R.id.btn_sure_bind);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowBind.dismiss();
            }
        });

        btn_sure_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast; nothing is sent and the popup stays open.
                if (TextUtils.isEmpty(et_userCode.getText().toString())) {
                    ToastUtils.showShort(mContext, "备注名不能为空");
                    return;
                }
                // member_id is the logged-in user from preferences, friend_id is the bound item's
                // id, and change_name is the trimmed input.
                HttpParams httpParams = new HttpParams();
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                httpParams.put("friend_id", item.getId());
                httpParams.put("change_name", et_userCode.getText().toString().trim());
                HttpUtils.okPost("http://api.example/appShuohua/kaiyan_friend.php?action=change_nickname", httpParams, new StringDialogCallback(mActivity, "设置中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            // Only status 1 closes the popup and stores the new remark locally.
                            // The server's info text is shown in either case, while malformed JSON
                            // shows a failure message and leaves the popup open.
                            if (status == 1) {
                                popupWindowBind.dismiss();
                                item.setChange_name(et_userCode.getText().toString().trim());
                                // The row is redrawn with a payload. The position was captured
                                // when the popup opened, so it must still point at the same item.
                                notifyItemChanged(position, 1);
                            }
                            ToastUtils.showShort(EarningMembersAdapter.this.mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(EarningMembersAdapter.this.mContext, "设置失败");
                        }
                    }
                });
            }
        });

        // A popup that is already showing is dismissed, which fires its listener and restores full
        // opacity, before the new popup replaces it in the field.
        if (popupWindowBind != null && popupWindowBind.isShowing()) {
            popupWindowBind.dismiss();
            popupWindowBind = null;
        }
        popupWindowBind = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindowBind.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the EditText receive the keyboard. Outside touches do not close the
        // popup, so the user closes it with cancel or a successful save.
        popupWindowBind.setFocusable(true);
        popupWindowBind.setOutsideTouchable(false);
        popupWindowBind.setAnimationStyle(R.style.popwin_anim_style);
        // 设置监听，关闭popwindow后，恢复背景颜色
        popupWindowBind.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // The window is dimmed to 0.3 before the popup appears; any dismissal runs the listener
        // above, which sets it back to 1.0.
        backgroundAlpha(0.3f);
        popupWindowBind.showAtLocation(view, Gravity.TOP, 0, 0);
    }


    /**
     * 设置背景的透明度
     *
     * @param bgAlpha 窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 1.0 is fully opaque, and 0.3 is the dim
        // level used while the popup shows.
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }


    /**
     * This is the entry point for editing a remark: it logs the position, then opens the popup
     * bound to this item and position.
     */
    public void setRemarks(MyMemberBean item, int position) {
        LogUtil.e("-----> "+" remarks"+position);
        initBindPopWindow(item, position);
    }
}
