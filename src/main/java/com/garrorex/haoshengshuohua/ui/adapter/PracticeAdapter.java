/*
 * Shows practice entries as image tiles with a title, a description and a view count, and routes a
 * tap on a tile to the screen that matches the entry's type. The user id stored by
 * PreferenceManager decides whether the user is logged in. With a user id, the type code picks the
 * destination and passes the category, pay tag or name where that screen needs them. Without one,
 * a dialog offers to open the login screen. Plain destinations go through gotoActivity, which
 * starts an activity from the adapter's context with no extras.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.PracticeBean;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.ui.ZDMainActivity;
import com.garrorex.haoshengshuohua.ui.activity.login.LoginActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.CourseSpecialActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.SoundPracticeActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.TongueTwisterActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.InterlinguaActivity;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.KaiYanShareListActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class PracticeAdapter extends BaseQuickAdapter<PracticeBean, BaseViewHolder> {

    public PracticeAdapter(@Nullable List<PracticeBean> data) {
        super(R.layout.item_practice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PracticeBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_num = helper.getView(R.id.tv_num);
        FrameLayout ll_practce = helper.getView(R.id.ll_practce);
        ImageLoadUtil.getInstance().displayImage(item.getImage_url(), iv_photo, R.mipmap.no_image2);
        tv_title.setText(item.getName());
        tv_content.setText(item.getText());
        // Concatenating with an empty string turns the count into a String, so the CharSequence
        // overload of setText is used; for example, 42 shows as "42".
        tv_num.setText(item.getView_num() + "");
        ll_practce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
                    // Types 1 to 7 each have a branch, and any other value makes the tap do
                    // nothing.
                    int type = item.getType();
                    if (type == 1) {
                        CourseSpecialActivity.gotoCourse1(mContext, item.getT_category_id(), 1, item.getPay_tag());
                    } else if (type == 2 || type == 5) {    //跳转到开言分享列表
                        // Types 2 and 5 open the same screen and differ only in the type value
                        // passed to it.
                        KaiYanShareListActivity.gotoKYActivity(mContext, type);
                    } else if (type == 3) {
                        gotoActivity(ZDMainActivity.class);
                    } else if (type == 4) {
                        gotoActivity(InterlinguaActivity.class);
                    } else if (type == 6) {
                        gotoActivity(SoundPracticeActivity.class);
                    } else if (type == 7) {     //绕口令
                        TongueTwisterActivity.gotoTongueTwisterActivity(mContext, item.getCategory(), item.getName());
                    }
                } else {
                    // The negative button has no listener, so Cancel only dismisses the dialog and
                    // the tap ends there.
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL).setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("亲，请先登录哦！")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This opens LoginActivity only; nothing here reopens the
                                    // tapped entry after login, so the user has to tap it again.
                                    gotoActivity(LoginActivity.class);
                                }
                            })
                            .setNegativeButton("取消",
                                    null).show();
                }
            }
        });
    }

    /**
     * Starts cls with a bare Intent from the adapter's context. Types 3, 4 and 6 use it, and so
     * does the login dialog.
     */
    private void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }
}
