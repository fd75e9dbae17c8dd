/*
 * Shows a privacy-consent dialog on first launch and otherwise moves straight on to
 * SplashVideoActivity. onCreate reads the first-launch flag through isFirstEnterApp(); startDialog
 * builds the dialog with two clickable document links and wires agree to enterApp() and cancel to
 * startFinish(). The flag lives in SPUtils preferences, and only saveFirstEnterApp() writes false.
 * That happens only when the dialog is showing at enterApp(), and saveFirstEnterApp() then
 * initializes the app's SDKs. Static helpers also expose a separate permission-request flag.
 */
package com.garrorex.haoshengshuohua.ui.activity.splash;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.MyApplication;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.ui.activity.web.WebViewActivity;
import com.garrorex.haoshengshuohua.utils.AppManager;

public class SplashActivity extends AppCompatActivity {
    /**
     * A missing key reads as true, so a fresh install counts as a first launch.
     */
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    private static final String SP_IS_REQUEST_PERMISSIONS = "SP_IS_REQUEST_PERMISSIONS";
    /**
     * Null until startDialog() runs; enterApp() relies on this to tell the consent path from a
     * returning user.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .fullScreen(false)
                .init();

        AppManager.getInstance().pushActivity(this);
        setContentView(R.layout.activity_splash);

        if (isFirstEnterApp()) {
            startDialog();
        } else {
            enterApp();
        }


    }

    private void startDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // show() runs before the window's content is set, so the custom layout replaces the
        // dialog's own content; setCancelable(false) forces a choice between agree and cancel.
        dialog.show();
        dialog.setCancelable(false);
        // Tells the map SDK that the privacy notice is shown and includes it; the buttons report
        // agreement separately.
        MapsInitializer.updatePrivacyShow(this,true,true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            //去除边距
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//dialog透明
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;//全屏显示，从视觉效果上看去除边距
            // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone,
            // which is what lets dimAmount take effect.
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attributes.dimAmount = 0.5f;//背景阴影
            window.setAttributes(attributes);//将属性设置给窗体
            TextView tvContent = window.findViewById(R.id.tv_1);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);
            tvCancel.setOnClickListener(view -> startFinish());
            // Agree reports consent to the map SDK, then enterApp() finds the dialog showing,
            // closes it and saves consent.
            tvAgree.setOnClickListener(view -> {
                MapsInitializer.updatePrivacyAgree(this,true);
                enterApp();

            });
            String contentIntimate = tvContent.getText().toString();
            SpannableStringBuilder spannableMessage = new SpannableStringBuilder();
            spannableMessage.append(contentIntimate);
            // The span covers six characters starting at the first 《; for example, 《 at index 12
            // makes indexes 12 to 17 clickable, so the text must keep that layout for the link to
            // line up.
            int start = contentIntimate.indexOf("《");
            int end = start + 6;
            spannableMessage.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String urlPrivacyPolicy = WebUrls.getPrivacyPolicy();
                    WebViewActivity.gotoWebActivity(SplashActivity.this, urlPrivacyPolicy, "", false);
                    // Writes true, the same as the unset default, so opening a document still
                    // leaves the app in the first-launch state.
                    SPUtils.getInstance().put(SP_IS_FIRST_ENTER_APP, true);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.text_clicked));
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
            // The second link starts at the last 《, has the same six-character width and opens the
            // registration agreement.
            int newStart = contentIntimate.lastIndexOf("《");
            int newEnd = newStart + 6;
            spannableMessage.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String urlRegisterAgreement = WebUrls.getRegisterAgreement();
                            WebViewActivity.gotoWebActivity(SplashActivity.this, urlRegisterAgreement, "", false);
                            SPUtils.getInstance().put(SP_IS_FIRST_ENTER_APP, true);

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.text_clicked));
                            ds.setUnderlineText(false);
                        }
                    },
                    newStart, newEnd, 0);

            // LinkMovementMethod lets the TextView pass taps to the ClickableSpans; without it the
            // links are drawn but do nothing.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spannableMessage, TextView.BufferType.SPANNABLE);
        }
    }

    private void enterApp() {
        // The dialog exists only on the first-launch path, and consent is saved (with SDK init)
        // only while it is still showing, so returning users skip both.
        if (dialog != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();

                saveFirstEnterApp();
            }
        }
        startActivity(new Intent(this, SplashVideoActivity.class));
        // finish() takes the splash off the back stack, so Back from the video screen does not
        // return here.
        finish();
    }

    /**
     * Declining reports refusal to the map SDK and keeps the first-launch flag true so the dialog
     * appears next time, then exits through AppManager.
     */
    private void startFinish() {
        MapsInitializer.updatePrivacyAgree(this,false);
        SPUtils.getInstance().put(SP_IS_FIRST_ENTER_APP, true);
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        AppManager.getInstance().appExit();
    }

    public static boolean isFirstEnterApp() {
        return SPUtils.getInstance().getBoolean(SP_IS_FIRST_ENTER_APP, true);
    }

    public static void saveFirstEnterApp() {

        SPUtils.getInstance().put(SP_IS_FIRST_ENTER_APP, false);

        //同意隐私政策后，初始化各个第三方SDK
        MyApplication.getInstance().initAllSdk();
    }
    /**
     * Defaults to false; only setNeedRequestPermissions() writes it, and only true, so once set it
     * stays set.
     */
    public static boolean isNeedRequestPermissions(){
        return SPUtils.getInstance().getBoolean(SP_IS_REQUEST_PERMISSIONS, false);
    }
    public static void setNeedRequestPermissions(){
        SPUtils.getInstance().put(SP_IS_REQUEST_PERMISSIONS, true);
    }
}
