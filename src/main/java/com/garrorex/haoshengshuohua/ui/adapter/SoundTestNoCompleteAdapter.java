/*
 * Binds each unfinished voice-test order to a list row and decides which action buttons the row
 * shows. Button visibility depends on the order_status string ("10", "20", "30") and on whether
 * test_score is non-empty. For status "10" it also depends on how many recordings
 * SoundTestVoiceDao holds locally for the order id, where 21 means all are recorded. Every click
 * listener is set again on each bind and captures the current item, so a recycled row always acts
 * on the order it now shows. Clicks open the ordering, recording, upload, detail, result or chat
 * screens; chat may first ask the server for the teacher's IM account.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.IM.login.IMBean;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.SoundTestVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.javaBean.SoundTestNoCompleteBean;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.CompleteTestActivity;
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.MyTestResultActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundTestDetailActivity;
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.SoundTestOrderActivity;
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.SoundTestOrderSuccessActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundDetection.SoundTestRecordActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声音检测未完成订单
 */
public class SoundTestNoCompleteAdapter extends BaseQuickAdapter<SoundTestNoCompleteBean, BaseViewHolder> {

    private Activity mActivity;

    public SoundTestNoCompleteAdapter(@Nullable List<SoundTestNoCompleteBean> data, Activity activity) {
        super(R.layout.item_sound_test_no_complete, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundTestNoCompleteBean item) {
        CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_go_pay = helper.getView(R.id.tv_go_pay);
        TextView tv_continue = helper.getView(R.id.tv_continue);
        TextView tv_submit = helper.getView(R.id.tv_submit);
        TextView tv_result = helper.getView(R.id.tv_result);
        TextView tv_communicate = helper.getView(R.id.tv_communicate);
        TextView tv_upload = helper.getView(R.id.tv_upload);

        ImageLoadUtil.displayHeadImage(item.getTeacher_photo(), civ_photo);
        tv_name.setText(item.getTeacher_name());
        // The fee label is the same fixed text for every order and reads no field of the item.
        tv_price.setText("费用: 1000金豆");
        // in_time is rendered through DateUtil with a dotted year.month.day pattern.
        tv_time.setText(DateUtil.getStrTime("yyyy.MM.dd", item.getIn_time()));
        //未完成 进行中 未支付: 继续录制以及去支付, 已完成 录制完成
        //判断是否已经支付
        tv_go_pay.setVisibility(View.GONE);
        // Pay and continue are both hidden first because rows are recycled. Only a status "10"
        // order turns one of them back on, so every other status leaves both hidden.
        tv_continue.setVisibility(View.GONE);
        if (TextUtils.equals(item.getOrder_status(), "10")) {
            // The local recording count picks the button: exactly 21 saved clips means recording
            // is done and only pay shows. For example, 21 shows pay and 14 shows continue.
            List<SoundTestVoice> list = SoundTestVoiceDao.getMusicListByOrderId(item.getId());
            LogUtil.i("---->"+item.getTeacher_name()+list.size());
            if (list.size() == 21) {
                tv_go_pay.setVisibility(View.VISIBLE);
            } else if (list.size() != 21){
                tv_continue.setVisibility(View.VISIBLE);
            }
        }
        //已经支付取图
        if (TextUtils.equals(item.getOrder_status(), "20")) {
            // Status "20" alone shows the upload button; every other status hides it.
            tv_upload.setVisibility(View.VISIBLE);
        } else {
            tv_upload.setVisibility(View.GONE);
        }

        //已经上传图片 可以查看老师是否已经添加好, 添加好之后才可以交流
        if (TextUtils.equals(item.getOrder_status(), "30")) {
            // Status "30" shows chat and submit together, but the score check below can hide
            // submit again.
            tv_communicate.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
        } else {
            tv_communicate.setVisibility(View.GONE);
            tv_submit.setVisibility(View.GONE);
        }

        //如果有成绩或者失败, 可以查看分数, 等待老师打分
        if (!TextUtils.isEmpty(item.getTest_score())) {
            // This check runs after the status checks, so it has the last word. A non-empty score
            // shows the result button and hides submit, so a status "30" order with a score shows
            // chat and result but not submit.
            tv_result.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.GONE);
        } else {
            tv_result.setVisibility(View.GONE);
        }


        tv_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order screen with the teacher id and this order's id once all 21 clips
                // are recorded.
                SoundTestOrderActivity.gotoSoundTestOrderActivity(mContext, item.getTeacher_id(), item.getId());
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the count at click time, since recordings may have changed after the
                // row was bound. With 0 saved it opens index 1. With 1 to 20 saved it opens the
                // next index, e.g. 5 saved opens index 6. With 21 saved it opens the completion
                // screen.
                List<SoundTestVoice> list = SoundTestVoiceDao.getMusicListByOrderId(item.getId());
                if (list.size() == 0) {
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, list.size() + 1, item.getTeacher_id(), String.valueOf(item.getId()));
                } else if (list.size() > 0 && list.size() < 21) {
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, list.size() + 1, item.getTeacher_id(), String.valueOf(item.getId()));
                } else if (list.size() == 21) {
                    CompleteTestActivity.gotoCompleteTestActivity(mContext, item.getTeacher_id(), item.getId(), 1);
                } else {
                    // Only a count above 21 reaches this branch. It opens recording index 1 with
                    // the order id "0" instead of this order's id.
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, 1, item.getTeacher_id(), "0");
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this order with mode 0; the teacher list adapter
                // opens the same screen with 1.
                SoundTestDetailActivity.gotoSoundTestDetailActivity(mContext, item.getId(), 0);
            }
        });
        tv_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen receives the teacher id and name along with the order id.
                MyTestResultActivity.gotoMyTestResultActivity(mContext, item.getTeacher_id(), item.getId(), item.getTeacher_name());
            }
        });

        tv_communicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat needs a stored IM account; an empty one only shows the not-logged-in toast.
                if (TextUtils.isEmpty(Preferences.getUserAccount())) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.unLoginAccount));
                } else if (!TextUtils.isEmpty(item.getIm_accid())) {
                    // When the order already carries an IM account id, the session opens directly
                    // with no network call.
                    SessionHelper.startP2PSession(mContext, item.getIm_accid());
                } else {
                    //获取服务器IM账号
                    HttpUtils.okGet(AppUrl.createIMAccount(item.getTeacher_id()), new StringDialogCallback(mContext, "聊天初始化中...") {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The response body must be a JSON object whose neteaseIm field holds
                            // a nested JSON string, which is parsed into IMBean. A missing field
                            // yields an empty string, which Gson turns into null, so the same
                            // id-does-not-exist toast shows as for malformed JSON.
                            try {
                                String neteaseIm = new JSONObject(response.body()).optString("neteaseIm");
                                IMBean im = new Gson().fromJson(neteaseIm, IMBean.class);
                                if (im != null) {
                                    SessionHelper.startP2PSession(mContext, im.getAccid());
                                } else {
                                    ToastUtils.showShort(mContext, "该聊天id不存在！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort(mContext, "该聊天id不存在！");
                            }
                        }
                    });
                }
            }
        });

        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the teacher and order ids as extras under the keys teacher_id and
                // order_id.
                Intent intent = new Intent(mContext, SoundTestOrderSuccessActivity.class);
                intent.putExtra("teacher_id", item.getTeacher_id());
                intent.putExtra("order_id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
