/*
 * Fills each teacher row with a nickname and head photo. A tap opens a full-screen popup with that
 * teacher's introduction and buttons that lead into the voice test. While the popup is up,
 * backgroundAlpha dims the host activity's window to 0.3, and the popup's dismiss listener sets it
 * back to 1, so every way of closing the popup also undims the screen. The teacher's order id
 * decides which buttons the popup shows. After a check that a user id is stored, it also decides
 * where the start button leads: the readiness test, a recording step based on the recordings saved
 * for that order, or the completion screen.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.database.SoundTestVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.javaBean.TeacherZyzxBean;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.CompleteTestActivity;
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.ReadinessTestsActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundTestRecordActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Binds TeacherZyzxBean items and keeps the hosting Activity because the popup dims that
 * activity's window rather than the popup itself.
 */
public class SoundDetectionHeadAdapter extends BaseQuickAdapter<TeacherZyzxBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * Built once from the activity, so each tap can inflate a fresh popup layout without looking
     * the inflater up again.
     */
    private LayoutInflater mLayoutInflater;

    public SoundDetectionHeadAdapter(@Nullable List<TeacherZyzxBean> data, Activity activity) {
        super(R.layout.item_sound_detection_head, data);
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherZyzxBean item) {
        CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        LinearLayout ll_item = helper.getView(R.id.ll_item);

        tv_name.setText(item.getNickname());
        ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_photo);

        // Each bind sets a new listener, which replaces the one from an earlier bind, so a
        // recycled row always opens the popup for the item it now shows.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with a null parent because the layout becomes the content of a
                // PopupWindow rather than of a view group; each tap builds a new popup view.
                final View popupView = mLayoutInflater.inflate(R.layout.popwindow_sound_detection, null);
                CircleImageView civ_head = (CircleImageView) popupView.findViewById(R.id.civ_head);
                ImageButton btn_cancel = (ImageButton) popupView.findViewById(R.id.btn_cancel);
                final TextView tv_name = (TextView) popupView.findViewById(R.id.tv_name);
                final TextView tv_contnet = (TextView) popupView.findViewById(R.id.tv_contnet);
                final TextView tv_start = (TextView) popupView.findViewById(R.id.tv_start);
                final TextView tv_restart = (TextView) popupView.findViewById(R.id.tv_restart);
                View view = popupView.findViewById(R.id.view);
                tv_name.setText(item.getNickname());
                ImageLoadUtil.getInstance().displayHeadImage(item.getPhoto_url(), civ_head);
                tv_contnet.setText(item.getIntroduction());
                final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A non-null background is what lets outside touches and the back key dismiss the
                // popup on older platform versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
                popupWindow.setOutsideTouchable(true);
                // Focusable lets the popup take key events, so the back key closes it and fires
                // the dismiss listener.
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                // Dimmed before showing; in this class, only the dismiss listener above puts the
                // alpha back to 1.
                backgroundAlpha(0.3f);
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

                // A non-zero order id means an earlier test exists, so the restart button and its
                // divider appear and the start button reads continue. Only a positive id takes the
                // resume path below, so a negative id shows these views while the start button
                // still opens the readiness test.
                if (item.getOrder_id() != 0) {
                    tv_restart.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    tv_start.setText("继续检测");
                }
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                tv_restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restart ignores the existing order and opens the readiness test with
                        // order "0", the same target a logged-in user without an order reaches.
                        ReadinessTestsActivity.gotoReadinessTestsActivity(mContext, item.getId(), "0");
                        popupWindow.dismiss();
                    }
                });
                tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is judged only by a non-empty stored user id; when it is empty the
                        // popup stays open and a dialog offers the login screen instead.
                        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                            if (item.getOrder_id() > 0) {
                                // Saved recordings are looked up in the local database by the
                                // order id as a string, and their count drives the branches below.
                                List<SoundTestVoice> list = SoundTestVoiceDao.getMusicListByOrderId(String.valueOf(item.getOrder_id()));
                                ToastUtils.showLong(mContext, "检测到您有未完成的录音,直接跳转到相关的录制页面!");
                                LogUtil.i("listchengdu" + list.size());
                                // The recording count picks the next step. 0 saved opens item 1. 1
                                // to 20 saved opens the next item, so 5 saved opens item 6.
                                // Exactly 21 opens the completion screen. More than 21 starts over
                                // at item 1 with order "0". The toast above shows in every case.
                                if (list.size() == 0) {
                                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, list.size() + 1, item.getId(), String.valueOf(item.getOrder_id()));
                                } else if (list.size() > 0 && list.size() < 21) {
                                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, list.size() + 1, item.getId(), String.valueOf(item.getOrder_id()));
                                } else if (list.size() == 21) { //跳转到录制完成的界面
                                    CompleteTestActivity.gotoCompleteTestActivity(mContext, item.getId(), String.valueOf(item.getOrder_id()), 1);
                                } else {
                                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, 1, item.getId(), "0");
                                }
                                // Dismissing after the activity is started also restores the
                                // window alpha through the dismiss listener.
                                popupWindow.dismiss();
                            } else {
                                ReadinessTestsActivity.gotoReadinessTestsActivity(mContext, item.getId(), "0");
                                popupWindow.dismiss();
                            }
                        }
                        else { //没登录,提示登录
                            // The login button only starts LoginActivity and does not dismiss the
                            // popup behind the dialog, so the window stays dimmed until the popup
                            // is closed.
                            new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL).setTitle("提示")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage("亲，请先登录哦！")
                                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }

                    }
                });
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not the popup, so a value below 1 fades
     * everything behind the popup; passing 1 undoes it.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window mWindow = mActivity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0 popview部分透明度
        mWindow.setAttributes(lp);
    }
}
