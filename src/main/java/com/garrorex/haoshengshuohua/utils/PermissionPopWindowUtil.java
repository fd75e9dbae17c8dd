/*
 * Shows a popup that explains why a permission is needed, through one shared instance.
 * makePopupWindow builds the EasyPopup and fills its title and text from permissionid,
 * showLocationWithAnimation shows it at an anchor view, and setOnDismiss closes it. Tapping the
 * item row also closes it. Each dismissal calls the listener set through setOnDissmissListener.
 * makePopupWindow must run before showLocationWithAnimation, which uses the popup it stored.
 */
package com.garrorex.haoshengshuohua.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.zyyoona7.popup.EasyPopup;

public class PermissionPopWindowUtil {
    /**
     * Shared by every caller, so popup and mListener hold whatever the most recent caller set.
     */
    private static PermissionPopWindowUtil instance;
    private EasyPopup popup;
    private OnDissmissListener mListener;

    private PermissionPopWindowUtil() {
    }

    public static PermissionPopWindowUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionPopWindowUtil.class) {
                if (instance == null) {
                    instance = new PermissionPopWindowUtil();
                }
            }
        }
        return instance;
    }

    public PermissionPopWindowUtil makePopupWindow(Context context, int permissionid) {
        // Each call builds a new popup and replaces the stored one.
        popup = EasyPopup.create()
                .setContentView(context, R.layout.pop_permission_prompt)
                .setFocusAndOutsideEnable(false)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView tv_pro_title = view.findViewById(R.id.tv_pro_title);
                        TextView tv_pro_content = view.findViewById(R.id.tv_pro_content);
                        LinearLayout ll_pro_item = view.findViewById(R.id.ll_pro_item);

                        ll_pro_item.setOnClickListener(view1 -> {
                            // Reads the popup field when tapped; closing it also fires the dismiss
                            // listener below.
                            popup.dismiss();
                        });

                        // 1 is camera, 2 microphone, 3 location, 4 storage and 5 phone; any other
                        // id leaves both TextViews unchanged.
                        switch (permissionid) {
                            case 1:
                                tv_pro_title.setText("相机/摄像头权限说明");
                                tv_pro_content.setText("用于拍照,录制视频等场景。");
                                break;
                            case 2:
                                tv_pro_title.setText("麦克风/录音权限说明");
                                tv_pro_content.setText("用于手机音频录制等场景。");
                                break;
                            case 3:
                                tv_pro_title.setText("位置权限说明");
                                tv_pro_content.setText("用于发布作品的位置信息。");
                                break;
                            case 4:
                                tv_pro_title.setText("存储权限说明");
                                tv_pro_content.setText("用于音频内容上传和下载等场景");
                                break;
                            case 5:
                                tv_pro_title.setText("电话权限说明");
                                tv_pro_content.setText("为了避免打断用户的录音进程、便于检测来电状态，以及来电时是否需要暂停播放。");
                                break;
                        }
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // mListener is read at dismiss time, so a listener set after
                        // makePopupWindow is still called.
                        if (mListener != null) {
                            mListener.dissmiss();
                        }
                    }
                })
                .apply();

        // Returns the shared instance so a call to showLocationWithAnimation can be chained.
        return instance;
    }

    public EasyPopup showLocationWithAnimation(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Uses the popup from the latest makePopupWindow; if the field is null here, this throws
        // NullPointerException.
        popup.showAtAnchorView(anchor, 3, 0, 0, 0);
        return popup;
    }

    /**
     * Acts only when a popup is showing; it then clears the field, so makePopupWindow must run
     * again before the next show. A popup that is not showing is kept.
     */
    public void setOnDismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * Called after each dismissal of the popup.
     */
    public interface OnDissmissListener {
        void dissmiss();
    }

    public void setOnDissmissListener(OnDissmissListener listener) {
        this.mListener = listener;
    }

}
